/*
 * Checks the database through its LetDao: a fresh store inserts, finds and updates a StatRecord
 * keyed by a string. A file built by hand with the version 4 myTable layout is opened, raised to
 * version 5, and keeps its rows. Each test first clears the static AppDatabase instance through
 * Restart, so getDatabase opens the file again rather than reusing one from an earlier test.
 */
package quateTra.DataBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import dao.LetDao;
import data.StatRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quateTra.Restart;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Without this the instance from a previous test would stay in place, and the migration
        // test would never open its hand-made old file.
        Restart.forgetDatabase();
    }

    @Test
    public void recordIsInsertedFoundAndUpdated() {
        LetDao dao = AppDatabase.getDatabase(context).getLetDao();
        // The constructor arguments match the getters read back below: rate 2, state 1, revealed
        // 0.
        dao.insert(new StatRecord("pt3", 2, 1, 0));
        StatRecord record = dao.findByKey("pt3");
        assertEquals(2, record.getRate());
        assertEquals(1, record.getState());
        assertEquals(0, record.getRevealed());

        record.setRate(4);
        record.setRevealed(1);
        dao.update(record);
        assertEquals(4, dao.findByKey("pt3").getRate());
        assertEquals(1, dao.findByKey("pt3").getRevealed());

        // An unknown key yields null rather than an exception. Inserting the same key a second
        // time must fail with a constraint error, so the key is unique.
        assertNull(dao.findByKey("pt4"));
        assertThrows(SQLiteConstraintException.class, () -> dao.insert(new StatRecord("pt3", 0, 0, 0)));
    }

    @Test
    public void versionFourDatabaseMigratesWithItsRows() {
        // Creates the old schema under the file name userDB before AppDatabase opens it, so
        // getDatabase has to migrate from version 4 to version 5.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("userDB"), null);
        old.execSQL("CREATE TABLE myTable (id TEXT, rate INTEGER, isOpen INTEGER, isActive INTEGER)");
        old.execSQL("INSERT INTO myTable VALUES ('pt0', 5, 1, 1), ('pt6', 3, 1, 0)");
        old.setVersion(4);
        old.close();

        AppDatabase database = AppDatabase.getDatabase(context);
        StatRecord record = database.getLetDao().findByKey("pt6");
        assertEquals(3, record.getRate());
        // For pt6 the assertions expect isOpen 1 to become state and isActive 0 to become
        // revealed. pt0 confirms that a second row survives too.
        assertEquals(1, record.getState());
        assertEquals(0, record.getRevealed());
        assertEquals(5, database.getLetDao().findByKey("pt0").getRate());
        assertEquals(5, database.getOpenHelper().getReadableDatabase().getVersion());
    }
}

package quateTra.DataBase;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import dao.LetDao;


public abstract class AppDatabase extends RoomDatabase {

    private static volatile AppDatabase instance;
    private static final Object lock = new Object();

    // Returns the shared database, building it on first use
    public static AppDatabase getDatabase(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                                    AppDatabase.class, "userDB")
                            .addMigrations(AppDatabase.migration4To5)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Create the new table with a text primary key
            database.execSQL("CREATE TABLE IF NOT EXISTS myTable_new (id TEXT PRIMARY KEY NOT NULL, rate INTEGER NOT NULL, isOpen INTEGER NOT NULL, isActive INTEGER NOT NULL);");

            // Copy the data from the old table to the new table
            database.execSQL("INSERT INTO myTable_new SELECT * FROM myTable;");

            // Remove the old table
            database.execSQL("DROP TABLE IF EXISTS myTable;");

            // Rename the new table to the old table name
            database.execSQL("ALTER TABLE myTable_new RENAME TO myTable;");
        }
    };

    public abstract LetDao getLetDao();

}

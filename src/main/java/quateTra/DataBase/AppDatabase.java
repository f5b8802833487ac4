package quateTra.DataBase;

import android.content.Context;

import androidx.room.g0_2;
import androidx.room.h0_2;

import dao.LetDao;

import q0.j_2;

public abstract class AppDatabase extends h0_2 {

    private static AppDatabase instance;
    private static final Object lock = new Object();

    // Returns the shared database, building it on first use
    public static AppDatabase getDatabase(Context context) {
        if (instance == null) {
            synchronized (lock) {
                instance = g0_2.a(context.getApplicationContext(),
                                AppDatabase.class, "userDB")
                        .b(AppDatabase.migration4To5)
                        .c()
                        .d();

            }
        }
        return instance;
    }

    static final n0.b_2 migration4To5 = new n0.b_2(4, 5) {
        @Override
        public void a(j_2 database) {
            // Create the new table with a text primary key
            database.g("CREATE TABLE IF NOT EXISTS myTable_new (id TEXT PRIMARY KEY NOT NULL, rate INTEGER NOT NULL, isOpen INTEGER NOT NULL, isActive INTEGER NOT NULL);");

            // Copy the data from the old table to the new table
            database.g("INSERT INTO myTable_new SELECT * FROM myTable;");

            // Remove the old table
            database.g("DROP TABLE IF EXISTS myTable;");

            // Rename the new table to the old table name
            database.g("ALTER TABLE myTable_new RENAME TO myTable;");
        }
    };

    public abstract LetDao getLetDao();

}

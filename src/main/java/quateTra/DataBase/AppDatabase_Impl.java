/*
 * Implements the Room database declared by AppDatabase at schema version 5, with one table,
 * myTable. Room calls createOpenHelper to get a SQLite helper whose callback creates the table on
 * a fresh install, checks on each open that the existing table has the expected columns, and
 * passes create, open and destructive-migration events on to registered callbacks.
 * createInvalidationTracker names the table Room watches for changes. getLetDao hands out one
 * lazily built DAO bound to this database, and clearAllTables empties the table and compacts the
 * file.
 */
package quateTra.DataBase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.LetDao;
import dao.LetDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Built lazily by getLetDao and volatile so the unlocked fast-path read sees a fully constructed
  // DAO; the recheck inside the lock makes concurrent first callers share one LetDao_Impl.
  private volatile LetDao letDao;

  @Override
  public LetDao getLetDao() {
    if (letDao != null) {
      return letDao;
    } else {
      synchronized(this) {
        if(letDao == null) {
          letDao = new LetDao_Impl(this);
        }
        return letDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only myTable is tracked, with no shadow tables or views, so change notifications cover
    // writes to that table alone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "myTable");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate reports schema version 5, the target of AppDatabase's 4-to-5 migration; the two
    // trailing strings are the identity hashes Room compares with the one saved in
    // room_master_table when it opens an existing file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `myTable` (`id` TEXT NOT NULL, `rate` INTEGER NOT NULL, `isOpen` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Saves the identity hash that later opens read back and compare with the expected one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e92ffeec0800ffd9ab6a15766b737195')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room falls back to a destructive migration: the table is dropped first, then
        // each registered callback gets onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `myTable`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker set up on it before the
        // callbacks run, so those callbacks already see a working database and tracker.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of myTable: TableInfo.Column takes name, type affinity, not-null flag,
        // primary-key position, default value and source; id is key column 1 and the others are 0,
        // meaning not part of the key.
        final HashMap<String, TableInfo.Column> _columnsMyTable = new HashMap<String, TableInfo.Column>(4);
        _columnsMyTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsMyTable.put("rate", new TableInfo.Column("rate", "INTEGER", true, 0, null, 1));
        _columnsMyTable.put("isOpen", new TableInfo.Column("isOpen", "INTEGER", true, 0, null, 1));
        _columnsMyTable.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyTable = new TableInfo("myTable", _columnsMyTable, _foreignKeysMyTable, _indicesMyTable);
        final TableInfo _existingMyTable = TableInfo.read(_db, "myTable");
        // TableInfo.equals compares columns, foreign keys and indices, so any difference, such as
        // a nullable rate or a missing column, fails the open with a message listing the expected
        // and found schemas.
        if (! _infoMyTable.equals(_existingMyTable)) {
          return new RoomOpenHelper.ValidationResult(false, "myTable(data.StatRecord).\n"
                  + " Expected:\n" + _infoMyTable + "\n"
                  + " Found:\n" + _existingMyTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e92ffeec0800ffd9ab6a15766b737195", "dc1e0215c16fc9351c67069ef1ce1cd0");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `myTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint and VACUUM run after the transaction ends; VACUUM is skipped while
      // an outer transaction is still open, since SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
          Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations; the 4-to-5 step is supplied by hand in AppDatabase.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converter classes LetDao_Impl declares it needs, keyed by the DAO interface.
    _typeConvertersMap.put(LetDao.class, LetDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}

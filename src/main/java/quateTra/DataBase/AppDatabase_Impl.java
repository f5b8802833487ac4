package quateTra.DataBase;

import androidx.room.i0_2;
import androidx.room.i_2;
import androidx.room.o_2;

import dao.LetDao;
import dao.LetDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import o0.g_2;

import q0.j_2;
import q0.k_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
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
  protected o_2 g() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new o_2(this, _shadowTablesMap, _viewTables, "myTable");
  }

  @Override
  protected k_2 h(i_2 configuration) {
    final i0_2 _openCallback = new i0_2(configuration, new i0_2.a_2(5) {
      @Override
      public void a(j_2 _db) {
        _db.g("CREATE TABLE IF NOT EXISTS `myTable` (`id` TEXT NOT NULL, `rate` INTEGER NOT NULL, `isOpen` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.g("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.g("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e92ffeec0800ffd9ab6a15766b737195')");
      }

      @Override
      public void b(j_2 _db) {
        _db.g("DROP TABLE IF EXISTS `myTable`");
        if (AppDatabase_Impl.this.h != null) {
          int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(j_2 _db) {
        if (AppDatabase_Impl.this.h != null) {
          int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(j_2 _db) {
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.t(_db);
        if (AppDatabase_Impl.this.h != null) {
          int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(j_2 _db) {
      }

      @Override
      public void f(j_2 _db) {
        o0.c_2.a(_db);
      }

      @Override
      protected i0_2.b_2 g(j_2 _db) {
        final HashMap<String, g_2.a_2> _columnsMyTable = new HashMap<String, g_2.a_2>(4);
        _columnsMyTable.put("id", new g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsMyTable.put("rate", new g_2.a_2("rate", "INTEGER", true, 0, null, 1));
        _columnsMyTable.put("isOpen", new g_2.a_2("isOpen", "INTEGER", true, 0, null, 1));
        _columnsMyTable.put("isActive", new g_2.a_2("isActive", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysMyTable = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesMyTable = new HashSet<g_2.d_2>(0);
        final g_2 _infoMyTable = new g_2("myTable", _columnsMyTable, _foreignKeysMyTable, _indicesMyTable);
        final g_2 _existingMyTable = g_2.a(_db, "myTable");
        if (! _infoMyTable.equals(_existingMyTable)) {
          return new i0_2.b_2(false, "myTable(quateTra.DataBase.LetEntry).\n"
                  + " Expected:\n" + _infoMyTable + "\n"
                  + " Found:\n" + _existingMyTable);
        }
        return new i0_2.b_2(true, null);
      }
    }, "e92ffeec0800ffd9ab6a15766b737195", "dc1e0215c16fc9351c67069ef1ce1cd0");
    final k_2.b_2 _sqliteConfig = k_2.b_2.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final k_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<n0.b_2> j(
          Map<Class<? extends n0.a_2>, n0.a_2> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends n0.a_2>> n() {
    final HashSet<Class<? extends n0.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends n0.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> o() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LetDao.class, LetDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}

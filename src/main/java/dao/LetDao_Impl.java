/*
 * Implements LetDao over a RoomDatabase. Two adapters hold the insert and update statements, and
 * both bind a record's columns through bindColumns. Each write runs inside a transaction.
 * findByKey fills a pooled query, reads at most one row into a StatRecord and frees the cursor and
 * query in every case.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import data.StatRecord;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LetDao_Impl implements LetDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StatRecord> __insertionAdapterOfStatRecord;

  private final EntityDeletionOrUpdateAdapter<StatRecord> __updateAdapterOfStatRecord;

  public LetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStatRecord = new EntityInsertionAdapter<StatRecord>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a record whose id already exists fails the insert instead of replacing the
        // row, so callers look the key up first.
        return "INSERT OR ABORT INTO `myTable` (`id`,`rate`,`isOpen`,`isActive`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StatRecord value) {
        bindColumns(stmt, value);
      }
    };
    this.__updateAdapterOfStatRecord = new EntityDeletionOrUpdateAdapter<StatRecord>(__db) {
      @Override
      public String createQuery() {
        // The id is set to itself, since parameters 1 and 5 both get the record's id, so an update
        // never moves a row to another key.
        return "UPDATE OR ABORT `myTable` SET `id` = ?,`rate` = ?,`isOpen` = ?,`isActive` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StatRecord value) {
        bindColumns(stmt, value);
        // This is the WHERE parameter. A record with no matching row updates nothing and raises no
        // error.
        stmt.bindString(5, value.getId());
      }
    };
  }

  // id, rate, isOpen, isActive as parameters 1 to 4
  private static void bindColumns(SupportSQLiteStatement stmt, StatRecord value) {
    stmt.bindString(1, value.getId());
    // isOpen takes state and isActive takes revealed, matching the column names declared on
    // StatRecord.
    stmt.bindLong(2, value.getRate());
    stmt.bindLong(3, value.getState());
    stmt.bindLong(4, value.getRevealed());
  }

  @Override
  public void insert(final StatRecord record) {
    __db.assertNotSuspendingTransaction();
    // Begin, mark successful, end: if the adapter throws, setTransactionSuccessful is skipped and
    // endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStatRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final StatRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfStatRecord.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public StatRecord findByKey(final String key) {
    final String _sql = "SELECT * FROM myTable WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null key binds NULL, and "id = NULL" is never true in SQL, so the lookup returns null
    // rather than failing.
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
      final int _cursorIndexOfRevealed = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final StatRecord _result;
      // id is the primary key, so at most one row can match, and only the first is read.
      if(_cursor.moveToFirst()) {
        _result = new StatRecord(_cursor.getString(_cursorIndexOfId),
            _cursor.getInt(_cursorIndexOfRate),
            _cursor.getInt(_cursorIndexOfState),
            _cursor.getInt(_cursorIndexOfRevealed));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and pooled statement are closed even when reading throws, and release returns
      // the statement to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

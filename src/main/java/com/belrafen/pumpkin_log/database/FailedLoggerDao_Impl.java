/*
 * Implements FailedLoggerDao on Room for the failed_logger table, which has an id and a
 * failedLogger text column. It follows the same pattern as the user-info DAO: prebuilt insert,
 * delete and update adapters plus one shared delete-all statement. Each write is wrapped in a
 * transaction that rolls back on an exception. Reads convert rows into FailedLoggerEntity objects,
 * returning an empty list or null when the table has no rows.
 */
package com.belrafen.pumpkin_log.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belrafen.pumpkin_log.entity.FailedLoggerEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FailedLoggerDao_Impl implements FailedLoggerDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<FailedLoggerEntity> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<FailedLoggerEntity> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<FailedLoggerEntity> updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public FailedLoggerDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<FailedLoggerEntity>(db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so a new entity does not claim key 0. A row that conflicts on a
        // key is replaced.
        return "INSERT OR REPLACE INTO `failed_logger` (`id`,`failedLogger`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailedLoggerEntity value) {
        stmt.bindLong(1, value.getId());
        // A null failedLogger is stored as SQL NULL, because bindString does not accept null.
        if (value.getFailedLogger() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFailedLogger());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<FailedLoggerEntity>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `failed_logger` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailedLoggerEntity value) {
        // Deletion matches on id alone, so the other fields of the passed entity are ignored.
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<FailedLoggerEntity>(db) {
      @Override
      public String createQuery() {
        // Parameter 3 repeats the id as the WHERE key. A row conflict aborts this statement only.
        return "UPDATE OR ABORT `failed_logger` SET `id` = ?,`failedLogger` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FailedLoggerEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getFailedLogger() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFailedLogger());
        }
        stmt.bindLong(3, value.getId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "delete from failed_logger";
        return _query;
      }
    };
  }

  @Override
  public void insert(final FailedLoggerEntity loggerEntity) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Runs inside the transaction begun above, so a failed insert leaves the table unchanged.
      insertionAdapter.insert(loggerEntity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final FailedLoggerEntity loggerEntity) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      deletionAdapter.handle(loggerEntity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final FailedLoggerEntity loggerEntity) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      updateAdapter.handle(loggerEntity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The statement is taken from a shared pool and must be handed back by release in finally.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    db.beginTransaction();
    try {
      // Removes every row in the table in a single statement.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<FailedLoggerEntity> getAllLoggerInfo() {
    final String _sql = "SELECT * FROM failed_logger";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFailedLogger = CursorUtil.getColumnIndexOrThrow(_cursor, "failedLogger");
      // Sized from the cursor's count, so an empty table yields an empty list rather than null.
      final List<FailedLoggerEntity> _result = new ArrayList<FailedLoggerEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FailedLoggerEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpFailedLogger;
        // NULL in the column becomes a null string instead of the empty text that getString might
        // give.
        if (_cursor.isNull(_cursorIndexOfFailedLogger)) {
          _tmpFailedLogger = null;
        } else {
          _tmpFailedLogger = _cursor.getString(_cursorIndexOfFailedLogger);
        }
        _item = new FailedLoggerEntity(_tmpId,_tmpFailedLogger);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FailedLoggerEntity getLoggerInfo() {
    // LIMIT 1 with no ordering, so the row returned is whichever SQLite reads first.
    final String _sql = "SELECT * FROM failed_logger LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFailedLogger = CursorUtil.getColumnIndexOrThrow(_cursor, "failedLogger");
      final FailedLoggerEntity _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpFailedLogger;
        if (_cursor.isNull(_cursorIndexOfFailedLogger)) {
          _tmpFailedLogger = null;
        } else {
          _tmpFailedLogger = _cursor.getString(_cursorIndexOfFailedLogger);
        }
        _result = new FailedLoggerEntity(_tmpId,_tmpFailedLogger);
      } else {
        // Null signals an empty table, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No converters are required, because id and failedLogger map directly to int and String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

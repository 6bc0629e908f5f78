/*
 * Implements CommonLoggerDao on Room for the logger_user_info table, with columns id, user_phone,
 * user_status and user_id. The constructor prepares reusable adapters for insert, delete by id and
 * update by id, plus a shared delete-all statement. Each write runs in its own transaction, which
 * commits only if the statement does not throw. Reads map each cursor row into a
 * CommonLoggerUserEntity, turning SQL NULL into null strings.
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

import com.belrafen.pumpkin_log.entity.CommonLoggerUserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CommonLoggerDao_Impl implements CommonLoggerDao {
  /**
   * Every adapter and the shared statement are bound to this database, so they run against the
   * same connection pool.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter<CommonLoggerUserEntity> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CommonLoggerUserEntity> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<CommonLoggerUserEntity> updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public CommonLoggerDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<CommonLoggerUserEntity>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so an entity whose id is still 0 does not write
        // 0 as its key. OR REPLACE overwrites a conflicting row instead of failing.
        return "INSERT OR REPLACE INTO `logger_user_info` (`id`,`user_phone`,`user_status`,`user_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonLoggerUserEntity value) {
        stmt.bindLong(1, value.getId());
        // Null fields go through bindNull because the platform's bindString rejects null.
        if (value.getUser_phone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_phone());
        }
        stmt.bindLong(3, value.getUser_status());
        if (value.getUser_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUser_id());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<CommonLoggerUserEntity>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `logger_user_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonLoggerUserEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<CommonLoggerUserEntity>(db) {
      @Override
      public String createQuery() {
        // The id is bound twice: once as the new value and once as the WHERE key. OR ABORT undoes
        // just this statement on a constraint violation.
        return "UPDATE OR ABORT `logger_user_info` SET `id` = ?,`user_phone` = ?,`user_status` = ?,`user_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonLoggerUserEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getUser_phone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_phone());
        }
        stmt.bindLong(3, value.getUser_status());
        if (value.getUser_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUser_id());
        }
        // The WHERE key is the entity's own id, so an entity whose id matches no row updates
        // nothing.
        stmt.bindLong(5, value.getId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "delete from logger_user_info";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CommonLoggerUserEntity loggerEntity) {
    // Blocks this call from running inside a suspending Room transaction, where it could deadlock.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapter.insert(loggerEntity);
      // Marked successful only after the adapter returns. If it throws, endTransaction in finally
      // rolls back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final CommonLoggerUserEntity loggerEntity) {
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
  public void update(final CommonLoggerUserEntity loggerEntity) {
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
    // The shared statement is acquired before the transaction and released in finally, so it
    // returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<CommonLoggerUserEntity> getAllLoggerInfo() {
    final String _sql = "SELECT * FROM logger_user_info";
    // Zero bind arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // The cursor is read as returned, not copied, and is closed in finally.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Columns are looked up by name because SELECT * gives no fixed order. A missing column
      // throws here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone");
      final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      // Presized to the row count so adding rows does not need to grow the list.
      final List<CommonLoggerUserEntity> _result = new ArrayList<CommonLoggerUserEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CommonLoggerUserEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUser_phone;
        if (_cursor.isNull(_cursorIndexOfUserPhone)) {
          _tmpUser_phone = null;
        } else {
          _tmpUser_phone = _cursor.getString(_cursorIndexOfUserPhone);
        }
        final int _tmpUser_status;
        _tmpUser_status = _cursor.getInt(_cursorIndexOfUserStatus);
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        // Arguments go in table column order: id, phone, status, user id.
        _item = new CommonLoggerUserEntity(_tmpId,_tmpUser_phone,_tmpUser_status,_tmpUser_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releases the query object back to Room's pool, whether the read finished or threw.
      _statement.release();
    }
  }

  @Override
  public CommonLoggerUserEntity getLoggerInfo() {
    // Without ORDER BY, this returns whichever row SQLite yields first.
    final String _sql = "SELECT * FROM logger_user_info LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone");
      final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final CommonLoggerUserEntity _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUser_phone;
        if (_cursor.isNull(_cursorIndexOfUserPhone)) {
          _tmpUser_phone = null;
        } else {
          _tmpUser_phone = _cursor.getString(_cursorIndexOfUserPhone);
        }
        final int _tmpUser_status;
        _tmpUser_status = _cursor.getInt(_cursorIndexOfUserStatus);
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _result = new CommonLoggerUserEntity(_tmpId,_tmpUser_phone,_tmpUser_status,_tmpUser_id);
      } else {
        // An empty table gives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since every column maps to int or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

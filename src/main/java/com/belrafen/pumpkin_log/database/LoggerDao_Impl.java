/*
 * Reads and writes rows of the logger_info table through Room, mapping each row to a LoggerEntity
 * of id, loggerType and loggerJson. The constructor builds reusable statement adapters once, and
 * they share the single database held in __db. Each write method checks for a suspending
 * transaction, opens a transaction, runs one adapter and marks success before ending, so a failure
 * rolls back every row it touched. Each read method acquires a pooled query, walks the cursor into
 * entities, then closes the cursor and releases the query in a finally block.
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

import com.belrafen.pumpkin_log.entity.LoggerEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class LoggerDao_Impl implements LoggerDao {
  private final RoomDatabase __db;

  /**
   * Insert statement whose id placeholder is wrapped in nullif, so an entity with id 0 inserts a
   * NULL id while id 5 inserts 5; OR REPLACE makes a row that conflicts on a unique key, such as
   * an existing id 5, be replaced rather than fail.
   */
  private final EntityInsertionAdapter<LoggerEntity> __insertionAdapterOfLoggerEntity;

  /**
   * Deletes by id alone, so the other fields of the passed entity are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<LoggerEntity> __deletionAdapterOfLoggerEntity;

  /**
   * Update adapter keyed on the entity's own id; OR ABORT stops the statement on a constraint
   * conflict.
   */
  private final EntityDeletionOrUpdateAdapter<LoggerEntity> __updateAdapterOfLoggerEntity;

  /**
   * One delete-everything statement, acquired and released on each deleteAll call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LoggerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoggerEntity = new EntityInsertionAdapter<LoggerEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `logger_info` (`id`,`loggerType`,`loggerJson`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoggerEntity value) {
        // Indexes 1 to 3 follow the column order in the INSERT text; a null string is bound as SQL
        // NULL instead of calling bindString.
        stmt.bindLong(1, value.getId());
        if (value.getLoggerType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLoggerType());
        }
        if (value.getLoggerJson() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLoggerJson());
        }
      }
    };
    this.__deletionAdapterOfLoggerEntity = new EntityDeletionOrUpdateAdapter<LoggerEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `logger_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoggerEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLoggerEntity = new EntityDeletionOrUpdateAdapter<LoggerEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `logger_info` SET `id` = ?,`loggerType` = ?,`loggerJson` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoggerEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getLoggerType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLoggerType());
        }
        if (value.getLoggerJson() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLoggerJson());
        }
        // Index 4 is the WHERE id and takes the same value as index 1, so the row is found by its
        // current id and the id column keeps that value.
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from logger_info";
        return _query;
      }
    };
  }

  /**
   * This DAO needs no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final LoggerEntity loggerEntity) {
    // Blocking calls are refused while a suspending transaction is running, before any transaction
    // is opened here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLoggerEntity.insert(loggerEntity);
      // Reached only if the insert did not throw; without it endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing only when it was marked successful.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LoggerEntity loggerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLoggerEntity.handle(loggerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LoggerEntity loggerEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLoggerEntity.handle(loggerEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<LoggerEntity> loggerList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity in the list is updated inside this one transaction, so a failure on any of
      // them undoes the earlier ones; an entity whose id matches no row changes nothing.
      __updateAdapterOfLoggerEntity.handleMultiple(loggerList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLoggerList(final List<LoggerEntity> loggerList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with the list update, all deletions commit together or none do.
      __deletionAdapterOfLoggerEntity.handleMultiple(loggerList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after it ends, in the
    // finally block, so it can be reused by the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is returned by the call but not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<LoggerEntity> getAllLoggerInfo() {
    final String _sql = "SELECT * FROM logger_info";
    // Pooled query with zero bound arguments; it must be released in the finally block so it can
    // be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the live cursor rather than a copy, and null means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once before the loop; a missing column throws here instead of
      // yielding bad data per row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLoggerType = CursorUtil.getColumnIndexOrThrow(_cursor, "loggerType");
      final int _cursorIndexOfLoggerJson = CursorUtil.getColumnIndexOrThrow(_cursor, "loggerJson");
      // Sized to the row count so the list does not grow while filling.
      final List<LoggerEntity> _result = new ArrayList<LoggerEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LoggerEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLoggerType;
        // A NULL column is kept as null rather than read with getString.
        if (_cursor.isNull(_cursorIndexOfLoggerType)) {
          _tmpLoggerType = null;
        } else {
          _tmpLoggerType = _cursor.getString(_cursorIndexOfLoggerType);
        }
        final String _tmpLoggerJson;
        if (_cursor.isNull(_cursorIndexOfLoggerJson)) {
          _tmpLoggerJson = null;
        } else {
          _tmpLoggerJson = _cursor.getString(_cursorIndexOfLoggerJson);
        }
        // Argument order is id, loggerType, loggerJson, matching the entity constructor.
        _item = new LoggerEntity(_tmpId,_tmpLoggerType,_tmpLoggerJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LoggerEntity> getAllLoggerInfoByLoggerType(final String loggerType) {
    final String _sql = "SELECT * FROM logger_info where loggerType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type binds SQL NULL, and loggerType=NULL is never true in SQL, so that call returns
    // an empty list rather than rows with a null type.
    if (loggerType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggerType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLoggerType = CursorUtil.getColumnIndexOrThrow(_cursor, "loggerType");
      final int _cursorIndexOfLoggerJson = CursorUtil.getColumnIndexOrThrow(_cursor, "loggerJson");
      final List<LoggerEntity> _result = new ArrayList<LoggerEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LoggerEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLoggerType;
        if (_cursor.isNull(_cursorIndexOfLoggerType)) {
          _tmpLoggerType = null;
        } else {
          _tmpLoggerType = _cursor.getString(_cursorIndexOfLoggerType);
        }
        final String _tmpLoggerJson;
        if (_cursor.isNull(_cursorIndexOfLoggerJson)) {
          _tmpLoggerJson = null;
        } else {
          _tmpLoggerJson = _cursor.getString(_cursorIndexOfLoggerJson);
        }
        _item = new LoggerEntity(_tmpId,_tmpLoggerType,_tmpLoggerJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LoggerEntity getLoggerInfo() {
    // LIMIT 1 with no ORDER BY returns one row in whatever order SQLite scans, not a chosen one.
    final String _sql = "SELECT * FROM logger_info LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLoggerType = CursorUtil.getColumnIndexOrThrow(_cursor, "loggerType");
      final int _cursorIndexOfLoggerJson = CursorUtil.getColumnIndexOrThrow(_cursor, "loggerJson");
      final LoggerEntity _result;
      // moveToFirst is false on an empty table, which takes the branch that returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLoggerType;
        if (_cursor.isNull(_cursorIndexOfLoggerType)) {
          _tmpLoggerType = null;
        } else {
          _tmpLoggerType = _cursor.getString(_cursorIndexOfLoggerType);
        }
        final String _tmpLoggerJson;
        if (_cursor.isNull(_cursorIndexOfLoggerJson)) {
          _tmpLoggerJson = null;
        } else {
          _tmpLoggerJson = _cursor.getString(_cursorIndexOfLoggerJson);
        }
        _result = new LoggerEntity(_tmpId,_tmpLoggerType,_tmpLoggerJson);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

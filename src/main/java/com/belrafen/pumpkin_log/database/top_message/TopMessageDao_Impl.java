/*
 * Implements TopMessageDao against a RoomDatabase, binding SQL statements from TopMessageEntity
 * fields. The constructor builds one adapter per write kind plus a shared delete-all statement.
 * Each write method wraps its adapter call in a transaction that commits only if the call returns
 * without throwing. getTopMessage reads the rows back through a cursor and copies each one into a
 * new entity. Rows are keyed by show_time, the table's primary key.
 */
package com.belrafen.pumpkin_log.database.top_message;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TopMessageDao_Impl implements TopMessageDao {
  /**
   * Database that every adapter and query runs against; transactions are begun and ended on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TopMessageEntity> __insertionAdapterOfTopMessageEntity;

  private final EntityDeletionOrUpdateAdapter<TopMessageEntity> __deletionAdapterOfTopMessageEntity;

  private final EntityDeletionOrUpdateAdapter<TopMessageEntity> __updateAdapterOfTopMessageEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TopMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTopMessageEntity = new EntityInsertionAdapter<TopMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a show_time of 0 into NULL, so SQLite assigns a fresh key. An entity
        // never given a show_time is inserted as a new row, while show_time 5 replaces any row
        // keyed 5.
        return "INSERT OR REPLACE INTO `TopMessageEntity` (`show_time`,`message`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopMessageEntity value) {
        stmt.bindLong(1, value.getShow_time());
        if (value.getMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessage());
        }
      }
    };
    this.__deletionAdapterOfTopMessageEntity = new EntityDeletionOrUpdateAdapter<TopMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound, so the message plays no part in matching the row.
        return "DELETE FROM `TopMessageEntity` WHERE `show_time` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopMessageEntity value) {
        stmt.bindLong(1, value.getShow_time());
      }
    };
    this.__updateAdapterOfTopMessageEntity = new EntityDeletionOrUpdateAdapter<TopMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // The first placeholder sets the key and the third finds the row, both from show_time, so
        // the key itself stays the same. ABORT makes a constraint clash fail the statement.
        return "UPDATE OR ABORT `TopMessageEntity` SET `show_time` = ?,`message` = ? WHERE `show_time` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopMessageEntity value) {
        stmt.bindLong(1, value.getShow_time());
        if (value.getMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessage());
        }
        stmt.bindLong(3, value.getShow_time());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from topmessageentity";
        return _query;
      }
    };
  }

  /**
   * Empty because the columns are plain int and String values that need no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final TopMessageEntity topMessageEntity) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTopMessageEntity.insert(topMessageEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TopMessageEntity topMessageEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTopMessageEntity.handle(topMessageEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TopMessageEntity topMessageEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTopMessageEntity.handle(topMessageEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and handed back in finally, so later
    // calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<TopMessageEntity> getTopMessage() {
    final String _sql = "SELECT * FROM topmessageentity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "show_time");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      // Sized from the row count; an empty table yields an empty list, never null.
      final List<TopMessageEntity> _result = new ArrayList<TopMessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TopMessageEntity _item;
        _item = new TopMessageEntity();
        final int _tmpShow_time;
        _tmpShow_time = _cursor.getInt(_cursorIndexOfShowTime);
        _item.setShow_time(_tmpShow_time);
        final String _tmpMessage;
        // A NULL message column stays null here; the entity's getter later reports it as an empty
        // string.
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        _item.setMessage(_tmpMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both, even when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}

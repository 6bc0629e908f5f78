/*
 * Carries out each ResourceShowDao call against the Room database through SQLite statements. The
 * constructor prepares one adapter for each kind of write and a shared statement for clearing the
 * table. Each write method then runs its adapter or statement inside a transaction that is marked
 * successful only when no exception is thrown, so a failure rolls the write back. The read binds
 * the user id, walks a cursor and copies every row into a new ResourceShowEntity.
 */
package com.belrafen.pumpkin_log.database.resource_show;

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

public final class ResourceShowDao_Impl implements ResourceShowDao {
  private final RoomDatabase __db;

  /**
   * Binds the four columns in the order named in the INSERT; OR REPLACE means a row with the same
   * currentTimes is overwritten instead of failing.
   */
  private final EntityInsertionAdapter<ResourceShowEntity> __insertionAdapterOfResourceShowEntity;

  private final EntityDeletionOrUpdateAdapter<ResourceShowEntity> __deletionAdapterOfResourceShowEntity;

  private final EntityDeletionOrUpdateAdapter<ResourceShowEntity> __updateAdapterOfResourceShowEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ResourceShowDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfResourceShowEntity = new EntityInsertionAdapter<ResourceShowEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ResourceShowEntity` (`currentTimes`,`user_id`,`activity_id`,`show_times`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceShowEntity value) {
        stmt.bindLong(1, value.getCurrentTimes());
        // getUser_id never returns null, so an entity with a null user id is stored here as an
        // empty string; the same holds for the activity id below.
        if (value.getUser_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_id());
        }
        if (value.getActivity_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getActivity_id());
        }
        stmt.bindLong(4, value.getShow_times());
      }
    };
    // The delete is keyed on currentTimes alone, so only argument 1 is bound.
    this.__deletionAdapterOfResourceShowEntity = new EntityDeletionOrUpdateAdapter<ResourceShowEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ResourceShowEntity` WHERE `currentTimes` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceShowEntity value) {
        stmt.bindLong(1, value.getCurrentTimes());
      }
    };
    // Binds the new values to arguments 1 to 4 and the key again to 5 for the WHERE clause. OR
    // ABORT makes a constraint clash fail the statement, for example changing currentTimes to a
    // value already used.
    this.__updateAdapterOfResourceShowEntity = new EntityDeletionOrUpdateAdapter<ResourceShowEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ResourceShowEntity` SET `currentTimes` = ?,`user_id` = ?,`activity_id` = ?,`show_times` = ? WHERE `currentTimes` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceShowEntity value) {
        stmt.bindLong(1, value.getCurrentTimes());
        if (value.getUser_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_id());
        }
        if (value.getActivity_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getActivity_id());
        }
        stmt.bindLong(4, value.getShow_times());
        stmt.bindLong(5, value.getCurrentTimes());
      }
    };
    // One compiled DELETE reused across calls; acquire and release in deleteAll hand it out and
    // take it back.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from resourceShowEntity";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed because every column is a long, int or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final ResourceShowEntity resourceShowEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfResourceShowEntity.insert(resourceShowEntity);
      // Without this mark, endTransaction rolls back, so an exception from insert leaves the table
      // unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ResourceShowEntity resourceShowEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this entity's key; if no row matches, nothing is removed and no
      // error is raised.
      __deletionAdapterOfResourceShowEntity.handle(resourceShowEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ResourceShowEntity resourceShowEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfResourceShowEntity.handle(resourceShowEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, after
    // endTransaction, so it goes back to the pool even if the delete throws.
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
  public List<ResourceShowEntity> getResourceShowInfo(final String user_id) {
    final String _sql = "SELECT * FROM resourceShowEntity WHERE user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and user_id = NULL is never true in SQLite, so the result is
    // empty.
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfCurrentTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTimes");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_id");
      final int _cursorIndexOfShowTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "show_times");
      // Sized to the row count; an empty cursor yields an empty list, never null.
      final List<ResourceShowEntity> _result = new ArrayList<ResourceShowEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ResourceShowEntity _item;
        _item = new ResourceShowEntity();
        final long _tmpCurrentTimes;
        _tmpCurrentTimes = _cursor.getLong(_cursorIndexOfCurrentTimes);
        _item.setCurrentTimes(_tmpCurrentTimes);
        final String _tmpUser_id;
        // Null columns are kept as null in the entity, and its getters then return them as empty
        // strings.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUser_id(_tmpUser_id);
        final String _tmpActivity_id;
        if (_cursor.isNull(_cursorIndexOfActivityId)) {
          _tmpActivity_id = null;
        } else {
          _tmpActivity_id = _cursor.getString(_cursorIndexOfActivityId);
        }
        _item.setActivity_id(_tmpActivity_id);
        final int _tmpShow_times;
        _tmpShow_times = _cursor.getInt(_cursorIndexOfShowTimes);
        _item.setShow_times(_tmpShow_times);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query object to Room's pool even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}

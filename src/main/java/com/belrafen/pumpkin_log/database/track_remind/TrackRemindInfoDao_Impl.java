/*
 * Implements TrackRemindInfoDao with SQL over a single-column table keyed by movie_id. The
 * constructor prepares insert, delete and update adapters plus a shared delete-all statement. Each
 * write runs in its own transaction that commits only when the statement returns without throwing.
 * getTrackRemindInfo binds the id, reads at most one row and builds an entity from it.
 */
package com.belrafen.pumpkin_log.database.track_remind;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TrackRemindInfoDao_Impl implements TrackRemindInfoDao {
  /**
   * Database that all adapters and queries run against; every write opens and closes its
   * transaction here.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TrackRemindInfoEntity> __insertionAdapterOfTrackRemindInfoEntity;

  private final EntityDeletionOrUpdateAdapter<TrackRemindInfoEntity> __deletionAdapterOfTrackRemindInfoEntity;

  private final EntityDeletionOrUpdateAdapter<TrackRemindInfoEntity> __updateAdapterOfTrackRemindInfoEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TrackRemindInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackRemindInfoEntity = new EntityInsertionAdapter<TrackRemindInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif here, so movie_id is stored exactly as given, 0 included. Inserting
        // an existing id replaces that row, which leaves the table's content unchanged.
        return "INSERT OR REPLACE INTO `TrackRemindInfoEntity` (`movie_id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackRemindInfoEntity value) {
        stmt.bindLong(1, value.getMovie_id());
      }
    };
    this.__deletionAdapterOfTrackRemindInfoEntity = new EntityDeletionOrUpdateAdapter<TrackRemindInfoEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TrackRemindInfoEntity` WHERE `movie_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackRemindInfoEntity value) {
        stmt.bindLong(1, value.getMovie_id());
      }
    };
    this.__updateAdapterOfTrackRemindInfoEntity = new EntityDeletionOrUpdateAdapter<TrackRemindInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // Both placeholders get the same movie_id and it is the only column, so a matching row
        // keeps its value; a missing id updates nothing.
        return "UPDATE OR ABORT `TrackRemindInfoEntity` SET `movie_id` = ? WHERE `movie_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackRemindInfoEntity value) {
        stmt.bindLong(1, value.getMovie_id());
        stmt.bindLong(2, value.getMovie_id());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from trackremindinfoentity";
        return _query;
      }
    };
  }

  /**
   * Empty because the only column is a plain int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final TrackRemindInfoEntity trackRemindInfoEntity) {
    __db.assertNotSuspendingTransaction();
    // Should the adapter throw, setTransactionSuccessful is skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrackRemindInfoEntity.insert(trackRemindInfoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TrackRemindInfoEntity trackremindinfoentity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTrackRemindInfoEntity.handle(trackremindinfoentity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TrackRemindInfoEntity trackremindinfoentity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTrackRemindInfoEntity.handle(trackremindinfoentity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is free for the next caller.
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
  public TrackRemindInfoEntity getTrackRemindInfo(final int id) {
    final String _sql = "SELECT * FROM trackremindinfoentity WHERE movie_id=?";
    // Acquired with one argument slot, which the bindLong below fills at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
      final TrackRemindInfoEntity _result;
      // movie_id is the primary key, so at most one row matches. moveToFirst is false for an
      // unknown id, for example 42 with no such row, which gives null.
      if(_cursor.moveToFirst()) {
        _result = new TrackRemindInfoEntity();
        final int _tmpMovie_id;
        _tmpMovie_id = _cursor.getInt(_cursorIndexOfMovieId);
        _result.setMovie_id(_tmpMovie_id);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and query are released even if the column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Stores and reads play records in the `play_record` SQLite table through Room, mapping each row
 * to a `PlayRecordEntity` and back. The constructor builds one insert adapter, one delete adapter,
 * one update adapter and two shared statements, all bound to the single `RoomDatabase` passed in.
 * Every write method follows the same path: check that the call is not inside a suspending
 * transaction, begin a transaction, run the adapter or statement, mark success, and end the
 * transaction in `finally`, so an exception rolls the write back. Read methods build a pooled
 * `RoomSQLiteQuery`, run it, copy the cursor columns into entities, and close the cursor and
 * release the query in `finally`. Rows are matched by `movieId` for delete, update and lookup,
 * while `insertTime` orders the full list and picks the oldest row.
 */
package com.belrafen.xmoviehall.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belrafen.xmoviehall.entity.PlayRecordEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlayRecordInfoDao_Impl implements PlayRecordInfoDao {
  /**
   * The database every method runs against; its transaction calls and `DBUtil.query` are the only
   * route to SQLite in this class.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so if a new row conflicts with a uniqueness constraint of the table,
   * the existing conflicting row is removed and the new one written instead of the insert failing.
   */
  private final EntityInsertionAdapter<PlayRecordEntity> __insertionAdapterOfPlayRecordEntity;

  /**
   * Deletes by `movieId` alone; every other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<PlayRecordEntity> __deletionAdapterOfPlayRecordEntity;

  /**
   * Rewrites all 16 columns of the row whose `movieId` matches; UPDATE OR ABORT stops the
   * statement and undoes its changes if a constraint conflict occurs.
   */
  private final EntityDeletionOrUpdateAdapter<PlayRecordEntity> __updateAdapterOfPlayRecordEntity;

  /**
   * Shared statements are compiled once and reused through `acquire`/`release`; each `acquire`
   * must be paired with a `release`, or the statement is not returned for reuse.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFirstData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Every adapter and statement is created here once and stays tied to this `__db` for the life of
   * the DAO.
   */
  public PlayRecordInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayRecordEntity = new EntityInsertionAdapter<PlayRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order and the 16 placeholders must line up with bind indices 1 to 16 below,
        // so adding or moving a column means changing both this string and `bind`.
        return "INSERT OR REPLACE INTO `play_record` (`movieId`,`movieDuration`,`playLength`,`movieName`,`movieVerticalImage`,`movieHorizontalImage`,`movieCountry`,`movieYear`,`playState`,`insertTime`,`movieType`,`movieSeasonIsShow`,`seasonId`,`seasonName`,`seriesId`,`seriesName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayRecordEntity value) {
        // Each String field is null-checked and bound as SQL NULL when absent, because binding a
        // null through `bindString` is rejected; numeric fields go straight to `bindLong` without
        // a check.
        if (value.getMovieId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMovieId());
        }
        // Numeric columns 2, 3, 9, 10 and 12 are bound as longs; on reading they come back as long
        // or int according to the matching setter.
        stmt.bindLong(2, value.getMovieDuration());
        stmt.bindLong(3, value.getPlayLength());
        if (value.getMovieName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMovieName());
        }
        if (value.getMovieVerticalImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMovieVerticalImage());
        }
        if (value.getMovieHorizontalImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMovieHorizontalImage());
        }
        if (value.getMovieCountry() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMovieCountry());
        }
        if (value.getMovieYear() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMovieYear());
        }
        stmt.bindLong(9, value.getPlayState());
        stmt.bindLong(10, value.getInsertTime());
        if (value.getMovieType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMovieType());
        }
        stmt.bindLong(12, value.getMovieSeasonIsShow());
        if (value.getSeasonId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSeasonId());
        }
        if (value.getSeasonName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSeasonName());
        }
        if (value.getSeriesId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSeriesId());
        }
        if (value.getSeriesName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSeriesName());
        }
      }
    };
    this.__deletionAdapterOfPlayRecordEntity = new EntityDeletionOrUpdateAdapter<PlayRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose `movieId` equals the bound value.
        return "DELETE FROM `play_record` WHERE `movieId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayRecordEntity value) {
        // A null `movieId` binds NULL, and `movieId = NULL` is never true in SQL, so such a call
        // deletes no row.
        if (value.getMovieId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMovieId());
        }
      }
    };
    this.__updateAdapterOfPlayRecordEntity = new EntityDeletionOrUpdateAdapter<PlayRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // The statement has 17 placeholders: 1 to 16 for the SET list and 17 for the WHERE key, so
        // `bind` must fill all of them.
        return "UPDATE OR ABORT `play_record` SET `movieId` = ?,`movieDuration` = ?,`playLength` = ?,`movieName` = ?,`movieVerticalImage` = ?,`movieHorizontalImage` = ?,`movieCountry` = ?,`movieYear` = ?,`playState` = ?,`insertTime` = ?,`movieType` = ?,`movieSeasonIsShow` = ?,`seasonId` = ?,`seasonName` = ?,`seriesId` = ?,`seriesName` = ? WHERE `movieId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayRecordEntity value) {
        // Index 1 sets `movieId` to the entity's own id, the same value later used as the WHERE
        // key, so the row keeps its id.
        if (value.getMovieId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMovieId());
        }
        stmt.bindLong(2, value.getMovieDuration());
        stmt.bindLong(3, value.getPlayLength());
        if (value.getMovieName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMovieName());
        }
        if (value.getMovieVerticalImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMovieVerticalImage());
        }
        if (value.getMovieHorizontalImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMovieHorizontalImage());
        }
        if (value.getMovieCountry() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMovieCountry());
        }
        if (value.getMovieYear() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMovieYear());
        }
        stmt.bindLong(9, value.getPlayState());
        stmt.bindLong(10, value.getInsertTime());
        if (value.getMovieType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMovieType());
        }
        stmt.bindLong(12, value.getMovieSeasonIsShow());
        if (value.getSeasonId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSeasonId());
        }
        if (value.getSeasonName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSeasonName());
        }
        if (value.getSeriesId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSeriesId());
        }
        if (value.getSeriesName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSeriesName());
        }
        // The 17th binding supplies the WHERE key; a null id matches nothing and the update
        // changes no row.
        if (value.getMovieId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMovieId());
        }
      }
    };
    this.__preparedStmtOfDeleteFirstData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery picks the `movieId` of the row with the smallest `insertTime`. With times
        // 100, 200 and 300 it picks the 100 row. If several rows share the smallest time, the
        // query does not say which one is picked. On an empty table the subquery yields NULL and
        // nothing is deleted.
        final String _query = "DELETE FROM play_record WHERE movieId = (SELECT movieId FROM play_record ORDER BY insertTime ASC LIMIT 1)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the table.
        final String _query = "delete from play_record";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PlayRecordEntity playRecordEntity) {
    // Checks that the blocking call is not made from inside a Room suspending transaction before
    // any database work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // `setTransactionSuccessful` is reached only if the insert does not throw; `endTransaction`
    // then commits if it was marked, and otherwise rolls back.
    try {
      __insertionAdapterOfPlayRecordEntity.insert(playRecordEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PlayRecordEntity playRecordEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handle` returns the number of rows deleted, which is dropped here, so deleting an id that
      // is not stored passes silently.
      __deletionAdapterOfPlayRecordEntity.handle(playRecordEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PlayRecordEntity playRecordEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is dropped, so updating a record that is not stored changes nothing
      // and does not insert it.
      __updateAdapterOfPlayRecordEntity.handle(playRecordEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFirstData() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in `finally` after it
    // ends, so it returns to the shared pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFirstData.acquire();
    __db.beginTransaction();
    try {
      // Removes at most the rows holding the single chosen `movieId`; the count returned is not
      // used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFirstData.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // On an empty table this removes 0 rows and still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<PlayRecordEntity> getAllPlayRecordList() {
    // Newest first: rows with `insertTime` 100, 300 and 200 come back in the order 300, 200, 100.
    final String _sql = "SELECT * FROM play_record ORDER BY insertTime DESC";
    // Takes a pooled query object with 0 bind arguments; it is handed back by `release` in
    // `finally`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The `false` argument asks Room not to copy the cursor into memory, and `null` passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before the loop; `getColumnIndexOrThrow` throws
      // if a column is missing from the result, for example after the schema changes without this
      // mapping being updated.
      final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movieId");
      final int _cursorIndexOfMovieDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "movieDuration");
      final int _cursorIndexOfPlayLength = CursorUtil.getColumnIndexOrThrow(_cursor, "playLength");
      final int _cursorIndexOfMovieName = CursorUtil.getColumnIndexOrThrow(_cursor, "movieName");
      final int _cursorIndexOfMovieVerticalImage = CursorUtil.getColumnIndexOrThrow(_cursor, "movieVerticalImage");
      final int _cursorIndexOfMovieHorizontalImage = CursorUtil.getColumnIndexOrThrow(_cursor, "movieHorizontalImage");
      final int _cursorIndexOfMovieCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "movieCountry");
      final int _cursorIndexOfMovieYear = CursorUtil.getColumnIndexOrThrow(_cursor, "movieYear");
      final int _cursorIndexOfPlayState = CursorUtil.getColumnIndexOrThrow(_cursor, "playState");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfMovieType = CursorUtil.getColumnIndexOrThrow(_cursor, "movieType");
      final int _cursorIndexOfMovieSeasonIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "movieSeasonIsShow");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
      final int _cursorIndexOfSeasonName = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonName");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
      final int _cursorIndexOfSeriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesName");
      // The list is sized to the row count; an empty table gives an empty list, never null.
      final List<PlayRecordEntity> _result = new ArrayList<PlayRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayRecordEntity _item;
        _item = new PlayRecordEntity();
        final String _tmpMovieId;
        // Only String columns are null-checked, so a NULL text cell becomes a null field rather
        // than an exception.
        if (_cursor.isNull(_cursorIndexOfMovieId)) {
          _tmpMovieId = null;
        } else {
          _tmpMovieId = _cursor.getString(_cursorIndexOfMovieId);
        }
        _item.setMovieId(_tmpMovieId);
        final long _tmpMovieDuration;
        _tmpMovieDuration = _cursor.getLong(_cursorIndexOfMovieDuration);
        _item.setMovieDuration(_tmpMovieDuration);
        final int _tmpPlayLength;
        // `playLength`, `playState` and `movieSeasonIsShow` are read as int, while `movieDuration`
        // and `insertTime` are read as long, matching the setter types.
        _tmpPlayLength = _cursor.getInt(_cursorIndexOfPlayLength);
        _item.setPlayLength(_tmpPlayLength);
        final String _tmpMovieName;
        if (_cursor.isNull(_cursorIndexOfMovieName)) {
          _tmpMovieName = null;
        } else {
          _tmpMovieName = _cursor.getString(_cursorIndexOfMovieName);
        }
        _item.setMovieName(_tmpMovieName);
        final String _tmpMovieVerticalImage;
        if (_cursor.isNull(_cursorIndexOfMovieVerticalImage)) {
          _tmpMovieVerticalImage = null;
        } else {
          _tmpMovieVerticalImage = _cursor.getString(_cursorIndexOfMovieVerticalImage);
        }
        _item.setMovieVerticalImage(_tmpMovieVerticalImage);
        final String _tmpMovieHorizontalImage;
        if (_cursor.isNull(_cursorIndexOfMovieHorizontalImage)) {
          _tmpMovieHorizontalImage = null;
        } else {
          _tmpMovieHorizontalImage = _cursor.getString(_cursorIndexOfMovieHorizontalImage);
        }
        _item.setMovieHorizontalImage(_tmpMovieHorizontalImage);
        final String _tmpMovieCountry;
        if (_cursor.isNull(_cursorIndexOfMovieCountry)) {
          _tmpMovieCountry = null;
        } else {
          _tmpMovieCountry = _cursor.getString(_cursorIndexOfMovieCountry);
        }
        _item.setMovieCountry(_tmpMovieCountry);
        final String _tmpMovieYear;
        if (_cursor.isNull(_cursorIndexOfMovieYear)) {
          _tmpMovieYear = null;
        } else {
          _tmpMovieYear = _cursor.getString(_cursorIndexOfMovieYear);
        }
        _item.setMovieYear(_tmpMovieYear);
        final int _tmpPlayState;
        _tmpPlayState = _cursor.getInt(_cursorIndexOfPlayState);
        _item.setPlayState(_tmpPlayState);
        final long _tmpInsertTime;
        _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.setInsertTime(_tmpInsertTime);
        final String _tmpMovieType;
        if (_cursor.isNull(_cursorIndexOfMovieType)) {
          _tmpMovieType = null;
        } else {
          _tmpMovieType = _cursor.getString(_cursorIndexOfMovieType);
        }
        _item.setMovieType(_tmpMovieType);
        final int _tmpMovieSeasonIsShow;
        _tmpMovieSeasonIsShow = _cursor.getInt(_cursorIndexOfMovieSeasonIsShow);
        _item.setMovieSeasonIsShow(_tmpMovieSeasonIsShow);
        final String _tmpSeasonId;
        if (_cursor.isNull(_cursorIndexOfSeasonId)) {
          _tmpSeasonId = null;
        } else {
          _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
        }
        _item.setSeasonId(_tmpSeasonId);
        final String _tmpSeasonName;
        if (_cursor.isNull(_cursorIndexOfSeasonName)) {
          _tmpSeasonName = null;
        } else {
          _tmpSeasonName = _cursor.getString(_cursorIndexOfSeasonName);
        }
        _item.setSeasonName(_tmpSeasonName);
        final String _tmpSeriesId;
        if (_cursor.isNull(_cursorIndexOfSeriesId)) {
          _tmpSeriesId = null;
        } else {
          _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        }
        _item.setSeriesId(_tmpSeriesId);
        final String _tmpSeriesName;
        if (_cursor.isNull(_cursorIndexOfSeriesName)) {
          _tmpSeriesName = null;
        } else {
          _tmpSeriesName = _cursor.getString(_cursorIndexOfSeriesName);
        }
        _item.setSeriesName(_tmpSeriesName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor comes before releasing the query, and both run even when the mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PlayRecordEntity getPlayRecordEntityFromMovieId(final String movieId) {
    // Looks up the row or rows whose `movieId` equals the argument.
    final String _sql = "SELECT * FROM play_record where movieId= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL; `movieId = NULL` matches nothing, so the method then returns
    // null.
    if (movieId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, movieId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movieId");
      final int _cursorIndexOfMovieDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "movieDuration");
      final int _cursorIndexOfPlayLength = CursorUtil.getColumnIndexOrThrow(_cursor, "playLength");
      final int _cursorIndexOfMovieName = CursorUtil.getColumnIndexOrThrow(_cursor, "movieName");
      final int _cursorIndexOfMovieVerticalImage = CursorUtil.getColumnIndexOrThrow(_cursor, "movieVerticalImage");
      final int _cursorIndexOfMovieHorizontalImage = CursorUtil.getColumnIndexOrThrow(_cursor, "movieHorizontalImage");
      final int _cursorIndexOfMovieCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "movieCountry");
      final int _cursorIndexOfMovieYear = CursorUtil.getColumnIndexOrThrow(_cursor, "movieYear");
      final int _cursorIndexOfPlayState = CursorUtil.getColumnIndexOrThrow(_cursor, "playState");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfMovieType = CursorUtil.getColumnIndexOrThrow(_cursor, "movieType");
      final int _cursorIndexOfMovieSeasonIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "movieSeasonIsShow");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
      final int _cursorIndexOfSeasonName = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonName");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
      final int _cursorIndexOfSeriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesName");
      final PlayRecordEntity _result;
      // Only the first row of the result is mapped; any further rows with the same id are ignored.
      if(_cursor.moveToFirst()) {
        _result = new PlayRecordEntity();
        final String _tmpMovieId;
        if (_cursor.isNull(_cursorIndexOfMovieId)) {
          _tmpMovieId = null;
        } else {
          _tmpMovieId = _cursor.getString(_cursorIndexOfMovieId);
        }
        _result.setMovieId(_tmpMovieId);
        final long _tmpMovieDuration;
        _tmpMovieDuration = _cursor.getLong(_cursorIndexOfMovieDuration);
        _result.setMovieDuration(_tmpMovieDuration);
        final int _tmpPlayLength;
        _tmpPlayLength = _cursor.getInt(_cursorIndexOfPlayLength);
        _result.setPlayLength(_tmpPlayLength);
        final String _tmpMovieName;
        if (_cursor.isNull(_cursorIndexOfMovieName)) {
          _tmpMovieName = null;
        } else {
          _tmpMovieName = _cursor.getString(_cursorIndexOfMovieName);
        }
        _result.setMovieName(_tmpMovieName);
        final String _tmpMovieVerticalImage;
        if (_cursor.isNull(_cursorIndexOfMovieVerticalImage)) {
          _tmpMovieVerticalImage = null;
        } else {
          _tmpMovieVerticalImage = _cursor.getString(_cursorIndexOfMovieVerticalImage);
        }
        _result.setMovieVerticalImage(_tmpMovieVerticalImage);
        final String _tmpMovieHorizontalImage;
        if (_cursor.isNull(_cursorIndexOfMovieHorizontalImage)) {
          _tmpMovieHorizontalImage = null;
        } else {
          _tmpMovieHorizontalImage = _cursor.getString(_cursorIndexOfMovieHorizontalImage);
        }
        _result.setMovieHorizontalImage(_tmpMovieHorizontalImage);
        final String _tmpMovieCountry;
        if (_cursor.isNull(_cursorIndexOfMovieCountry)) {
          _tmpMovieCountry = null;
        } else {
          _tmpMovieCountry = _cursor.getString(_cursorIndexOfMovieCountry);
        }
        _result.setMovieCountry(_tmpMovieCountry);
        final String _tmpMovieYear;
        if (_cursor.isNull(_cursorIndexOfMovieYear)) {
          _tmpMovieYear = null;
        } else {
          _tmpMovieYear = _cursor.getString(_cursorIndexOfMovieYear);
        }
        _result.setMovieYear(_tmpMovieYear);
        final int _tmpPlayState;
        _tmpPlayState = _cursor.getInt(_cursorIndexOfPlayState);
        _result.setPlayState(_tmpPlayState);
        final long _tmpInsertTime;
        _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _result.setInsertTime(_tmpInsertTime);
        final String _tmpMovieType;
        if (_cursor.isNull(_cursorIndexOfMovieType)) {
          _tmpMovieType = null;
        } else {
          _tmpMovieType = _cursor.getString(_cursorIndexOfMovieType);
        }
        _result.setMovieType(_tmpMovieType);
        final int _tmpMovieSeasonIsShow;
        _tmpMovieSeasonIsShow = _cursor.getInt(_cursorIndexOfMovieSeasonIsShow);
        _result.setMovieSeasonIsShow(_tmpMovieSeasonIsShow);
        final String _tmpSeasonId;
        if (_cursor.isNull(_cursorIndexOfSeasonId)) {
          _tmpSeasonId = null;
        } else {
          _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
        }
        _result.setSeasonId(_tmpSeasonId);
        final String _tmpSeasonName;
        if (_cursor.isNull(_cursorIndexOfSeasonName)) {
          _tmpSeasonName = null;
        } else {
          _tmpSeasonName = _cursor.getString(_cursorIndexOfSeasonName);
        }
        _result.setSeasonName(_tmpSeasonName);
        final String _tmpSeriesId;
        if (_cursor.isNull(_cursorIndexOfSeriesId)) {
          _tmpSeriesId = null;
        } else {
          _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        }
        _result.setSeriesId(_tmpSeriesId);
        final String _tmpSeriesName;
        if (_cursor.isNull(_cursorIndexOfSeriesName)) {
          _tmpSeriesName = null;
        } else {
          _tmpSeriesName = _cursor.getString(_cursorIndexOfSeriesName);
        }
        _result.setSeriesName(_tmpSeriesName);
      } else {
        // No matching row gives null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getDataCount() {
    // `COUNT(*)` returns exactly one row, so column 0 of the first row holds the total.
    final String _sql = "SELECT COUNT(*) FROM play_record";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The 0 fallback covers a cursor with no rows; for an empty table, `COUNT(*)` itself already
      // yields a row holding 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This DAO needs no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

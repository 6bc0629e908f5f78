/*
 * Stores and reads search-key rows in the `search_keys` table of a Room database and maps them to
 * and from WordsSearchEntity objects. Writes (insert-or-replace, delete by movie_name_str, and a
 * bulk delete of pageType 0 rows) each run inside a transaction that the same method begins and
 * ends. Reads acquire a RoomSQLiteQuery, run it through DBUtil.query, resolve column positions by
 * name, copy each row into a new entity, and then close the cursor and release the query in a
 * finally block. The two adapters and the shared delete statement are built once in the
 * constructor and reused on every call, all against the one database passed in.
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

import com.belrafen.xmoviehall.entity.search.WordsSearchEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds only the database and three reusable statement objects, all final and set in the
 * constructor; every query method builds its own local query object instead of keeping one in a
 * field.
 */
@SuppressWarnings("unchecked")
public final class SearchKeyHistoryDao_Impl implements SearchKeyHistoryDao {
  /**
   * Every adapter, shared statement and query in this class runs against this database, and each
   * write brackets its work with beginTransaction and endTransaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so in SQLite a new row that conflicts with an existing row on a
   * primary key or unique constraint removes the old row and writes the new one, rather than
   * making the insert fail.
   */
  private final EntityInsertionAdapter<WordsSearchEntity> __insertionAdapterOfWordsSearchEntity;

  /**
   * Deletes by movie_name_str alone, so every other field of the entity passed to delData is
   * ignored when matching rows.
   */
  private final EntityDeletionOrUpdateAdapter<WordsSearchEntity> __deletionAdapterOfWordsSearchEntity;

  /**
   * Holds one compiled parameterless DELETE that is handed out by acquire and must be given back
   * by release after each use, so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDataWherePageType0;

  /**
   * Only defines the SQL text and binding logic for the adapters; no statement is run against the
   * database while the object is being built.
   */
  public SearchKeyHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWordsSearchEntity = new EntityInsertionAdapter<WordsSearchEntity>(__db) {
      @Override
      public String createQuery() {
        // The twenty placeholders are filled by position in bind below, so the column order here
        // and the bind indexes 1 to 20 must stay in step, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `search_keys` (`movie_name_str`,`type_str`,`itemType`,`time`,`isTitle`,`title`,`movie_id`,`movie_country`,`movie_year`,`index_type`,`pageType`,`code`,`error_code`,`error_info`,`message`,`date`,`timestamp`,`device_id`,`msg_type`,`international_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordsSearchEntity value) {
        // bindString does not accept null, so each nullable string is checked first and stored as
        // SQL NULL instead; the same pattern repeats for every string column below.
        if (value.movie_name_str == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.movie_name_str);
        }
        if (value.type_str == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.type_str);
        }
        // Primitive fields cannot be null, so they go straight to bindLong with no check; int
        // values are widened to long, and this holds for the other numeric bindings too.
        stmt.bindLong(3, value.getItemType());
        stmt.bindLong(4, value.getTime());
        stmt.bindLong(5, value.getIsTitle());
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.getMovie_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMovie_id());
        }
        if (value.getMovie_country() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMovie_country());
        }
        if (value.getMovie_year() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMovie_year());
        }
        stmt.bindLong(10, value.getIndex_type());
        stmt.bindLong(11, value.getPageType());
        // Some columns are read straight from public fields (code, error_code, and so on) while
        // others go through getters, but both kinds are bound the same way.
        if (value.code == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.code);
        }
        if (value.error_code == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.error_code);
        }
        if (value.error_info == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.error_info);
        }
        if (value.message == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.message);
        }
        if (value.date == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.date);
        }
        // timestamp is a primitive long read straight from the field, so it is always bound as a
        // number and never as NULL.
        stmt.bindLong(17, value.timestamp);
        if (value.device_id == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.device_id);
        }
        if (value.msg_type == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.msg_type);
        }
        if (value.international_code == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.international_code);
        }
      }
    };
    this.__deletionAdapterOfWordsSearchEntity = new EntityDeletionOrUpdateAdapter<WordsSearchEntity>(__db) {
      @Override
      public String createQuery() {
        // If movie_name_str is null, NULL is bound, and in SQL the comparison `= NULL` is never
        // true, so no row is deleted.
        return "DELETE FROM `search_keys` WHERE `movie_name_str` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordsSearchEntity value) {
        if (value.movie_name_str == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.movie_name_str);
        }
      }
    };
    this.__preparedStmtOfDeleteAllDataWherePageType0 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no placeholders, so one compiled statement can serve every call; it removes all rows
        // whose pageType is 0 and leaves rows with any other pageType.
        final String _query = "DELETE FROM search_keys WHERE pageType = 0";
        return _query;
      }
    };
  }

  /**
   * If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally block
   * rolls the insert back; if it succeeds, the row is committed.
   */
  @Override
  public void installKey(final WordsSearchEntity wordsSearchEntity) {
    // Throws when called from inside a suspending transaction; every method here runs this check
    // before it touches the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWordsSearchEntity.insert(wordsSearchEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle returns the number of rows it removed, but that count is dropped here, so callers
   * cannot tell whether a matching row existed.
   */
  @Override
  public void delData(final WordsSearchEntity wordsSearchEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWordsSearchEntity.handle(wordsSearchEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every pageType 0 row, while getAllSearchKeyData also lists pageType 3 rows, which
   * survive this call.
   */
  @Override
  public void deleteAllDataWherePageType0() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in the
    // finally block, so it goes back to the shared slot even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDataWherePageType0.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows were deleted; the count is discarded and zero
      // matches is not treated as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDataWherePageType0.release(_stmt);
    }
  }

  /**
   * SELECT COUNT(*) always yields exactly one row, so the moveToFirst check normally succeeds; the
   * else branch gives 0 as a fallback if the cursor has no row.
   */
  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM search_keys";
    // The second argument is the number of bind arguments, here none; release in the finally block
    // hands the query object back once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments mean the cursor is not copied into memory and no cancellation
    // signal is given, so the rows are read straight from the live cursor, which must be closed in
    // the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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
   * Returns a new list each call; when no row matches, the list is empty rather than null.
   */
  @Override
  public List<WordsSearchEntity> getAllSearchKeyData() {
    // Keeps rows with itemType 1 and pageType 0 or 3, sorted by isTitle descending and then by
    // time descending. Example: rows (isTitle 1, time 5), (0, 9) and (0, 7) come back in that
    // order, because isTitle is compared before time.
    final String _sql = "SELECT * FROM search_keys WHERE itemType= 1 AND (pageType = 0 OR pageType = 3) ORDER BY isTitle desc , time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name once before the loop, so the positional order of SELECT * does
      // not matter; getColumnIndexOrThrow throws IllegalArgumentException if a column is missing
      // from the table.
      final int _cursorIndexOfMovieNameStr = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_name_str");
      final int _cursorIndexOfTypeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "type_str");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isTitle");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
      final int _cursorIndexOfMovieCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_country");
      final int _cursorIndexOfMovieYear = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_year");
      final int _cursorIndexOfIndexType = CursorUtil.getColumnIndexOrThrow(_cursor, "index_type");
      final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pageType");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfErrorInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "error_info");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfInternationalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "international_code");
      // The list is sized from the cursor's row count up front; the loop then walks every row once
      // with moveToNext, starting before the first row.
      final List<WordsSearchEntity> _result = new ArrayList<WordsSearchEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WordsSearchEntity _item;
        _item = new WordsSearchEntity();
        // NULL string columns are turned into Java null explicitly rather than read with
        // getString; the same check repeats for each nullable string column.
        if (_cursor.isNull(_cursorIndexOfMovieNameStr)) {
          _item.movie_name_str = null;
        } else {
          _item.movie_name_str = _cursor.getString(_cursorIndexOfMovieNameStr);
        }
        if (_cursor.isNull(_cursorIndexOfTypeStr)) {
          _item.type_str = null;
        } else {
          _item.type_str = _cursor.getString(_cursorIndexOfTypeStr);
        }
        // Numeric columns are read with getInt or getLong and passed to setters; these entity
        // properties are primitives, so they are never set to null.
        final int _tmp_itemType;
        _tmp_itemType = _cursor.getInt(_cursorIndexOfItemType);
        _item.setItemType(_tmp_itemType);
        final long _tmp_time;
        _tmp_time = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmp_time);
        final int _tmp_isTitle;
        _tmp_isTitle = _cursor.getInt(_cursorIndexOfIsTitle);
        _item.setIsTitle(_tmp_isTitle);
        final String _tmp_title;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmp_title = null;
        } else {
          _tmp_title = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmp_title);
        final String _tmp_movie_id;
        if (_cursor.isNull(_cursorIndexOfMovieId)) {
          _tmp_movie_id = null;
        } else {
          _tmp_movie_id = _cursor.getString(_cursorIndexOfMovieId);
        }
        _item.setMovie_id(_tmp_movie_id);
        final String _tmp_movie_country;
        if (_cursor.isNull(_cursorIndexOfMovieCountry)) {
          _tmp_movie_country = null;
        } else {
          _tmp_movie_country = _cursor.getString(_cursorIndexOfMovieCountry);
        }
        _item.setMovie_country(_tmp_movie_country);
        final String _tmp_movie_year;
        if (_cursor.isNull(_cursorIndexOfMovieYear)) {
          _tmp_movie_year = null;
        } else {
          _tmp_movie_year = _cursor.getString(_cursorIndexOfMovieYear);
        }
        _item.setMovie_year(_tmp_movie_year);
        final int _tmp_index_type;
        _tmp_index_type = _cursor.getInt(_cursorIndexOfIndexType);
        _item.setIndex_type(_tmp_index_type);
        final int _tmp_pageType;
        _tmp_pageType = _cursor.getInt(_cursorIndexOfPageType);
        _item.setPageType(_tmp_pageType);
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item.code = null;
        } else {
          _item.code = _cursor.getString(_cursorIndexOfCode);
        }
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _item.error_code = null;
        } else {
          _item.error_code = _cursor.getString(_cursorIndexOfErrorCode);
        }
        if (_cursor.isNull(_cursorIndexOfErrorInfo)) {
          _item.error_info = null;
        } else {
          _item.error_info = _cursor.getString(_cursorIndexOfErrorInfo);
        }
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _item.message = null;
        } else {
          _item.message = _cursor.getString(_cursorIndexOfMessage);
        }
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(_cursorIndexOfDate);
        }
        // timestamp is written to the public field directly, matching how the insert adapter reads
        // it from the field.
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _item.device_id = null;
        } else {
          _item.device_id = _cursor.getString(_cursorIndexOfDeviceId);
        }
        if (_cursor.isNull(_cursorIndexOfMsgType)) {
          _item.msg_type = null;
        } else {
          _item.msg_type = _cursor.getString(_cursorIndexOfMsgType);
        }
        if (_cursor.isNull(_cursorIndexOfInternationalCode)) {
          _item.international_code = null;
        } else {
          _item.international_code = _cursor.getString(_cursorIndexOfInternationalCode);
        }
        // Each row gets its own new entity, so entries in the returned list share no objects.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most one entity, or null when no row has isTitle equal to 0.
   */
  @Override
  public WordsSearchEntity getFistData() {
    // SQLite matches column and table names case-insensitively, so `istitle` refers to the isTitle
    // column. The query has no ORDER BY, so which matching row is returned is left to SQLite's
    // scan order.
    final String _sql = "SELECT * FROM search_keys where istitle = 0 limit 1 offset 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-to-index lookup as the list query, needed because the result is mapped by column
      // name.
      final int _cursorIndexOfMovieNameStr = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_name_str");
      final int _cursorIndexOfTypeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "type_str");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isTitle");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
      final int _cursorIndexOfMovieCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_country");
      final int _cursorIndexOfMovieYear = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_year");
      final int _cursorIndexOfIndexType = CursorUtil.getColumnIndexOrThrow(_cursor, "index_type");
      final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pageType");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfErrorInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "error_info");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfInternationalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "international_code");
      final WordsSearchEntity _result;
      // moveToFirst is false when no row matched, and the method then returns null instead of an
      // empty entity.
      if (_cursor.moveToFirst()) {
        _result = new WordsSearchEntity();
        if (_cursor.isNull(_cursorIndexOfMovieNameStr)) {
          _result.movie_name_str = null;
        } else {
          _result.movie_name_str = _cursor.getString(_cursorIndexOfMovieNameStr);
        }
        if (_cursor.isNull(_cursorIndexOfTypeStr)) {
          _result.type_str = null;
        } else {
          _result.type_str = _cursor.getString(_cursorIndexOfTypeStr);
        }
        final int _tmp_itemType;
        _tmp_itemType = _cursor.getInt(_cursorIndexOfItemType);
        _result.setItemType(_tmp_itemType);
        final long _tmp_time;
        _tmp_time = _cursor.getLong(_cursorIndexOfTime);
        _result.setTime(_tmp_time);
        final int _tmp_isTitle;
        _tmp_isTitle = _cursor.getInt(_cursorIndexOfIsTitle);
        _result.setIsTitle(_tmp_isTitle);
        final String _tmp_title;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmp_title = null;
        } else {
          _tmp_title = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmp_title);
        final String _tmp_movie_id;
        if (_cursor.isNull(_cursorIndexOfMovieId)) {
          _tmp_movie_id = null;
        } else {
          _tmp_movie_id = _cursor.getString(_cursorIndexOfMovieId);
        }
        _result.setMovie_id(_tmp_movie_id);
        final String _tmp_movie_country;
        if (_cursor.isNull(_cursorIndexOfMovieCountry)) {
          _tmp_movie_country = null;
        } else {
          _tmp_movie_country = _cursor.getString(_cursorIndexOfMovieCountry);
        }
        _result.setMovie_country(_tmp_movie_country);
        final String _tmp_movie_year;
        if (_cursor.isNull(_cursorIndexOfMovieYear)) {
          _tmp_movie_year = null;
        } else {
          _tmp_movie_year = _cursor.getString(_cursorIndexOfMovieYear);
        }
        _result.setMovie_year(_tmp_movie_year);
        final int _tmp_index_type;
        _tmp_index_type = _cursor.getInt(_cursorIndexOfIndexType);
        _result.setIndex_type(_tmp_index_type);
        final int _tmp_pageType;
        _tmp_pageType = _cursor.getInt(_cursorIndexOfPageType);
        _result.setPageType(_tmp_pageType);
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _result.code = null;
        } else {
          _result.code = _cursor.getString(_cursorIndexOfCode);
        }
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _result.error_code = null;
        } else {
          _result.error_code = _cursor.getString(_cursorIndexOfErrorCode);
        }
        if (_cursor.isNull(_cursorIndexOfErrorInfo)) {
          _result.error_info = null;
        } else {
          _result.error_info = _cursor.getString(_cursorIndexOfErrorInfo);
        }
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _result.message = null;
        } else {
          _result.message = _cursor.getString(_cursorIndexOfMessage);
        }
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _result.date = null;
        } else {
          _result.date = _cursor.getString(_cursorIndexOfDate);
        }
        // As in the list query, timestamp is set on the field directly while most other numeric
        // values use setters.
        _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _result.device_id = null;
        } else {
          _result.device_id = _cursor.getString(_cursorIndexOfDeviceId);
        }
        if (_cursor.isNull(_cursorIndexOfMsgType)) {
          _result.msg_type = null;
        } else {
          _result.msg_type = _cursor.getString(_cursorIndexOfMsgType);
        }
        if (_cursor.isNull(_cursorIndexOfInternationalCode)) {
          _result.international_code = null;
        } else {
          _result.international_code = _cursor.getString(_cursorIndexOfInternationalCode);
        }
      } else {
        // Callers must handle null here; an empty table and a table with no isTitle 0 row both end
        // up in this branch.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a row by exact movie_name_str; only the first matching row is mapped, and null is
   * returned when nothing matches.
   */
  @Override
  public WordsSearchEntity getDataByName(final String name) {
    // SEARCH_KEYS is written in upper case, but SQLite table names are case-insensitive, so this
    // reads the same table that the other methods use.
    final String _sql = "SELECT * FROM SEARCH_KEYS WHERE movie_name_str = ?";
    // Declares one bind argument, which is filled at index 1 just below before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as SQL NULL; `movie_name_str = NULL` never matches, so a null argument
    // always makes the method return null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is opened only after the argument is bound; closing the cursor and releasing the
    // query both happen in the finally block, even if the mapping throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMovieNameStr = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_name_str");
      final int _cursorIndexOfTypeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "type_str");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isTitle");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_id");
      final int _cursorIndexOfMovieCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_country");
      final int _cursorIndexOfMovieYear = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_year");
      final int _cursorIndexOfIndexType = CursorUtil.getColumnIndexOrThrow(_cursor, "index_type");
      final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pageType");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfErrorInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "error_info");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfInternationalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "international_code");
      final WordsSearchEntity _result;
      // If several rows share this name, only the first row the cursor gives back is mapped and
      // the rest are ignored.
      if (_cursor.moveToFirst()) {
        _result = new WordsSearchEntity();
        if (_cursor.isNull(_cursorIndexOfMovieNameStr)) {
          _result.movie_name_str = null;
        } else {
          _result.movie_name_str = _cursor.getString(_cursorIndexOfMovieNameStr);
        }
        if (_cursor.isNull(_cursorIndexOfTypeStr)) {
          _result.type_str = null;
        } else {
          _result.type_str = _cursor.getString(_cursorIndexOfTypeStr);
        }
        final int _tmp_itemType;
        _tmp_itemType = _cursor.getInt(_cursorIndexOfItemType);
        _result.setItemType(_tmp_itemType);
        final long _tmp_time;
        _tmp_time = _cursor.getLong(_cursorIndexOfTime);
        _result.setTime(_tmp_time);
        final int _tmp_isTitle;
        _tmp_isTitle = _cursor.getInt(_cursorIndexOfIsTitle);
        _result.setIsTitle(_tmp_isTitle);
        final String _tmp_title;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmp_title = null;
        } else {
          _tmp_title = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmp_title);
        final String _tmp_movie_id;
        if (_cursor.isNull(_cursorIndexOfMovieId)) {
          _tmp_movie_id = null;
        } else {
          _tmp_movie_id = _cursor.getString(_cursorIndexOfMovieId);
        }
        _result.setMovie_id(_tmp_movie_id);
        final String _tmp_movie_country;
        if (_cursor.isNull(_cursorIndexOfMovieCountry)) {
          _tmp_movie_country = null;
        } else {
          _tmp_movie_country = _cursor.getString(_cursorIndexOfMovieCountry);
        }
        _result.setMovie_country(_tmp_movie_country);
        final String _tmp_movie_year;
        if (_cursor.isNull(_cursorIndexOfMovieYear)) {
          _tmp_movie_year = null;
        } else {
          _tmp_movie_year = _cursor.getString(_cursorIndexOfMovieYear);
        }
        _result.setMovie_year(_tmp_movie_year);
        final int _tmp_index_type;
        _tmp_index_type = _cursor.getInt(_cursorIndexOfIndexType);
        _result.setIndex_type(_tmp_index_type);
        final int _tmp_pageType;
        _tmp_pageType = _cursor.getInt(_cursorIndexOfPageType);
        _result.setPageType(_tmp_pageType);
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _result.code = null;
        } else {
          _result.code = _cursor.getString(_cursorIndexOfCode);
        }
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _result.error_code = null;
        } else {
          _result.error_code = _cursor.getString(_cursorIndexOfErrorCode);
        }
        if (_cursor.isNull(_cursorIndexOfErrorInfo)) {
          _result.error_info = null;
        } else {
          _result.error_info = _cursor.getString(_cursorIndexOfErrorInfo);
        }
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _result.message = null;
        } else {
          _result.message = _cursor.getString(_cursorIndexOfMessage);
        }
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _result.date = null;
        } else {
          _result.date = _cursor.getString(_cursorIndexOfDate);
        }
        _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _result.device_id = null;
        } else {
          _result.device_id = _cursor.getString(_cursorIndexOfDeviceId);
        }
        if (_cursor.isNull(_cursorIndexOfMsgType)) {
          _result.msg_type = null;
        } else {
          _result.msg_type = _cursor.getString(_cursorIndexOfMsgType);
        }
        if (_cursor.isNull(_cursorIndexOfInternationalCode)) {
          _result.international_code = null;
        } else {
          _result.international_code = _cursor.getString(_cursorIndexOfInternationalCode);
        }
      } else {
        // Reached when no row has this exact movie_name_str, since the match is plain equality and
        // not a pattern.
        _result = null;
      }
      // The entity is built fresh from the row, so changing it does not change the stored data
      // until it is written again through installKey.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps straight to a string or integer field, so no
   * type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Stores and reads the current user's profile in the `user_info` table of a Room database, using
 * six columns keyed by `user_id`. The constructor builds one reusable statement holder for each
 * write: insert-or-replace, delete by id, update by id, and delete all rows. Each public write
 * method wraps its holder in a begin/setSuccessful/end transaction, so an exception skips
 * setTransactionSuccessful and the write is rolled back. The single read maps the first row into a
 * UserEntity, or returns null when the table is empty.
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

import com.belrafen.xmoviehall.entity.UserEntity;

import java.util.Collections;
import java.util.List;

public final class UserInfoDao_Impl implements UserInfoDao {
  /**
   * Every adapter, statement and method works against this one database and its transactions.
   */
  private final RoomDatabase database;

  /**
   * OR REPLACE means inserting a user_id that already exists overwrites that row instead of
   * failing; inserting id 7 twice leaves one row holding the second call's values.
   */
  private final EntityInsertionAdapter<com.belrafen.xmoviehall.entity.UserEntity> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<com.belrafen.xmoviehall.entity.UserEntity> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<com.belrafen.xmoviehall.entity.UserEntity> updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public UserInfoDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<com.belrafen.xmoviehall.entity.UserEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_info` (`user_id`,`user_gender`,`user_phone`,`user_nickname`,`user_img`,`user_photo`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // Bind indices follow the column order of the INSERT text: 1 user_id, 2 gender, 3 phone, 4
        // nickname, 5 img, 6 photo. Reordering either side stores values in the wrong columns
        // without any error.
        stmt.bindLong(1, value.getUser_id());
        // A null string field is bound as SQL NULL instead of going through bindString.
        // Placeholders 3 to 6 repeat the same pattern.
        if (value.getUser_gender() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_gender());
        }
        if (value.getUser_phone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUser_phone());
        }
        if (value.getUser_nickname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUser_nickname());
        }
        if (value.getUser_img() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUser_img());
        }
        if (value.getUser_photo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUser_photo());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<com.belrafen.xmoviehall.entity.UserEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_info` WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // Only the id is bound, so the other fields of the passed entity play no part in the
        // delete.
        stmt.bindLong(1, value.getUser_id());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<com.belrafen.xmoviehall.entity.UserEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, which ends the surrounding transaction
        // without commit. An entity whose id has no row updates nothing.
        return "UPDATE OR ABORT `user_info` SET `user_id` = ?,`user_gender` = ?,`user_phone` = ?,`user_nickname` = ?,`user_img` = ?,`user_photo` = ? WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        stmt.bindLong(1, value.getUser_id());
        if (value.getUser_gender() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_gender());
        }
        if (value.getUser_phone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUser_phone());
        }
        if (value.getUser_nickname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUser_nickname());
        }
        if (value.getUser_img() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUser_img());
        }
        if (value.getUser_photo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUser_photo());
        }
        // Placeholder 7 is the WHERE key and reuses the id from placeholder 1, so this update
        // never moves a row to a different user_id.
        stmt.bindLong(7, value.getUser_id());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row. One compiled statement is reused across deleteAll calls through
        // acquire and release.
        final String _query = "delete from user_info";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed because every column maps directly to an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final com.belrafen.xmoviehall.entity.UserEntity userEntity) {
    // Fails fast when called from inside a suspending transaction; each method here blocks its
    // calling thread.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(userEntity);
      // Reached only when the insert returned normally. endTransaction in finally commits when
      // this flag is set and rolls back otherwise.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void delete(final com.belrafen.xmoviehall.entity.UserEntity userEntity) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Deletes by key; an entity with no matching row deletes nothing and does not throw.
      this.deletionAdapter.handle(userEntity);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void update(final com.belrafen.xmoviehall.entity.UserEntity userEntity) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.updateAdapter.handle(userEntity);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    this.database.assertNotSuspendingTransaction();
    // The statement is taken before the transaction begins and is released in finally after
    // endTransaction, so it goes back to the shared holder even when execution throws.
    SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public UserEntity getUserInfo() {
    // LIMIT 1 has no ORDER BY, so if the table holds several rows, this query does not fix which
    // one comes back.
    final String _sql = "SELECT * FROM user_info LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    // The cursor is read directly, with no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column positions are looked up by name once, so mapping does not depend on the column
      // order of SELECT *. A missing column throws.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserGender = CursorUtil.getColumnIndexOrThrow(_cursor, "user_gender");
      final int _cursorIndexOfUserPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone");
      final int _cursorIndexOfUserNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "user_nickname");
      final int _cursorIndexOfUserImg = CursorUtil.getColumnIndexOrThrow(_cursor, "user_img");
      final int _cursorIndexOfUserPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "user_photo");
      final UserEntity _result;
      // An empty table leaves moveToFirst false and the method returns null, so callers must
      // handle a null user.
      if(_cursor.moveToFirst()) {
        _result = new UserEntity();
        _result.setUser_id(_cursor.getInt(_cursorIndexOfUserId));
        final String _tmp;
        // isNull keeps a NULL column as null in the entity instead of reading it through
        // getString. The four columns after this one repeat the check.
        if (_cursor.isNull(_cursorIndexOfUserGender)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUserGender);
        }
        _result.setUser_gender(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUserPhone)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUserPhone);
        }
        _result.setUser_phone(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUserNickname)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUserNickname);
        }
        _result.setUser_nickname(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUserImg)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfUserImg);
        }
        _result.setUser_img(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUserPhoto)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfUserPhoto);
        }
        _result.setUser_photo(_tmp_4);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both the return path and the exception path, closing the cursor and returning the
      // query object.
      _cursor.close();
      _statement.release();
    }
  }
}

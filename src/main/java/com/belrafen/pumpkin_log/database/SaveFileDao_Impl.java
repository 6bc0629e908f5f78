/*
 * Room implementation of SaveFileDao over save_file_table. The insert uses a prepared INSERT OR
 * REPLACE adapter inside a transaction. The lookup binds the id, reads at most the first row and
 * closes the cursor.
 */
package com.belrafen.pumpkin_log.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belrafen.pumpkin_log.entity.SaveFileEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SaveFileDao_Impl implements SaveFileDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SaveFileEntity> __insertionAdapterOfSaveFileEntity;

  public SaveFileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSaveFileEntity = new EntityInsertionAdapter<SaveFileEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `save_file_table` (`id`,`filePath`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaveFileEntity value) {
        stmt.bindString(1, value.getId());
        // filePath may be null and is then stored as NULL.
        if (value.getFilePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilePath());
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertSaveFileEntity(final SaveFileEntity entity) {
    // If insert throws, setTransactionSuccessful is skipped, and endTransaction in the finally
    // block rolls the transaction back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSaveFileEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SaveFileEntity getSaveFileEntity(final String id) {
    final String _sql = "SELECT * FROM save_file_table WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id is bound as NULL, which matches no row, so the method returns null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final SaveFileEntity _result;
      // Only the first row is read; when there is no row, the result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        // A NULL filePath is read back as null, not as an empty string.
        final String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
        _result = new SaveFileEntity(_tmpId, _tmpFilePath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released whether or not reading succeeds.
      _cursor.close();
      _statement.release();
    }
  }
}

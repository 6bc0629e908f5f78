/*
 * Room data access for pds_task_table. The constructor builds the insert, delete and update
 * adapters and two shared delete statements once, and every DAO method reuses them. Every write
 * goes through write(), which runs it in a transaction. Every read goes through query(), which
 * binds one argument, turns each row into an entity with read() and then closes the cursor.
 * COLUMNS, bindAll and read must list the 14 columns in the same order.
 */
package com.belrafen.pumpkin_log.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belrafen.pumpkin_log.entity.PdsTaskStoreEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PdsFileStoreDao_Impl implements PdsFileStoreDao {
  /**
   * Table order of the columns. bindAll binds them in this order, and the update statement's SET
   * list is built from it. A new column must be added here, in bindAll, in read, to the 14
   * placeholders, and the WHERE index 15 in the update binding must move.
   */
  private static final String COLUMNS = "`taskId`,`driverId`,`createTime`,`progress`,`state`,`parentFileId`,`filePath`,`fileName`,`fileShowUrl`,`fileType`,`category`,`size`,`fileId`,`downloadProgress`";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PdsTaskStoreEntity> __insertionAdapterOfPdsTaskStoreEntity;

  private final EntityDeletionOrUpdateAdapter<PdsTaskStoreEntity> __deletionAdapterOfPdsTaskStoreEntity;

  private final EntityDeletionOrUpdateAdapter<PdsTaskStoreEntity> __updateAdapterOfPdsTaskStoreEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTaskById;

  public PdsFileStoreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPdsTaskStoreEntity = new EntityInsertionAdapter<PdsTaskStoreEntity>(__db) {
      @Override
      public String createQuery() {
        // The 14 placeholders match COLUMNS. When a row conflicts with an existing one, the
        // existing row is replaced.
        return "INSERT OR REPLACE INTO `pds_task_table` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PdsTaskStoreEntity value) {
        bindAll(stmt, value);
      }
    };
    this.__deletionAdapterOfPdsTaskStoreEntity = new EntityDeletionOrUpdateAdapter<PdsTaskStoreEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `pds_task_table` WHERE `taskId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PdsTaskStoreEntity value) {
        stmt.bindString(1, value.getTaskId());
      }
    };
    this.__updateAdapterOfPdsTaskStoreEntity = new EntityDeletionOrUpdateAdapter<PdsTaskStoreEntity>(__db) {
      @Override
      public String createQuery() {
        // The replace turns "`taskId`,`driverId`" into "`taskId` = ?,`driverId` = ?,". The last
        // column has no trailing comma, so " = ?" is appended for it. That gives 14 SET
        // placeholders, and the WHERE placeholder is the 15th.
        return "UPDATE OR ABORT `pds_task_table` SET " + COLUMNS.replace("`,", "` = ?,") + " = ? WHERE `taskId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PdsTaskStoreEntity value) {
        bindAll(stmt, value);
        // Index 15 is the WHERE placeholder after the 14 SET values, so taskId is bound twice.
        stmt.bindString(15, value.getTaskId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from pds_task_table";
      }
    };
    this.__preparedStmtOfDeleteTaskById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM pds_task_table WHERE taskId=?";
      }
    };
  }

  /**
   * The entity needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /** Binds the 14 columns in table order; a null field is bound as NULL. */
  private static void bindAll(SupportSQLiteProgram stmt, PdsTaskStoreEntity value) {
    Object[] values = {value.getTaskId(), value.getDriverId(), value.getCreateTime(), value.getProgress(), value.getState(),
        value.getParentFileId(), value.getFilePath(), value.getFileName(), value.getFileShowUrl(), value.getFileType(),
        value.getCategory(), value.getSize(), value.getFileId(), value.getDownloadProgress()};
    // SQLite bind indices are 1-based, hence i + 1.
    for (int i = 0; i < values.length; i++) {
      if (values[i] == null) {
        stmt.bindNull(i + 1);
      } else if (values[i] instanceof String) {
        stmt.bindString(i + 1, (String) values[i]);
      } else {
        // Integer and Long fields are both bound as long; a progress of 42 is bound as 42L.
        stmt.bindLong(i + 1, ((Number) values[i]).longValue());
      }
    }
  }

  /**
   * Each column is looked up by name, and a missing column throws. A NULL column gives null rather
   * than a default value.
   */
  private static String string(Cursor c, String column) {
    final int i = c.getColumnIndexOrThrow(column);
    return c.isNull(i) ? null : c.getString(i);
  }

  private static Long number(Cursor c, String column) {
    final int i = c.getColumnIndexOrThrow(column);
    return c.isNull(i) ? null : c.getLong(i);
  }

  /**
   * A NULL column stays null; any other value keeps its low 32 bits through intValue.
   */
  private static Integer integer(Cursor c, String column) {
    final Long l = number(c, column);
    return l == null ? null : l.intValue();
  }

  private static PdsTaskStoreEntity read(Cursor c) {
    // The arguments follow the PdsTaskStoreEntity constructor's order, which is the same order as
    // COLUMNS.
    return new PdsTaskStoreEntity(string(c, "taskId"), string(c, "driverId"), number(c, "createTime"), integer(c, "progress"),
        integer(c, "state"), string(c, "parentFileId"), string(c, "filePath"), string(c, "fileName"), string(c, "fileShowUrl"),
        string(c, "fileType"), string(c, "category"), number(c, "size"), string(c, "fileId"), number(c, "downloadProgress"));
  }

  private List<PdsTaskStoreEntity> query(String _sql, String arg) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null argument is bound as NULL. In SQL, "= NULL" matches no row, so a null key gives an
    // empty list.
    if (arg == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, arg);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized to the cursor's row count.
      final List<PdsTaskStoreEntity> _result = new ArrayList<PdsTaskStoreEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The transaction is marked successful only if the statement returns. If it throws,
   * endTransaction rolls it back and the exception propagates.
   */
  private void write(Runnable statement) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      statement.run();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private void execute(SharedSQLiteStatement shared, String arg) {
    final SupportSQLiteStatement _stmt = shared.acquire();
    // A null argument skips binding; deleteAll's statement has no placeholder.
    if (arg != null) {
      _stmt.bindString(1, arg);
    }
    try {
      write(_stmt::executeUpdateDelete);
    } finally {
      // Releasing in finally hands the shared statement back for reuse.
      shared.release(_stmt);
    }
  }

  @Override
  public void insert(final PdsTaskStoreEntity task) {
    write(() -> __insertionAdapterOfPdsTaskStoreEntity.insert(task));
  }

  @Override
  public void delete(final PdsTaskStoreEntity task) {
    write(() -> __deletionAdapterOfPdsTaskStoreEntity.handle(task));
  }

  @Override
  public void update(final PdsTaskStoreEntity task) {
    write(() -> __updateAdapterOfPdsTaskStoreEntity.handle(task));
  }

  /**
   * Runs the same update as update().
   */
  @Override
  public void updateTask(final PdsTaskStoreEntity task) {
    write(() -> __updateAdapterOfPdsTaskStoreEntity.handle(task));
  }

  @Override
  public void deleteAll() {
    execute(__preparedStmtOfDeleteAll, null);
  }

  @Override
  public void deleteTaskById(final String taskId) {
    execute(__preparedStmtOfDeleteTaskById, taskId);
  }

  @Override
  public PdsTaskStoreEntity getPdsTaskByTaskId(final String taskId) {
    final List<PdsTaskStoreEntity> _list = query("SELECT * FROM pds_task_table WHERE taskId=?", taskId);
    // Returns the first matching row, or null when no row matches.
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<PdsTaskStoreEntity> getPdsTaskByUserDriver(final String driver) {
    // Returns every row for the driver, or an empty list when none match.
    return query("SELECT * FROM pds_task_table WHERE driverId=?", driver);
  }
}

/*
 * Room database that creates and checks an eight-table SQLite schema at version 5, and hands out
 * one lazily created DAO per table group. createOpenHelper wires a RoomOpenHelper delegate whose
 * callbacks create, drop, open and validate the tables. The same eight table names appear in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * so a schema change must touch all five in step. The DAO getters share this instance's monitor
 * for creation. clearAllTables empties every table in one transaction and then compacts the file.
 */
package com.belrafen.pumpkin_log.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.belrafen.pumpkin_log.database.resource_show.ResourceShowDao;
import com.belrafen.pumpkin_log.database.resource_show.ResourceShowDao_Impl;
import com.belrafen.pumpkin_log.database.top_message.TopMessageDao;
import com.belrafen.pumpkin_log.database.top_message.TopMessageDao_Impl;
import com.belrafen.pumpkin_log.database.track_remind.TrackRemindInfoDao;
import com.belrafen.pumpkin_log.database.track_remind.TrackRemindInfoDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete LoggerDatabase that supplies the open helper, the invalidation tracker and the DAO
 * instances that the Room base class asks for.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LoggerDatabase_Impl extends LoggerDatabase {
  // Cached DAO instances, one per getter below, each null until its getter is first called. They
  // are volatile so that the unlocked null check in a getter cannot see a half-built object.
  private volatile LoggerDao _loggerDao;

  private volatile CommonLoggerDao _commonLoggerDao;

  private volatile FailedLoggerDao _failedLoggerDao;

  private volatile TrackRemindInfoDao _trackRemindInfoDao;

  private volatile ResourceShowDao _resourceShowDao;

  private volatile TopMessageDao _topMessageDao;

  private volatile PdsFileStoreDao _pdsFileStoreDao;

  private volatile SaveFileDao _saveFileDao;

  // Builds the SQLite open helper. The two hash strings passed after the delegate are what
  // RoomOpenHelper checks against the hash stored in room_master_table when an existing file is
  // opened. A schema change therefore needs a matching hash and version change, or opening fails.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 5 is the schema version. A fresh file goes through createAllTables and then onCreate, while
    // an older file goes through the migration hooks and then validation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      // Runs on a brand-new database, and IF NOT EXISTS keeps each statement harmless if the table
      // already exists. Nullability and primary keys here must match the TableInfo expectations in
      // onValidateSchema column by column.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `logger_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loggerType` TEXT NOT NULL, `loggerJson` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `logger_user_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_phone` TEXT NOT NULL, `user_status` INTEGER NOT NULL, `user_id` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `failed_logger` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `failedLogger` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrackRemindInfoEntity` (`movie_id` INTEGER NOT NULL, PRIMARY KEY(`movie_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ResourceShowEntity` (`currentTimes` INTEGER NOT NULL, `user_id` TEXT, `activity_id` TEXT, `show_times` INTEGER NOT NULL, PRIMARY KEY(`currentTimes`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TopMessageEntity` (`show_time` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message` TEXT)");
        // Only taskId is NOT NULL in pds_task_table; every other column, including the INTEGER
        // ones, accepts null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pds_task_table` (`taskId` TEXT NOT NULL, `driverId` TEXT, `createTime` INTEGER, `progress` INTEGER, `state` INTEGER, `parentFileId` TEXT, `filePath` TEXT, `fileName` TEXT, `fileShowUrl` TEXT, `fileType` TEXT, `category` TEXT, `size` INTEGER, `fileId` TEXT, `downloadProgress` INTEGER, PRIMARY KEY(`taskId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `save_file_table` (`id` TEXT NOT NULL, `filePath` TEXT, PRIMARY KEY(`id`))");
        // The master table holds the schema identity. INSERT OR REPLACE overwrites the keyed row,
        // so running this again does not add a second row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1a25d005aef210a7047272f5edd4dd2c')");
      }

      // Drops all eight tables during a destructive migration. Registered callbacks are told only
      // after the drops, so they see the emptied database.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `logger_info`");
        _db.execSQL("DROP TABLE IF EXISTS `logger_user_info`");
        _db.execSQL("DROP TABLE IF EXISTS `failed_logger`");
        _db.execSQL("DROP TABLE IF EXISTS `TrackRemindInfoEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ResourceShowEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `TopMessageEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `pds_task_table`");
        _db.execSQL("DROP TABLE IF EXISTS `save_file_table`");
        // mCallbacks may be null, hence the guard before each callback loop in this delegate.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Forwards first-time creation to the registered callbacks, after createAllTables has
      // already built the tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase and the invalidation tracker are set up before any callback runs, so a callback
      // that queries or observes tables already has a working database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes full-text-search sync triggers before a migration runs; none of the tables created
      // above is an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: nothing is rebuilt after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Reads each table's real structure with TableInfo.read and compares it with the expected
      // columns, foreign keys and indices, in the order logger_info, logger_user_info,
      // failed_logger, TrackRemindInfoEntity, ResourceShowEntity, TopMessageEntity,
      // pds_task_table, save_file_table. The first mismatch returns a failed result whose message
      // names the table and its entity class and prints Expected and Found. Success is returned
      // only when all eight tables match.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLoggerInfo = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are name, SQL type, not-null flag, primary-key position, default value
        // and origin. For example, id is INTEGER, NOT NULL, first key column (1), with no default;
        // a key position of 0 marks a column outside the key.
        _columnsLoggerInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoggerInfo.put("loggerType", new TableInfo.Column("loggerType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoggerInfo.put("loggerJson", new TableInfo.Column("loggerJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so empty sets are compared. Adding an index to
        // the entity would need a matching entry both here and in createAllTables.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoggerInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoggerInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoggerInfo = new TableInfo("logger_info", _columnsLoggerInfo, _foreignKeysLoggerInfo, _indicesLoggerInfo);
        final TableInfo _existingLoggerInfo = TableInfo.read(_db, "logger_info");
        // TableInfo equality covers the name, columns, foreign keys and indices. A missing column,
        // a changed type or a nullability difference in any of them fails validation.
        if (!_infoLoggerInfo.equals(_existingLoggerInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "logger_info(com.belrafen.pumpkin_log.entity.LoggerEntity).\n"
                  + " Expected:\n" + _infoLoggerInfo + "\n"
                  + " Found:\n" + _existingLoggerInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsLoggerUserInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsLoggerUserInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoggerUserInfo.put("user_phone", new TableInfo.Column("user_phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoggerUserInfo.put("user_status", new TableInfo.Column("user_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoggerUserInfo.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoggerUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoggerUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoggerUserInfo = new TableInfo("logger_user_info", _columnsLoggerUserInfo, _foreignKeysLoggerUserInfo, _indicesLoggerUserInfo);
        final TableInfo _existingLoggerUserInfo = TableInfo.read(_db, "logger_user_info");
        if (!_infoLoggerUserInfo.equals(_existingLoggerUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "logger_user_info(com.belrafen.pumpkin_log.entity.CommonLoggerUserEntity).\n"
                  + " Expected:\n" + _infoLoggerUserInfo + "\n"
                  + " Found:\n" + _existingLoggerUserInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsFailedLogger = new HashMap<String, TableInfo.Column>(2);
        _columnsFailedLogger.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedLogger.put("failedLogger", new TableInfo.Column("failedLogger", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFailedLogger = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFailedLogger = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFailedLogger = new TableInfo("failed_logger", _columnsFailedLogger, _foreignKeysFailedLogger, _indicesFailedLogger);
        final TableInfo _existingFailedLogger = TableInfo.read(_db, "failed_logger");
        if (!_infoFailedLogger.equals(_existingFailedLogger)) {
          return new RoomOpenHelper.ValidationResult(false, "failed_logger(com.belrafen.pumpkin_log.entity.FailedLoggerEntity).\n"
                  + " Expected:\n" + _infoFailedLogger + "\n"
                  + " Found:\n" + _existingFailedLogger);
        }
        final HashMap<String, TableInfo.Column> _columnsTrackRemindInfoEntity = new HashMap<String, TableInfo.Column>(1);
        _columnsTrackRemindInfoEntity.put("movie_id", new TableInfo.Column("movie_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackRemindInfoEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackRemindInfoEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackRemindInfoEntity = new TableInfo("TrackRemindInfoEntity", _columnsTrackRemindInfoEntity, _foreignKeysTrackRemindInfoEntity, _indicesTrackRemindInfoEntity);
        final TableInfo _existingTrackRemindInfoEntity = TableInfo.read(_db, "TrackRemindInfoEntity");
        if (!_infoTrackRemindInfoEntity.equals(_existingTrackRemindInfoEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "TrackRemindInfoEntity(com.belrafen.pumpkin_log.database.track_remind.TrackRemindInfoEntity).\n"
                  + " Expected:\n" + _infoTrackRemindInfoEntity + "\n"
                  + " Found:\n" + _existingTrackRemindInfoEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsResourceShowEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsResourceShowEntity.put("currentTimes", new TableInfo.Column("currentTimes", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // user_id and activity_id are expected to be nullable (false), matching their lack of NOT
        // NULL in createAllTables. Flipping either side alone would fail validation.
        _columnsResourceShowEntity.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceShowEntity.put("activity_id", new TableInfo.Column("activity_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceShowEntity.put("show_times", new TableInfo.Column("show_times", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResourceShowEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResourceShowEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResourceShowEntity = new TableInfo("ResourceShowEntity", _columnsResourceShowEntity, _foreignKeysResourceShowEntity, _indicesResourceShowEntity);
        final TableInfo _existingResourceShowEntity = TableInfo.read(_db, "ResourceShowEntity");
        if (!_infoResourceShowEntity.equals(_existingResourceShowEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ResourceShowEntity(com.belrafen.pumpkin_log.database.resource_show.ResourceShowEntity).\n"
                  + " Expected:\n" + _infoResourceShowEntity + "\n"
                  + " Found:\n" + _existingResourceShowEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsTopMessageEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsTopMessageEntity.put("show_time", new TableInfo.Column("show_time", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopMessageEntity.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopMessageEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopMessageEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopMessageEntity = new TableInfo("TopMessageEntity", _columnsTopMessageEntity, _foreignKeysTopMessageEntity, _indicesTopMessageEntity);
        final TableInfo _existingTopMessageEntity = TableInfo.read(_db, "TopMessageEntity");
        if (!_infoTopMessageEntity.equals(_existingTopMessageEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "TopMessageEntity(com.belrafen.pumpkin_log.database.top_message.TopMessageEntity).\n"
                  + " Expected:\n" + _infoTopMessageEntity + "\n"
                  + " Found:\n" + _existingTopMessageEntity);
        }
        // Capacity 14 matches the fourteen columns put below.
        final HashMap<String, TableInfo.Column> _columnsPdsTaskTable = new HashMap<String, TableInfo.Column>(14);
        // taskId is the only not-null column and the sole primary-key column, so rows are
        // identified by this text id.
        _columnsPdsTaskTable.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdsTaskTable.put("driverId", new TableInfo.Column("driverId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdsTaskTable.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdsTaskTable.put("progress", new TableInfo.Column("progress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdsTaskTable.put("state", new TableInfo.Column("state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdsTaskTable.put("parentFileId", new TableInfo.Column("parentFileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdsTaskTable.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdsTaskTable.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdsTaskTable.put("fileShowUrl", new TableInfo.Column("fileShowUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdsTaskTable.put("fileType", new TableInfo.Column("fileType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdsTaskTable.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdsTaskTable.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdsTaskTable.put("fileId", new TableInfo.Column("fileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdsTaskTable.put("downloadProgress", new TableInfo.Column("downloadProgress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPdsTaskTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPdsTaskTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPdsTaskTable = new TableInfo("pds_task_table", _columnsPdsTaskTable, _foreignKeysPdsTaskTable, _indicesPdsTaskTable);
        final TableInfo _existingPdsTaskTable = TableInfo.read(_db, "pds_task_table");
        if (!_infoPdsTaskTable.equals(_existingPdsTaskTable)) {
          return new RoomOpenHelper.ValidationResult(false, "pds_task_table(com.belrafen.pumpkin_log.entity.PdsTaskStoreEntity).\n"
                  + " Expected:\n" + _infoPdsTaskTable + "\n"
                  + " Found:\n" + _existingPdsTaskTable);
        }
        final HashMap<String, TableInfo.Column> _columnsSaveFileTable = new HashMap<String, TableInfo.Column>(2);
        _columnsSaveFileTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveFileTable.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSaveFileTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSaveFileTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSaveFileTable = new TableInfo("save_file_table", _columnsSaveFileTable, _foreignKeysSaveFileTable, _indicesSaveFileTable);
        final TableInfo _existingSaveFileTable = TableInfo.read(_db, "save_file_table");
        if (!_infoSaveFileTable.equals(_existingSaveFileTable)) {
          return new RoomOpenHelper.ValidationResult(false, "save_file_table(com.belrafen.pumpkin_log.entity.SaveFileEntity).\n"
                  + " Expected:\n" + _infoSaveFileTable + "\n"
                  + " Found:\n" + _existingSaveFileTable);
        }
        // Reached only when all eight tables matched; the null message means there is no error to
        // report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1a25d005aef210a7047272f5edd4dd2c", "1e23b037ea4023bd3d6bc1a0f9b466a2");
    // The helper configuration carries the context, the database name and the callback built
    // above. The factory taken from the Room configuration then creates the actual helper, so the
    // storage backend is chosen outside this class.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the eight tables whose changes the tracker watches. Both maps are empty because the
  // schema has no FTS shadow tables and no views. A table added to the schema but left out of this
  // list would not notify observers.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "logger_info","logger_user_info","failed_logger","TrackRemindInfoEntity","ResourceShowEntity","TopMessageEntity","pds_task_table","save_file_table");
  }

  // Deletes every row from all eight tables but keeps the schema. The assertion makes the call
  // fail on the main thread.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All the deletes share one transaction, so either every table is emptied or, on failure, none
    // is.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `logger_info`");
      _db.execSQL("DELETE FROM `logger_user_info`");
      _db.execSQL("DELETE FROM `failed_logger`");
      _db.execSQL("DELETE FROM `TrackRemindInfoEntity`");
      _db.execSQL("DELETE FROM `ResourceShowEntity`");
      _db.execSQL("DELETE FROM `TopMessageEntity`");
      _db.execSQL("DELETE FROM `pds_task_table`");
      _db.execSQL("DELETE FROM `save_file_table`");
      super.setTransactionSuccessful();
    } finally {
      // This cleanup runs even if a delete throws. The transaction is ended, a full WAL checkpoint
      // flushes the log into the main file, and VACUUM then shrinks the file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If this call was nested in an outer
      // transaction, endTransaction leaves that transaction open and VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each of the eight DAO interfaces to the converter classes its implementation reports. The
  // base class uses this map to match them with the converters supplied in the configuration.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LoggerDao.class, LoggerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CommonLoggerDao.class, CommonLoggerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FailedLoggerDao.class, FailedLoggerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TrackRemindInfoDao.class, TrackRemindInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ResourceShowDao.class, ResourceShowDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TopMessageDao.class, TopMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PdsFileStoreDao.class, PdsFileStoreDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SaveFileDao.class, SaveFileDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, so an empty set is returned.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto migrations are defined. Upgrades to version 5 depend on whatever migrations or
  // fallback the configuration provides.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // Double-checked lazy creation. The unlocked read returns the cached DAO quickly, and the
  // recheck inside synchronized(this) stops two threads that both passed the first check from
  // building two instances. The other seven getters follow the same pattern and share this
  // monitor.
  @Override
  public LoggerDao loggerDao() {
    if (_loggerDao != null) {
      return _loggerDao;
    } else {
      synchronized(this) {
        if(_loggerDao == null) {
          _loggerDao = new LoggerDao_Impl(this);
        }
        return _loggerDao;
      }
    }
  }

  // Same lazy single-instance pattern as loggerDao, backed by _commonLoggerDao.
  @Override
  public CommonLoggerDao commonLoggerDao() {
    if (_commonLoggerDao != null) {
      return _commonLoggerDao;
    } else {
      synchronized(this) {
        if(_commonLoggerDao == null) {
          _commonLoggerDao = new CommonLoggerDao_Impl(this);
        }
        return _commonLoggerDao;
      }
    }
  }

  @Override
  public FailedLoggerDao failedLoggerDao() {
    if (_failedLoggerDao != null) {
      return _failedLoggerDao;
    } else {
      synchronized(this) {
        if(_failedLoggerDao == null) {
          _failedLoggerDao = new FailedLoggerDao_Impl(this);
        }
        return _failedLoggerDao;
      }
    }
  }

  // Same pattern; the TrackRemindInfoEntity DAO is created once and then reused.
  @Override
  public TrackRemindInfoDao getTrackRemindInfoDao() {
    if (_trackRemindInfoDao != null) {
      return _trackRemindInfoDao;
    } else {
      synchronized(this) {
        if(_trackRemindInfoDao == null) {
          _trackRemindInfoDao = new TrackRemindInfoDao_Impl(this);
        }
        return _trackRemindInfoDao;
      }
    }
  }

  @Override
  public ResourceShowDao getResourceShowDao() {
    if (_resourceShowDao != null) {
      return _resourceShowDao;
    } else {
      synchronized(this) {
        if(_resourceShowDao == null) {
          _resourceShowDao = new ResourceShowDao_Impl(this);
        }
        return _resourceShowDao;
      }
    }
  }

  @Override
  public TopMessageDao getTopMessageDao() {
    if (_topMessageDao != null) {
      return _topMessageDao;
    } else {
      synchronized(this) {
        if(_topMessageDao == null) {
          _topMessageDao = new TopMessageDao_Impl(this);
        }
        return _topMessageDao;
      }
    }
  }

  // Same pattern for the pds_task_table DAO; its implementation is built with this database.
  @Override
  public PdsFileStoreDao getPdsFileStoreDao() {
    if (_pdsFileStoreDao != null) {
      return _pdsFileStoreDao;
    } else {
      synchronized(this) {
        if(_pdsFileStoreDao == null) {
          _pdsFileStoreDao = new PdsFileStoreDao_Impl(this);
        }
        return _pdsFileStoreDao;
      }
    }
  }

  // Last of the eight getters. Like the others, it passes this database to its implementation's
  // constructor only on first use.
  @Override
  public SaveFileDao getSaveFileDao() {
    if (_saveFileDao != null) {
      return _saveFileDao;
    } else {
      synchronized(this) {
        if(_saveFileDao == null) {
          _saveFileDao = new SaveFileDao_Impl(this);
        }
        return _saveFileDao;
      }
    }
  }
}

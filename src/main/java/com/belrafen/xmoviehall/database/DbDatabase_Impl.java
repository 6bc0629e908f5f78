/*
 * Room database implementation in which the TABLES array drives creating, dropping, validating and
 * clearing the three tables. createOpenHelper wraps a RoomOpenHelper delegate that creates the
 * tables, stores IDENTITY_HASH in room_master_table and validates the schema after migrations.
 * onOpen hands the connection to the invalidation tracker. DAO getters build their implementation
 * lazily with double-checked locking over volatile fields.
 */
package com.belrafen.xmoviehall.database;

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

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database over the user, play-record and search-key tables at schema version 1. Each DAO is
 * built on first request and then reused for the life of this instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DbDatabase_Impl extends DbDatabase {
  private volatile UserInfoDao _userInfoDao;

  private volatile PlayRecordInfoDao _playRecordInfoDao;

  private volatile SearchKeyHistoryDao _searchKeyHistoryDao;

  // Pairs of table name and CREATE statement. The names must match those given to the invalidation
  // tracker, and each entry is used by create, drop, validate and clear.
  private static final String[][] TABLES = {
    {"user_info", "CREATE TABLE IF NOT EXISTS `user_info` (`user_id` INTEGER NOT NULL, `user_gender` TEXT, `user_phone` TEXT, `user_nickname` TEXT, `user_img` TEXT, `user_photo` TEXT, PRIMARY KEY(`user_id`))"},
    {"play_record", "CREATE TABLE IF NOT EXISTS `play_record` (`movieId` TEXT NOT NULL, `movieDuration` INTEGER NOT NULL, `playLength` INTEGER NOT NULL, `movieName` TEXT NOT NULL, `movieVerticalImage` TEXT NOT NULL, `movieHorizontalImage` TEXT NOT NULL, `movieCountry` TEXT, `movieYear` TEXT, `playState` INTEGER NOT NULL, `insertTime` INTEGER NOT NULL, `movieType` TEXT NOT NULL, `movieSeasonIsShow` INTEGER NOT NULL, `seasonId` TEXT, `seasonName` TEXT, `seriesId` TEXT, `seriesName` TEXT, PRIMARY KEY(`movieId`))"},
    {"search_keys", "CREATE TABLE IF NOT EXISTS `search_keys` (`movie_name_str` TEXT NOT NULL, `type_str` TEXT, `itemType` INTEGER NOT NULL, `time` INTEGER NOT NULL, `isTitle` INTEGER NOT NULL, `title` TEXT, `movie_id` TEXT, `movie_country` TEXT, `movie_year` TEXT, `index_type` INTEGER NOT NULL, `pageType` INTEGER NOT NULL, `code` TEXT, `error_code` TEXT, `error_info` TEXT, `message` TEXT, `date` TEXT, `timestamp` INTEGER NOT NULL, `device_id` TEXT, `msg_type` TEXT, `international_code` TEXT, PRIMARY KEY(`movie_name_str`))"}
  };

  // Written to room_master_table and passed to RoomOpenHelper as both the current and the legacy
  // hash, so Room rejects a database file whose stored hash differs.
  private static final String IDENTITY_HASH = "5d0f3b7e2c9a41e8b6f07a1d3c5e9b24";

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 is the schema version Room compares with the file's version to decide
    // whether migrations run.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        for (String[] _table : TABLES) {
          _db.execSQL(_table[1]);
        }
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single identity row when creation runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room discards data instead of migrating. Registered callbacks hear about it
        // through onDestructiveMigration after the drops.
        for (String[] _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table[0] + "`");
        }
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is initialised, so later queries and the
        // tracker work on the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before migrations run; none of the tables here is an
        // FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table must exist with columns; the column set is fixed by createAllTables above.
        for (String[] _table : TABLES) {
          final TableInfo _existing = TableInfo.read(_db, _table[0]);
          // TableInfo.read finds no columns for an absent table, so an empty column set means the
          // table is missing. Room throws on an invalid result.
          if (_existing.columns.isEmpty()) {
            return new RoomOpenHelper.ValidationResult(false, _table[0] + " missing");
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // A null configuration name gives an in-memory database, since the name is passed through
    // unchanged.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so both maps are empty and only the three table names
    // are observed.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_info", "play_record", "search_keys");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The deletes share one transaction, so either all three tables are emptied or none is.
      super.beginTransaction();
      for (String[] _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table[0] + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The FULL checkpoint runs even if a delete failed. It copies write-ahead log pages into the
      // main file before VACUUM compacts it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the caller still has an
      // outer transaction open, for example inside runInTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO class maps to the converter classes its implementation reports. Room checks these
    // against the converters supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserInfoDao.class, UserInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlayRecordInfoDao.class, PlayRecordInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchKeyHistoryDao.class, SearchKeyHistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty set and list: there are no auto migrations at version 1.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public UserInfoDao userInfoDao() {
    // Double-checked locking: once the DAO is built, the volatile read skips the lock, and the
    // second check inside the lock stops two threads from creating two instances.
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserInfoDao_Impl(this);
        }
        return _userInfoDao;
      }
    }
  }

  @Override
  public PlayRecordInfoDao playRecordDao() {
    // Same lazy pattern as userInfoDao, guarded by the same lock on this database.
    if (_playRecordInfoDao != null) {
      return _playRecordInfoDao;
    } else {
      synchronized(this) {
        if(_playRecordInfoDao == null) {
          _playRecordInfoDao = new PlayRecordInfoDao_Impl(this);
        }
        return _playRecordInfoDao;
      }
    }
  }

  @Override
  public SearchKeyHistoryDao searchKeyHistory() {
    // Same pattern again; all three getters synchronize on this instance.
    if (_searchKeyHistoryDao != null) {
      return _searchKeyHistoryDao;
    } else {
      synchronized(this) {
        if(_searchKeyHistoryDao == null) {
          _searchKeyHistoryDao = new SearchKeyHistoryDao_Impl(this);
        }
        return _searchKeyHistoryDao;
      }
    }
  }
}

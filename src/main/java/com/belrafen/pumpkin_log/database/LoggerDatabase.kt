/*
 * Declares the app's single Room database, which holds eight entity tables at schema version 5,
 * and hands out a DAO for each table. Callers reach it through getInstance, which builds one
 * shared instance on first use from the library's application context. Each version step from 1 to
 * 5 has a migration that only creates one new table, so existing rows survive an upgrade. All
 * steps are registered at build time and Room chains them in order, so a version 1 file runs all
 * four. Queries are also allowed on the main thread.
 */
package com.belrafen.pumpkin_log.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.belrafen.base.library.NetLibrary
import com.belrafen.pumpkin_log.database.resource_show.ResourceShowDao
import com.belrafen.pumpkin_log.database.resource_show.ResourceShowEntity
import com.belrafen.pumpkin_log.database.top_message.TopMessageDao
import com.belrafen.pumpkin_log.database.top_message.TopMessageEntity
import com.belrafen.pumpkin_log.database.track_remind.TrackRemindInfoDao
import com.belrafen.pumpkin_log.database.track_remind.TrackRemindInfoEntity
import com.belrafen.pumpkin_log.entity.CommonLoggerUserEntity
import com.belrafen.pumpkin_log.entity.FailedLoggerEntity
import com.belrafen.pumpkin_log.entity.LoggerEntity
import com.belrafen.pumpkin_log.entity.PdsTaskStoreEntity
import com.belrafen.pumpkin_log.entity.SaveFileEntity

/**
 * Raising version requires a matching Migration in buildDataBase, because no destructive fallback
 * is set and Room throws on open without one.
 */
@Database(
    entities = [LoggerEntity::class, CommonLoggerUserEntity::class, FailedLoggerEntity::class, TrackRemindInfoEntity::class, ResourceShowEntity::class, TopMessageEntity::class, PdsTaskStoreEntity::class, SaveFileEntity::class],
    version = 5,
    exportSchema = false
)
abstract class LoggerDatabase : RoomDatabase() {

    abstract fun loggerDao(): LoggerDao

    abstract fun failedLoggerDao(): FailedLoggerDao

    abstract fun commonLoggerDao(): CommonLoggerDao

    abstract fun getTrackRemindInfoDao(): TrackRemindInfoDao

    abstract fun getResourceShowDao(): ResourceShowDao

    abstract fun getTopMessageDao(): TopMessageDao

    abstract fun getPdsFileStoreDao(): PdsFileStoreDao

    abstract fun getSaveFileDao():SaveFileDao

    companion object {

        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This SQL must match ResourceShowEntity's columns and key exactly, or Room's
                // schema check after migrating fails.
                database.execSQL("CREATE TABLE `ResourceShowEntity` (`currentTimes` INTEGER NOT NULL, `user_id` TEXT, `activity_id` TEXT, `show_times` INTEGER NOT NULL, PRIMARY KEY(`currentTimes`))")
            }
        }

        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE `TopMessageEntity` (`show_time` INTEGER NOT NULL, `message` TEXT, PRIMARY KEY(`show_time`))")
            }
        }

        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // With IF NOT EXISTS, this step does not fail when the table is already present.
                database.execSQL("CREATE TABLE IF NOT EXISTS `pds_task_table` (`taskId` TEXT NOT NULL, `driverId` TEXT, `createTime` INTEGER, `progress` INTEGER, `state` INTEGER, `parentFileId` TEXT, `filePath` TEXT, `fileName` TEXT, `fileShowUrl` TEXT, `fileType` TEXT, `category` TEXT, `size` INTEGER, `fileId` TEXT, `downloadProgress` INTEGER, PRIMARY KEY(`taskId`))")
            }
        }

        private val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `save_file_table` (`id` TEXT NOT NULL, `filePath` TEXT, PRIMARY KEY(`id`))")
            }
        }


        @Volatile
        private var instance: LoggerDatabase? = null

        fun getInstance(): LoggerDatabase {
            // The first check skips the lock once the instance exists. The second check, made
            // under the lock, stops two threads that both saw null from building two databases.
            instance ?: synchronized(this) {
                instance ?: buildDataBase(NetLibrary.getApplicationContext()).also {
                    instance = it
                }
            }
            // Not null here, because the block above either found an instance or assigned a new
            // one, or else it threw.
            return instance!!
        }

        /**
         * context!! throws NullPointerException if a null context arrives, so getInstance only
         * works once NetLibrary can supply an application context.
         */
        private fun buildDataBase(context: Context?) = Room.databaseBuilder(
            context!!,
            LoggerDatabase::class.java,
            "pumpkin-light" + "-" + "logger" + "-" + "database"
        ).allowMainThreadQueries().addMigrations(MIGRATION_1_2).addMigrations(MIGRATION_2_3)
            .addMigrations(MIGRATION_3_4)
            .addMigrations(MIGRATION_4_5)
            .addCallback(object : Callback() {}).build()
    }
}

/*
 * Room database for the user, play record and search keyword tables, kept as one lazily built
 * instance for the whole process. getInstance builds it from the application context on first use.
 * The manager objects call the DAO accessors synchronously.
 */
package com.belrafen.xmoviehall.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.belrafen.xmoviehall.application.PumpkinApplication
import com.belrafen.xmoviehall.entity.PlayRecordEntity
import com.belrafen.xmoviehall.entity.UserEntity
import com.belrafen.xmoviehall.entity.search.WordsSearchEntity

/**
 * 功    能：数据库操作
 */
@Database(entities = [UserEntity::class, PlayRecordEntity::class, WordsSearchEntity::class], version = 1, exportSchema = false)
abstract class DbDatabase : RoomDatabase() {
    abstract fun userInfoDao(): UserInfoDao
    abstract fun playRecordDao(): PlayRecordInfoDao
    abstract fun searchKeyHistory(): SearchKeyHistoryDao

    companion object {
        // 创建单例实例类
        @Volatile
        private var instance: DbDatabase? = null

        /**
         * Main-thread queries are allowed because the managers call DAO methods directly on the
         * caller's thread, which Room would otherwise reject.
         */
        private fun buildDataBase(context: Context): DbDatabase {
            return Room.databaseBuilder(context, DbDatabase::class.java, "pumpkin-glasses-com.belrafen.xmoviehall.database")
                    .allowMainThreadQueries()
                    .addCallback(object : RoomDatabase.Callback() {}).build()
        }

        /**
         * The volatile field lets the fast path skip the lock. The second null check inside
         * synchronized stops two threads from each building a database. It throws if the
         * application instance is still null.
         */
        fun getInstance(): DbDatabase {
            if (null == instance) {
                synchronized(this) {
                    if (instance == null)
                        instance = buildDataBase(PumpkinApplication.getInstance()!!)
                }
            }
            return instance!!
        }
    }
}

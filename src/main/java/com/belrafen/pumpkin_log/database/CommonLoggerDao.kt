/*
 * Room data-access interface for the logger_user_info table. It can read every row or just the
 * first, insert with replace-on-conflict, update or delete one entity matched by primary key, or
 * clear the table.
 */
package com.belrafen.pumpkin_log.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.belrafen.pumpkin_log.entity.CommonLoggerUserEntity

@Dao
interface CommonLoggerDao {

    /**
     * Room returns an empty list, not null, when the table has no rows.
     */
    @Query("SELECT * FROM logger_user_info")
    fun getAllLoggerInfo(): List<CommonLoggerUserEntity>?

    @Query("SELECT * FROM logger_user_info LIMIT 1")
    fun getLoggerInfo(): CommonLoggerUserEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(loggerEntity: CommonLoggerUserEntity)

    @Update
    fun update(loggerEntity: CommonLoggerUserEntity)

    @Delete
    fun delete(loggerEntity: CommonLoggerUserEntity)

    /**
     * Unlike delete, this removes every row without needing an entity to match.
     */
    @Query("delete from logger_user_info")
    fun deleteAll()

}

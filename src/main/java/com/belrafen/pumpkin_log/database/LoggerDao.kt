/*
 * Room data-access interface for logger_info. It is the only DAO here that filters rows by
 * loggerType and can update or delete a whole list in one call. Both the single and list forms of
 * update and delete match rows by primary key.
 */
package com.belrafen.pumpkin_log.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.belrafen.pumpkin_log.entity.LoggerEntity
import com.belrafen.pumpkin_log.type.LoggerType

@Dao
interface LoggerDao {

    /**
     * Room returns an empty list, not null, when nothing matches.
     */
    @Query("SELECT * FROM logger_info")
    fun getAllLoggerInfo(): List<LoggerEntity>?

    @Query("SELECT * FROM logger_info where loggerType=:loggerType")
    fun getAllLoggerInfoByLoggerType(@LoggerType loggerType: String): List<LoggerEntity>?

    @Query("SELECT * FROM logger_info LIMIT 1")
    fun getLoggerInfo(): LoggerEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(loggerEntity: LoggerEntity)

    @Update
    fun update(loggerEntity: LoggerEntity)

    /**
     * Room applies every element inside one transaction.
     */
    @Update
    fun update(loggerList: List<LoggerEntity>)

    @Delete
    fun delete(loggerEntity: LoggerEntity)

    @Delete
    fun deleteLoggerList(loggerList: List<LoggerEntity>)

    @Query("delete from logger_info")
    fun deleteAll()

}

/*
 * Room data-access interface for the failed_logger table, with the same operations as the other
 * logger DAOs. Room generates the implementation at build time.
 */
package com.belrafen.pumpkin_log.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.belrafen.pumpkin_log.entity.FailedLoggerEntity

@Dao
interface FailedLoggerDao {

    @Query("SELECT * FROM failed_logger")
    fun getAllLoggerInfo(): List<FailedLoggerEntity>?

    @Query("SELECT * FROM failed_logger LIMIT 1")
    fun getLoggerInfo(): FailedLoggerEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(loggerEntity: FailedLoggerEntity)

    /**
     * The row is matched by the entity's primary key, and if no row matches, nothing changes.
     */
    @Update
    fun update(loggerEntity: FailedLoggerEntity)

    @Delete
    fun delete(loggerEntity: FailedLoggerEntity)

    @Query("delete from failed_logger")
    fun deleteAll()

}

package com.belrafen.pumpkin_log.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table holding one failed log as text; id 0 is auto-assigned.
 */
@Entity(tableName = "failed_logger")
data class FailedLoggerEntity(
    @PrimaryKey(autoGenerate = true) val id : Int = 0, var failedLogger: String) {

}

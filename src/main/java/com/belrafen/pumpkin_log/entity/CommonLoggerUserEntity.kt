package com.belrafen.pumpkin_log.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table; id 0 lets Room assign the key on insert.
 */
@Entity(tableName = "logger_user_info")
data class CommonLoggerUserEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    var user_phone: String, var user_status: Int,var user_id:String) {

}

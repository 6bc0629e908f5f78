package com.belrafen.pumpkin_log.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.belrafen.pumpkin_log.type.LoggerType

/**
 * 日志实体保存
 * */
@Entity(tableName = "logger_info")
data class LoggerEntity(

    @PrimaryKey(autoGenerate = true)
    val id:Int = 0,

    //日志类型 在这个表中用以区分是哪种类型存储的 比如 曝光日志  点击日志
    @LoggerType
    val loggerType:String,

    //日志内容 以json方式进行保存
    val  loggerJson:String
)

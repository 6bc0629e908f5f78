package com.belrafen.pumpkin_log.entity

/**
 * 用于装这些日志帧的集合
 * */
data class LogFrameEntity(
    //上传的公共日志参数
    val t:CommonLoggerEntity,
    //在这个实体中具体的操作日志都在这个集合中
    val a:List<ActionLog>,
)

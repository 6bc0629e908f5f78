@file:JvmName("LoggerTypeKt")

package com.belrafen.pumpkin_log.type

/**
 * function :       日志类型常量
 */
/**
 * function :   启动日志
 */
const val  STARTUP = "0"
/**
 * function :   播放相关日志
 */
const val  MOVIEPLAY = "1"
/**
 * function :   行为日志
 */
const val  USERACTION = "2"
/**
 * function :   下载日志
 */
const val  DOWNLOAD = "3"

/**
 * function :   前贴相关日志
 */
const val  ADVERTISE = "4"

/**
 *  function :  预告片行为日志
 */
const val  TRAILERPLAY = "5"

/**
 *  function :  直播行为日志
 */
const val  LIVE = "6"

/**
 *  function :  接口相关日志
 */
const val  INTERFACE = "7"

/**
 *  function :  画中画播放
 */
const val  PIP_PLAY = "8"
/**
 *  function :  画中画直播
 */
const val  PIP_LIVE = "9"

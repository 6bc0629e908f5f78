package com.belrafen.pumpkin_log.type

/**
 * function : 日志类型注解，取值见 LoggerTypeKt 中定义的常量
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class LoggerType

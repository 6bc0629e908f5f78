package com.belrafen.pumpkin_log

/**
 * 启动方式
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class StartKind

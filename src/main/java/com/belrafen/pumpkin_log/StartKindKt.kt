@file:JvmName("StartKindKt")

package com.belrafen.pumpkin_log

/**
 * 启动目录为MAIN
 */
const val MAIN = "MAIN"

/**
 * 启动为PUSH
 */
const val PUSH = "PUSH"

/**
 * 后台
 */
const val BACKGROUND = "BACKGROUND"

/**
 * 未知
 */
const val UNKNOWN = "UNKNOWN"

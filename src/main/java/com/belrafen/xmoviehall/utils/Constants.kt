/*
 * Compile-time switches and resolution tag strings shared across the app. IS_SHOW_CHECK_VERSION is
 * the only mutable field, a process-wide flag.
 */
package com.belrafen.xmoviehall.utils

/**
 * 全局常量：发布开关、升级检查开关和清晰度（media_resolution）标识
 */
object Constants {

    /**
     * 正式发布版本，为true时关闭日志
     */
    const val PUBLISH_VERSION = false

    /**
     * 启动时是否检查升级
     */
    const val IS_NEED_UPDATE = true

    /**
     * 本次启动是否已经检查过版本
     */
    @JvmField
    var IS_SHOW_CHECK_VERSION = false

    const val HDR = "HDR"
    const val HDR4K = "HDR4K"
    const val PURE_4K = "4K"
    const val MULTI_BIT = "MULTI_BIT"
}

@file:JvmName("NetworkUtilKt")

package cn.belrafen.base.util_lib.net

/**
 * 没有网络
 */
const val NET_STATE_NULL = 2

/**
 * WIFI联网
 */
const val NET_STATE_WIFI = 0

/**
 * 手机联网
 */
const val NET_STATE_MOBILE = 1

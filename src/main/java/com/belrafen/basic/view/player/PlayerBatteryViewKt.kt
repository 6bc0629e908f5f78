/*
 * Power-state codes stored in PlayerBatteryView's powerState: unknown, connected, disconnected.
 */
@file:JvmName("PlayerBatteryViewKt")

package com.belrafen.basic.view.player

/**
 * 播放器顶部状态栏的电池控件
 *
 */

/**
 * 0,初始化的未知情况
 * 1,连接电源
 * 2,断开电源
 */
const val POWER_CONNECT_UN_KNOW = 0
const val POWER_CONNECT_TRUE = 1
const val POWER_CONNECT_FALSE = 2

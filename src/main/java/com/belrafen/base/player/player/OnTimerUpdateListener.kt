/*
 * Single-callback interface: the implementer gets position, duration and buffer percentage
 * together in one call.
 */
package com.belrafen.base.player.player

/**
 * 定时器代理开启时，播放器辅助类定时回调当前位置、时长和缓冲进度
 */
interface OnTimerUpdateListener {
    fun onTimerUpdate(curr: Int, duration: Int, bufferPercentage: Int)
}

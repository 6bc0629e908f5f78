package cn.belrafen.player.ui

/**
 * Controls hide after 5,000 ms (5 s).
 */
const val HIDE_UI_DELAY_TIME = 5000L
const val NO_SCROLL = 0
/***亮度 */
const val SCROLL_FOR_LIGHT = 1

/***声音 */
const val SCROLL_FOR_VOLUME = 2
const val SCROLL_FOR_PROGRESS = 3
const val INVALID_TOUCH = -1

/**
 * 长距离触屏操作类型
 * 长按
 */
const val LONG_PRESS_TYPE = 4

//缩放系数
const val PROCESS_SCROLL_SEEK_COEFFICIENT = 0.33f
private const val TAP_DELAY_TIME = 500L//点按时间
private const val INVALID_PROGRESS = -1

/**
 * 10 * 1000 = 10,000 ms (10 s).
 */
private const val START_POSITION_THRESHOLD: Int = 10 * 1000

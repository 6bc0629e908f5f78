package com.belrafen.xmoviehall.player

/**
 * 调整进度
 */
const val SCROLL_FOR_PROGRESS: Int = 3

/**
 * 不滑动
 */
const val NO_SCROLL = 0

/**
 * ui 滑动隐藏时间
 */
const val HIDE_UI_DELAY_TIME = 5000L

/**
 * 进度滑动系数
 */
const val PROCESS_SCROLL_SEEK_COEFFICIENT = 0.25f

/**
 * 调整声音
 */
const val SCROLL_FOR_VOLUME: Int = 2

/**
 * 调整光
 */
const val SCROLL_FOR_LIGHT = 1

/**
 * 长按手势判断
 */
const val LONG_PRESS_TYPE = 4

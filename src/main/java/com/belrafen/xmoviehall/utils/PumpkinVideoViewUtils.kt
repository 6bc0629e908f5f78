/*
 * Formats a millisecond position after truncating it to whole seconds, e.g. 61999 ms is formatted
 * as 61 seconds.
 */
package com.belrafen.xmoviehall.utils

import cn.belrafen.base.util_lib.PlayerTimeFormatUtil

object PumpkinVideoViewUtils {

    /**
     * 毫秒格式化为 mm:ss，满一小时为 hh:mm:ss
     */
    @JvmStatic
    fun stringForTime(timeMs: Long): String = PlayerTimeFormatUtil.formatSecondsTimeStr((timeMs / 1000).toInt())
}

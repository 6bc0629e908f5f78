/*
 * Pins three time formatters by example: the player format, the history format and the conversion
 * format.
 */
package com.belrafen.xmoviehall.utils

import cn.belrafen.base.util_lib.PlayerTimeFormatUtil
import org.junit.Assert.assertEquals
import org.junit.Test

class TimeFormatTest {

    @Test
    fun playerTimeShowsHoursOnlyFromAnHourOn() {
        // 1999 ms is cut down to 1 whole second, not rounded up to 2.
        assertEquals("00:01", PlayerTimeFormatUtil.formatMillisecondTimeStr(1999))
        assertEquals("02:05", PlayerTimeFormatUtil.formatSecondsTimeStr(125))
        assertEquals("01:02:05", PlayerTimeFormatUtil.formatSecondsTimeStr(3725))
    }

    @Test
    fun historyTimeShowsTheTwoLargestUnits() {
        assertEquals("05秒", HistoryFormatUtil.formatSecondsTimeStr(5))
        // 125 s shows only the minutes, so the 5 seconds are dropped.
        assertEquals("02分钟", HistoryFormatUtil.formatSecondsTimeStr(125))
        assertEquals("01小时02分钟", HistoryFormatUtil.formatMillisecondTimeStr(3725_000))
    }

    @Test
    fun conversionTimeKeepsAZeroHour() {
        assertEquals("0小时2分5秒", ConversionTimeUtils.stringForTime(125))
        assertEquals("1小时2分5秒", ConversionTimeUtils.stringForTime(3725))
    }
}

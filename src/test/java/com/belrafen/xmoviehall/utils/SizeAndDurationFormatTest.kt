package com.belrafen.xmoviehall.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class SizeAndDurationFormatTest {

    @Test
    fun fileSizeUsesTheLargestUnitWithTwoDecimals() {
        assertEquals("500B", AppUtil.FormetFileSize(500))
        assertEquals("1.50KB", AppUtil.FormetFileSize(1536))
        assertEquals("3.00MB", AppUtil.FormetFileSize(3L * 1024 * 1024))
    }

    @Test
    fun movieDurationInSecondsShowsHoursAndMinutes() {
        assertEquals("1小时30分钟", 5400L.formatTimeToString())
        assertEquals("0小时2分钟", 125L.formatTimeToString())
    }

    @Test
    fun playerTimeIsGivenInMilliseconds() {
        assertEquals("01:02:05", PumpkinVideoViewUtils.stringForTime(3_725_000L))
    }
}

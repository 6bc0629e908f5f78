/*
 * Turns a number of seconds into hours, minutes and seconds with Chinese unit labels, always
 * printing all three parts, e.g. 3725 gives 1小时2分5秒 and 59 gives 0小时0分59秒.
 */
package com.belrafen.xmoviehall.utils

object ConversionTimeUtils {
    fun stringForTime(timeTotal: Int): String {
        var minute: Int
        var second: Int
        var hour = 0
        when {
            timeTotal >= 3600 -> {
                hour = timeTotal / 3600
                minute = (timeTotal % 3600) / 60
                second = (timeTotal % 3600) % 60
            }
            else -> {
                minute = timeTotal / 60
                second = timeTotal % 60
            }
        }

        return "$hour" + "小时" + "$minute" + "分" + "$second" + "秒"
    }
}

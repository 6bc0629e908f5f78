/*
 * Formats a duration as zero-padded "mm:ss", or "hh:mm:ss" once it reaches an hour.
 */
package cn.belrafen.base.util_lib

/**
 * 把毫秒/秒格式化成00:00
 */
object PlayerTimeFormatUtil {

    @JvmStatic
    fun formatMillisecondTimeStr(time: Int): String {
        // Integer division drops the sub-second part, so 1999 ms becomes 1 s and prints "00:01".
        return formatSecondsTimeStr(time / 1000)
    }

    private fun padTwoDigits(num: Int): String {
        // Only values up to 9 are padded, so 7 gives "07" and 123 stays "123".
        return if (num <= 9) "0$num" else "" + num
    }

    @JvmStatic
    fun formatSecondsTimeStr(time: Int): String {
        val seconds = time % 60
        var minutes = time / 60
        var hours = 0

        // Example: 3725 s gives seconds 5 and minutes 62, which this splits into 1 hour and 2
        // minutes, giving "01:02:05".
        if (minutes >= 60) {
            hours = minutes / 60
            minutes %= 60
        }

        return if (hours > 0) {
            padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds)
        } else {
            padTwoDigits(minutes) + ":" + padTwoDigits(seconds)
        }
    }
}

/*
 * Formats playback positions, given in milliseconds or seconds, as zero-padded durations that show
 * only the largest units: hours and minutes from one hour up, minutes alone from one minute,
 * otherwise seconds.
 */
package com.belrafen.xmoviehall.utils

object HistoryFormatUtil {

    /**
     * 将毫秒转成具体时间
     */
    @JvmStatic
    fun formatMillisecondTimeStr(time: Int): String {
        // Integer division drops the sub-second part, e.g. 61999 ms becomes 61 s, shown as 01分钟.
        val second: Int = time / 1000
        return formatSecondsTimeStr(second)
    }

    /**
     * 格式化播放时间
     *
     * @return 格式化后的时间
     */
    @JvmStatic
    fun formatSecondsTimeStr(time: Int): String {
        //秒
        val second: Int = time % 60
        val minute = time / 60
        //分钟
        val minuteTemp: Int = minute % 60
        //小时
        val hourTemp = minute / 60

        // Seconds are dropped once a minute is reached, e.g. 3725 s gives hourTemp 1 and
        // minuteTemp 2, so "01小时02分钟".
        return if (hourTemp > 0) {
            formatTime(hourTemp) + "小时" + formatTime(minuteTemp) + "分钟"
        } else {
            if (minuteTemp > 0) {
                formatTime(minuteTemp) + "分钟"
            } else {
                formatTime(second) + "秒"
            }
        }
    }

    private fun formatTime(num: Int): String {
        // Pads single digits to two characters; 100 and above print as they are.
        return if (num > 9) "$num" else "0$num"

    }
}

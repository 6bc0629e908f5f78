/*
 * Measures this app's download rate. The received byte count and time from the previous call are
 * kept in shared fields, and the rate is the difference between them divided by the elapsed time.
 */
package cn.belrafen.base.util_lib.net

import android.content.Context
import android.net.TrafficStats
import android.os.SystemClock

/**
 * 统计本应用的下行网速
 */
object NetworkSpeedUtil {

    private var lastRxBytes = 0L
    private var lastTime = 0L

    /**
     * 上次调用到这次调用之间的平均下行网速，如"256KB/s"、"1.5MB/s"。
     * 第一次调用只记录基准，和不支持流量统计时一样返回空字符串。
     */
    @JvmStatic
    fun getNetSpeed(context: Context): String {
        val rxBytes = TrafficStats.getUidRxBytes(context.applicationInfo.uid)
        if (rxBytes == TrafficStats.UNSUPPORTED.toLong()) return ""
        val now = SystemClock.elapsedRealtime()
        val bytes = rxBytes - lastRxBytes
        val millis = now - lastTime
        val hasBase = lastTime != 0L
        lastRxBytes = rxBytes
        lastTime = now
        if (!hasBase || millis <= 0) return ""
        // Example: 3,145,728 bytes over 2000 ms give 1536 KB/s, shown as 1.5MB/s; integer division
        // drops any fraction of a KB/s.
        val kbPerSecond = bytes * 1000 / millis / 1024
        return if (kbPerSecond >= 1024) String.format("%.1fMB/s", kbPerSecond / 1024f) else "${kbPerSecond}KB/s"
    }
}

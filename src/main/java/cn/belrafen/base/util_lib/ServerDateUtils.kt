/*
 * Stores how far a server millisecond timestamp is from the local clock, and adds that offset to
 * later local readings. Before any successful calibration the offset is 0, so local time is
 * returned.
 */
package cn.belrafen.base.util_lib

import android.text.TextUtils

object ServerDateUtils {
    // 校准时间差
    private var serverTimeOffset = 0L

    // 校准时间
    fun verifyServerTime(serverTimestamp: String) {
        if (TextUtils.isEmpty(serverTimestamp)) {
            return
        }
        // A non-numeric string makes toLong throw, which is caught here and leaves the previous
        // offset unchanged.
        try {
            serverTimeOffset = serverTimestamp.toLong() - System.currentTimeMillis()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 获取当前服务器时间
    fun getServerTime(): Long = System.currentTimeMillis() + serverTimeOffset
}

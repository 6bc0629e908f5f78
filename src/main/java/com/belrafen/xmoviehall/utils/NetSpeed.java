/*
 * Estimates download speed in KB per second by dividing the change in the received-byte counter
 * since the previous call by the elapsed milliseconds; each instance keeps its own previous
 * sample, so repeated calls must go to the same instance.
 */
package com.belrafen.xmoviehall.utils;

import android.net.TrafficStats;

public class NetSpeed {

    private static final String TAG = "NetSpeed";

    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    public long getNetSpeed(int uid) {
        // 1、通过蜂窝或wifi获取底层流量信息
        long totalRxBytes = getTotalRxBytes(uid);
        long currentTimeStamp = System.currentTimeMillis();
        long units = 0;
        // 2、统计流量
        if (currentTimeStamp - lastTimeStamp != 0) {
            long diff_timeStamp = currentTimeStamp - lastTimeStamp;
            long diff_data = totalRxBytes - lastTotalRxBytes;
            // For example, 500 KB more over 2000 ms gives 500 * 1000 / 2000 = 250. Calls within
            // the same millisecond return 0 and keep the old baseline.
            units = (diff_data * 1000 / diff_timeStamp) ;
            lastTimeStamp = currentTimeStamp;
            lastTotalRxBytes = totalRxBytes;
        }
        return units;
    }


    /**
     * 获取自开机到现在设备接收的总流量（KB）
     */
    public long getTotalRxBytes(int uid) {
        // 不支持则显示0
        return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0
                : (TrafficStats.getTotalRxBytes() / 1024);
    }


}

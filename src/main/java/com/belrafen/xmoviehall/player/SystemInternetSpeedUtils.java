/*
 * Single shared sampler that posts a repeating main-thread task. Each run compares this app's
 * received byte count with the previous sample and reports the rate.
 */
package com.belrafen.xmoviehall.player;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 本应用的下行网速：start 后每秒回调一次（字节/秒），再次 start 时替换上一个回调
 */
public class SystemInternetSpeedUtils {

    private static final SystemInternetSpeedUtils INSTANCE = new SystemInternetSpeedUtils();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public static SystemInternetSpeedUtils getInstance() {
        return INSTANCE;
    }

    public void start(Context context, final InternetSpeedCallBack callBack) {
        if (tick != null) {
            // Stops the old loop so only one sampler runs and the earlier callback gets no more
            // values.
            handler.removeCallbacks(tick);
        }
        final int uid = context.getApplicationInfo().uid;
        tick = new Runnable() {
            private long lastBytes = TrafficStats.getUidRxBytes(uid);
            private long lastTime = SystemClock.elapsedRealtime();

            @Override
            public void run() {
                long bytes = TrafficStats.getUidRxBytes(uid);
                long now = SystemClock.elapsedRealtime();
                // Skips reporting when the counter is unsupported or no time has passed, which
                // also avoids dividing by zero.
                if (bytes != TrafficStats.UNSUPPORTED && now > lastTime) {
                    // Example: 1,500,000 new bytes over 1,200 ms give 1,500,000 × 1000 / 1200 =
                    // 1,250,000 bytes per second.
                    callBack.returnSpeedValue((bytes - lastBytes) * 1000 / (now - lastTime));
                }
                lastBytes = bytes;
                lastTime = now;
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(tick, 1000);
    }

    public interface InternetSpeedCallBack {
        void returnSpeedValue(long value);
    }
}

/*
 * Debug logging gate: d() writes through android.util.Log only while the public LOG_OPEN flag is
 * true, and the flag starts false.
 */
package com.belrafen.base.player.log;

import android.util.Log;

public class PLog {
    public static boolean LOG_OPEN = false;

    public static void d(String tag, String msg) {
        if (LOG_OPEN) Log.d(tag, msg);
    }
}

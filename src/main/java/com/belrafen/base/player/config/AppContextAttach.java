/*
 * Holds one process-wide application Context: attach() stores the application context of whatever
 * Context it is given, and getApplicationContext() returns null until attach has run.
 */
package com.belrafen.base.player.config;

import android.content.Context;

public class AppContextAttach {
    private static Context mAppContext;

    public static void attach(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return mAppContext;
    }
}

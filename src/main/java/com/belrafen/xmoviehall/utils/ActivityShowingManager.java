/*
 * Holds one process-wide slot for the current Activity through a weak reference, so the slot never
 * keeps an Activity from being collected.
 */
package com.belrafen.xmoviehall.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记录当前显示在前台的Activity（弱引用，不阻止其回收）
 */
public class ActivityShowingManager {

    private static final ActivityShowingManager INSTANCE = new ActivityShowingManager();

    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static ActivityShowingManager getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        // Returns null if nothing was set or the Activity has been collected, so callers must
        // check the result.
        return currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }
}

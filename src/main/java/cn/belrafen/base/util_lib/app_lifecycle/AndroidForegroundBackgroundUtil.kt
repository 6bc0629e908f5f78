/*
 * Tracks whether the app is in the foreground by counting activities between onStart and onStop.
 * It also feeds ActivityManagerBelrafen on activity create and destroy. init must run once
 * UtilLibrary.getApp() returns the Application, before any of this state is meaningful. When the
 * started count drops to zero, the single listener and then every registered listener get
 * goInBackground. When the count rises from zero after the first launch, they get backForeground.
 */
package cn.belrafen.base.util_lib.app_lifecycle

import android.app.Activity
import android.os.Bundle
import cn.belrafen.base.util_lib.UtilLibrary

/**
 * 判断APP是否在后台
 */
object AndroidForegroundBackgroundUtil {
    private var listener:BackGroundListener? = null
    /**
     * A new activity's onStart runs before the old one's onStop, so moving between screens goes
     * 1→2→1 and never touches zero.
     */
    private var activeActivityCount = 0
    /**
     * Prevents backForeground on the first activity start at launch, because the count is zero
     * there without the app ever having been in the background.
     */
    private var firstStart = true

    /** Returns true if the app is in background   */
    val isInBackground: Boolean
        get() = activeActivityCount == 0

    var backGroundListener: BackGroundListener?
        get()  = listener
    set(value) {
        listener = value
    }

    /**
     * Each call registers one more callback, which would count every start and stop again, so it
     * should be called only once.
     */
    fun init() {
        UtilLibrary.getApp().registerActivityLifecycleCallbacks(object : SimpleLifecycleCallback() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                ActivityManagerBelrafen.addActivity(activity)
            }


            override fun onActivityDestroyed(activity: Activity) {
                ActivityManagerBelrafen.removeActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                // Example: the user leaves, so the count drops 1→0 and goInBackground fires. On
                // return the count is 0 again and firstStart is false, so backForeground fires
                // before the count becomes 1.
                if (!firstStart && activeActivityCount == 0){
                    backGroundListener?.backForeground()
                    for (listener in backGroundListeners) {
                        listener.backForeground()
                    }
                }
                firstStart = false
                activeActivityCount++
            }

            override fun onActivityStopped(activity: Activity) {
                activeActivityCount--
                if (activeActivityCount == 0) {
                    backGroundListener?.goInBackground()
                    for (listener in backGroundListeners) {
                        listener.goInBackground()
                    }
                }
            }
        })
    }

    interface BackGroundListener {
        fun backForeground()
        fun goInBackground()
    }

    var backGroundListeners:MutableList<BackGroundListener> = mutableListOf()


    /**
     * Duplicates are skipped, so a listener is notified once per event.
     */
    fun addBackGroundListener(backGroundListener: BackGroundListener) {
        if (!backGroundListeners.contains(backGroundListener)){
            backGroundListeners.add(backGroundListener)
        }
    }

    fun clearListener() {
        backGroundListeners.clear()
    }

    fun removeBackGroundListener(backGroundListener: BackGroundListener) {
        backGroundListeners.remove(backGroundListener)
    }
}

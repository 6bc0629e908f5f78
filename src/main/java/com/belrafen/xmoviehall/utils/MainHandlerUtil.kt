/*
 * Wraps a main-looper Handler that tracks one immediate and one delayed task, so each can be
 * cancelled later. With isReset true, a new post first removes the previous task of the same kind.
 * With isReset false, earlier posts stay queued, and only the newest Runnable instance is
 * remembered, so the remove methods can no longer cancel the older ones.
 */
package com.belrafen.xmoviehall.utils

import android.os.Handler
import android.os.Looper

/**
 * 主线程的定时器
 */
class MainHandlerUtil {
    /**
     * Created in init, so it is non-null after construction; every runnable runs on the main
     * thread.
     */
    private var mMainHandler: Handler? = null
    private var mRunnable: Runnable? = null
    private var mDelayedRunnable: Runnable? = null

    /**
     * 设置handler
     * isReset 是否清除上一个callback
     */
    fun post(isReset: Boolean, runnable: Runnable) {
        // removeCallback cancels only the immediate runnable and leaves the delayed one queued.
        if (isReset) {
            removeCallback()
        }
        mRunnable = runnable
        mRunnable?.let {
            mMainHandler?.post(it)
        }
    }

    /**
     * 设置延时的handler
     * delayMillis 延时时间
     * isReset 是否清除上一个callback
     */
    fun postDelayed(delayMillis: Long = 1000, isReset: Boolean = true, runnable: Runnable) {
        // By default a new delayed post replaces the pending one, e.g. calling twice within a
        // second runs only the second runnable.
        if (isReset) {
            removeDelayedCallback()
        }
        mDelayedRunnable = runnable
        mDelayedRunnable?.let {
            mMainHandler?.postDelayed(it, delayMillis)
        }
    }


    /**
     * 暂停runnable
     */
    fun removeCallback() {
        mRunnable?.let {
            mMainHandler?.removeCallbacks(it)
        }
    }

    /**
     * 暂停延时的runnable
     */
    fun removeDelayedCallback() {
        mDelayedRunnable?.let {
            mMainHandler?.removeCallbacks(it)
        }
    }

    /**
     * Uses the main looper, so the class can be built on any thread.
     */
    init {
        mMainHandler = Handler(Looper.getMainLooper())
    }
}

/*
 * Reports to a listener when the device screen turns off, both from the screen-off broadcast and
 * from a one-time power manager check at start. Callers must first call setScreenListener with a
 * non-null context, then begin, and later unregisterListener on the same instance. The context!!
 * uses throw if no context was set.
 */
package com.belrafen.xmoviehall.utils.examutils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager

/**
 * @Description 监听手机的屏幕关闭
 */
class ScreenListener {


    //上下文
    private var context: Context? = null
    private var screenStateListener: ScreenStateListener? = null
    /**
     * Holds the action of the last broadcast received; ACTION_SCREEN_ON and ACTION_USER_PRESENT
     * are stored here but trigger no callback.
     */
    private var action: String? = null/**
     * screen状态广播接收者
     */
    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            action = intent?.action
            //关屏
            if (Intent.ACTION_SCREEN_OFF == action) {
                screenStateListener?.onScreenOff()
            }
        }
    }

    /**
     * 获取screen的状态
     */
    private fun getScreenState() {
        val manager = context!!.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Covers a screen that was already off before registration, since no SCREEN_OFF broadcast
        // would arrive for it.
        if (!manager.isScreenOn) {
            screenStateListener?.onScreenOff()
        }
    }

    private fun registerListener() {
        val mScreenStatusFilter = IntentFilter()
        mScreenStatusFilter.addAction(Intent.ACTION_SCREEN_ON)
        mScreenStatusFilter.addAction(Intent.ACTION_SCREEN_OFF)
        mScreenStatusFilter.addAction(Intent.ACTION_USER_PRESENT)
        context!!.registerReceiver(screenReceiver, mScreenStatusFilter)
    }


    fun begin(listener: ScreenStateListener) {
        screenStateListener = listener
        registerListener()
        getScreenState()
    }

    fun setScreenListener(context: Context?) {
        this.context = context
    }

    /**
     * Must follow begin, because the platform throws IllegalArgumentException when the receiver
     * was never registered or was already unregistered.
     */
    fun unregisterListener() {
        context!!.unregisterReceiver(screenReceiver)
    }

    interface ScreenStateListener {// 返回给调用者屏幕状态信息
        fun onScreenOff()
    }
}

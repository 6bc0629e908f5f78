/*
 * Runs a repeating timer on its own HandlerThread and calls the action given to start on the main
 * thread every TIME_SEND_CYCLE seconds. Each delivered message schedules the next one, so
 * nowTimeSend fires at once and restarts the full cycle from that moment. start does nothing while
 * a thread exists, and stop cancels the pending message and quits the thread.
 */
package com.belrafen.xmoviehall.player.loop

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import cn.belrafen.base.util_lib.LogUtil
import java.util.Calendar

object BottomFixedAdLooper : Handler.Callback {
    private const val MESSAGE_WHAT = 988
    private val logTag = BottomFixedAdLooper::class.java.simpleName
    /**
     * In seconds; 600 gives a delay of 600000 ms, and a change takes effect at the next
     * scheduling.
     */
    var TIME_SEND_CYCLE = 600
    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null

    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private var onAction: (() -> Unit)? = null

    private fun cancelMessages() {
        handler?.removeMessages(MESSAGE_WHAT)
    }

    private fun invokeOnAction() = onAction?.invoke()

    private fun startHandlerThread() {
        handlerThread = HandlerThread("wekeup_looper").apply {
            start()
        }
        handler = handlerThread?.looper?.let { Handler(it, this@BottomFixedAdLooper) }
    }

    private fun scheduleNextMessage() {
        // Removing the pending message first keeps only one timer outstanding.
        cancelMessages()
        handler?.obtainMessage(MESSAGE_WHAT)
            ?.let { handler?.sendMessageDelayed(it, TIME_SEND_CYCLE.toLong() * 1000) }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MESSAGE_WHAT -> {
                LogUtil.d(logTag, "当前时间：" + Calendar.getInstance().time + " , " + "当前线程：" + Thread.currentThread())
                mainHandler.post { invokeOnAction() }
                scheduleNextMessage()
            }
        }
        return true
    }

    fun nowTimeSend() {
        cancelMessages()
        handler?.obtainMessage(MESSAGE_WHAT)
            ?.let { handler?.sendMessage(it) }
    }

    fun start(onAction: (() -> Unit)? = null) {
        // A second start is ignored, including its onAction, until stop runs.
        if (handlerThread != null) {
            return
        }
        LogUtil.d(logTag, "开始心跳")
        this.onAction = onAction
        startHandlerThread()
        scheduleNextMessage()
    }

    fun stop() {
        cancelMessages()
        handlerThread?.apply { quit() }
        handlerThread = null
        handler = null
        LogUtil.d(logTag, "停止心跳")
    }

}

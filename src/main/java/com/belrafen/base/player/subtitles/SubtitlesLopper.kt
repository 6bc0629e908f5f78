/*
 * Calls a listener about every 16 ms on its own background thread. startLoop starts the thread and
 * creates a Handler on its looper. The posted action invokes the listener and then reposts itself,
 * and pauseHandler stops the cycle by removing it.
 */
package com.belrafen.base.player.subtitles

import android.os.Handler
import android.os.HandlerThread

import cn.belrafen.base.util_lib.LogUtil

import java.lang.Runnable

class SubtitlesLopper : HandlerThread("Subtitles") {

    private var pauseStatus = false

    private var handler: Handler? = null

    private var listener: (() -> Unit)? = null

    fun startLoop(listener: (() -> Unit)) {
        this.listener = listener
        // The thread must be started before Handler(looper) is created, because the looper exists
        // only once the thread runs.
        if (state == Thread.State.NEW){
            start()
        }
        if (handler == null) {
            handler = Handler(looper)
        }
        if (pauseStatus) {
            return
        }
        LogUtil.d("SubtitlesSignView","on first start loop")
        resumeHandler()
    }

    private val action = Runnable {
        listener?.invoke()
        resumeHandler()
    }

    fun pauseHandler() {
        this.pauseStatus = true
        handler?.removeCallbacks(action)
    }

    fun reset(){
        LogUtil.d("SubtitlesSignView","loop reset")
        this.pauseStatus = false
    }

    /**
     * Going through pauseHandler first removes any queued action, so only one stays pending and
     * repeated resumes don't speed up the ticks.
     */
    fun resumeHandler() {
        this.pauseStatus = false
        pauseHandler()
        handler?.postDelayed(action, 16)
    }

}

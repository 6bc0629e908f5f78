/*
 * Broadcasts a tag and an event code to every registered EventListener, in the order they were
 * registered. addListener skips a listener that is already present, so no listener hears the same
 * message twice.
 */
package com.belrafen.base.player.event

/**
 * 播放器之间的事件分发器：一个播放器发出的事件（1 添加容器，2 开始播放）送达所有登记的播放器
 */
object PlayerEventDispatcher {

    private val listeners = ArrayList<EventListener>()

    fun addListener(listener: EventListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun sendMessage(tag: String, eventCode: Int) {
        // Iterating over a copy lets a listener register another listener during delivery without
        // causing a ConcurrentModificationException.
        for (listener in ArrayList(listeners)) {
            listener.onReceiverEvent(tag, eventCode)
        }
    }

    interface EventListener {
        fun onReceiverEvent(tag: String, eventCode: Int)
    }
}

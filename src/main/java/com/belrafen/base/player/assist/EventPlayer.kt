/*
 * Base for players that broadcast integer event codes through PlayerEventDispatcher under their
 * own tag. Each instance also registers itself as a listener of that dispatcher. The default
 * handler for received events ignores them.
 */
package com.belrafen.base.player.assist

import com.belrafen.base.player.event.PlayerEventDispatcher

/**
 * EventPlayer 事件播放器类，可以进行发送事件消息，且自己作为监听者进行事件监听消息的响应
 */
abstract class EventPlayer : PlayerEventDispatcher.EventListener{

    /** 对当前事件对象进行添加进事件分发器中*/
    init {
        // Runs before any subclass initializer, so the dispatcher holds this object before
        // subclass construction has finished.
        PlayerEventDispatcher.addListener(this)
    }

    /**
     * 事件的内容 ATTACH_CONTAINER = 1 START_PLAY = 2
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class FunctionPlayerEvent

    /**
     * Sent as the sender tag with every event, so it should be distinct per player to let
     * listeners tell senders apart.
     */
    abstract val eventTag : String

    /**
     * 发送相关事件的内容
     */
    fun sendEvent(@FunctionPlayerEvent event : Int){
        // For example, START_PLAY sent from SinglePlayerLibrary goes out as tag
        // "SinglePlayerPlayerLibrary" with code 2.
        PlayerEventDispatcher.sendMessage(eventTag, event)
    }

    override fun onReceiverEvent(tag: String, eventCode: Int) {}
}

/**
 *  暂时只有两种类型的事件可以被对外的所有监听者进行监听
 *      -# 将播放器添加进容器中
 *      -# 播放一则视频，将相关的播放信息传递进播放器
 */
const val ATTACH_CONTAINER = 1
const val START_PLAY = 2

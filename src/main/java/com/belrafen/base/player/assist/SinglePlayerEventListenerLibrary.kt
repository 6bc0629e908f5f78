/*
 * Adapter that implements the player, error and receiver event callbacks with empty bodies, so
 * subclasses override only the callbacks they need. isAdded is a plain mutable flag, false at
 * start, that this class never reads or changes itself.
 */
package com.belrafen.base.player.assist

import android.os.Bundle
import com.belrafen.base.player.event.OnErrorEventListener
import com.belrafen.base.player.event.OnPlayerEventListener
import com.belrafen.base.player.receiver.OnReceiverEventListener

/**
 * 用来事件监听类 Type 播放器有状态事件回调
 *             错误有状态事件回调
 *             接收器有状态事件回调
 * 当前类用来对事件进行分发，可以选择性的重写 function event type方能生效
 */
abstract class SinglePlayerEventListenerLibrary : OnPlayerEventListener, OnErrorEventListener, OnReceiverEventListener {

    /**
     * 用来存在于事件集中心相关事件信息的内容
     */
    var isAdded: Boolean = false

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {}

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {}

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}
}

/*
 * Wraps a RelationAssist, set up in init, and exposes its playback controls as thin pass-through
 * methods. It also fans the assist's player, error and receiver events out to a list of
 * SinglePlayerEventListenerLibrary listeners. Events arrive only after attachListener hands the
 * assist the three internal adapters. For certain codes, dispatch first updates speedValue or
 * pauses or restarts TeenagersLooperManager timing. It then calls every listener and, for player
 * events, finally the overridable internalPlayerEvent. Receivers live in mReceiverGroup, and
 * adding one that implements OnTimerUpdateListener switches the assist's timer proxy on.
 */
package com.belrafen.base.player.assist

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.annotation.FloatRange

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.teenager.TeenagersLooperManager

import com.belrafen.base.player.config.AppContextAttach
import com.belrafen.base.player.config.PlayerConfig
import com.belrafen.base.player.event.OnErrorEventListener
import com.belrafen.base.player.event.OnPlayerEventListener
import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.base.player.receiver.IReceiver
import com.belrafen.base.player.receiver.OnReceiverEventListener
import com.belrafen.base.player.receiver.ReceiverGroup
import com.belrafen.base.player.render.AspectRatio
import com.belrafen.base.player.render.IRender

/**
 * desc  播放相关的功能类
 */
abstract class UsualPlayerLibrary : EventPlayer() {

    protected val TAG = "SinglePlayer"

    /**
     * 播放器辅助、连接类
     */
    protected val mRelationAssist: RelationAssist

    /**
     * 播放器事件集合
     */
    protected val mEventListener: MutableList<SinglePlayerEventListenerLibrary> = ArrayList()

    /**
     * 接收器组
     */
    protected val mReceiverGroup: ReceiverGroup = ReceiverGroup()

    /**
     * Runs during construction, so the assist exists with its render type, timer-proxy and
     * aspect-ratio defaults before any method or subclass code can use it; the default plan ID is
     * set before the assist is created.
     */
    init {
        //默认预设方案ID
        PlayerConfig.setDefaultPlanId(4)
        //初始化播放连接辅助类
        mRelationAssist = RelationAssist(AppContextAttach.getApplicationContext())
        //渲染方式为RENDER_SURFACE_VIEW
        mRelationAssist.setRenderType(1)
        //默认不使用定时器代理
        mRelationAssist.setUseTimerProxy(false)
        //显示比例为自适应显示
        mRelationAssist.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT)
    }

    /**
     * These three adapters are the only listeners given to mRelationAssist, in attachListener;
     * each forwards straight into the matching private dispatch method.
     */
    private val mInternalPlayerEventListener: OnPlayerEventListener = object : OnPlayerEventListener {

        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            callBackPlayerEventListeners(eventCode, bundle)
        }
    }

    private val mInternalErrorEventListener = OnErrorEventListener { eventCode, bundle ->
        callBackErrorEventListeners(eventCode, bundle)
    }

    private val mInternalReceiverEventListener = OnReceiverEventListener { eventCode, bundle ->
        callBackReceiverEventListeners(eventCode, bundle)
    }

    /**
     * Holds the last speed reported by the -99056 event rather than the value passed to setSpeed,
     * so it stays 1.0 until such an event arrives.
     */
    protected var speedValue = 1.0f

    fun getSpeed(): Float = speedValue

    protected val handler = Handler(Looper.getMainLooper())

    /**
     * Some codes pause the teenager timing and others restart it before listeners run; every code,
     * handled or not, still reaches listeners and internalPlayerEvent.
     */
    private fun callBackPlayerEventListeners(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            //倍速变化时记录当前倍速
            -99056 -> {
                speedValue = bundle!!.getFloat("float_data")
            }
            -99016, -99009 -> {
                TeenagersLooperManager.pauseTimingFourthMin()
            }
            -99007, -99005 -> {
                TeenagersLooperManager.pauseTimingFourthMin()
            }
            -99006, -99004 -> {
                TeenagersLooperManager.startTimingFourthMin()
            }
        }

        // Listeners run before internalPlayerEvent, so a subclass sees each event after every
        // listener. Dispatch walks a snapshot, so listeners added or removed from inside a
        // callback take effect from the next event.
        for (listener in mEventListener.toList()) {
            listener.onPlayerEvent(eventCode, bundle)
        }

        if (eventCode == -99018) {
            LogUtil.d("AD_PLAYER_LOG", "single player prepare")
        }
        internalPlayerEvent(eventCode, bundle)
    }

    /**
     * Timing is paused for every error, even one that is then withheld; an error whose bundle has
     * int_arg1 equal to -38 reaches no listener.
     */
    private fun callBackErrorEventListeners(eventCode: Int, bundle: Bundle?) {
        //接收到出错事件时应该暂停计时器。
        TeenagersLooperManager.pauseTimingFourthMin()
        if(null != bundle && bundle.getInt("int_arg1") == -38) return
        for (listener in mEventListener.toList()) {
            listener.onErrorEvent(eventCode, bundle)
        }
    }

    private fun callBackReceiverEventListeners(eventCode: Int, bundle: Bundle?) {
        for (listener in mEventListener.toList()) {
            listener.onReceiverEvent(eventCode, bundle)
        }
    }

    protected open fun internalPlayerEvent(eventCode: Int, bundle: Bundle?) {
        //继承类自行处理
    }

    /**
     * 添加一个事件处理回调
     */
    fun addEventListener(listener: SinglePlayerEventListenerLibrary) {
        // The isAdded flag lives on the listener, so a second add of the same instance, even to
        // another player, is ignored until removeEventListener or clearListener resets it.
        if (listener.isAdded) return
        listener.isAdded = true
        mEventListener.add(listener)
    }

    /**
     * 添加一个接收器
     */
    fun addReceiver(key: String, receiver: IReceiver) {
        // The proxy is switched on for the whole assist; removeReceiver by default and
        // clearReceivers switch it off again.
        if (receiver is OnTimerUpdateListener) {
            setUseTimerProxy(true)
        }
        mReceiverGroup.addReceiver(key, receiver)
    }

    /**
     * Protected, so a subclass calls it; until then the assist has no listeners from this class
     * and no event reaches mEventListener or internalPlayerEvent.
     */
    protected fun attachListener() {
        //利用辅助类将事件捆绑
        mRelationAssist.setOnPlayerEventListener(mInternalPlayerEventListener)
        mRelationAssist.setOnErrorEventListener(mInternalErrorEventListener)
        mRelationAssist.setOnReceiverEventListener(mInternalReceiverEventListener)
    }

    /**
     * 清空所有事件回调
     */
    fun clearListener() {
        // Flags are reset before the list is emptied so the same listeners can be added again
        // later.
        for (listener in mEventListener) {
            listener.isAdded = false
        }
        mEventListener.clear()
    }

    /**
     * 清空所有接收器
     */
    fun clearReceivers() {
        setUseTimerProxy(false)
        mReceiverGroup.clearReceivers()
    }

    /**
     * 销毁播放器
     */
    fun destroy() {
        // Only drops event listeners; receivers and the assist's playback state are left as they
        // are.
        clearListener()
    }

    /**
     * 依据key查找对应Receiver
     */
    fun findReceiverById(key: String): IReceiver {
        return mReceiverGroup.getReceiver(key)
    }

    fun getBitmap(): Bitmap? {
        return mRelationAssist.snapShotByRender()
    }

    fun getBitmapByPlayer(): Boolean {
        return mRelationAssist.snapShotByPlayer()
    }

    /**
     * 获取当前播放位置
     */
    fun getCurrentPosition(): Int {
        return mRelationAssist.getCurrentPosition()
    }

    /**
     * @return 获取影片时长
     */
    fun getDuration(): Long {
        return mRelationAssist.getDuration()
    }

    /**
     * 获取观看时长
     */
    fun getLookTime(): Int {
        return mRelationAssist.getLookTime()
    }

    /**
     * 获取播放器状态
     */
    fun getState(): Int {
        return mRelationAssist.getState()
    }

    /**
     * 获取当前的音量
     */
    fun getVolume(): Float {
        return mRelationAssist.getVolume()
    }

    /**
     * 当前是否正在播放
     */
    fun isPlaying(): Boolean {
        return mRelationAssist.isPlaying()
    }

    fun pause() {
        mRelationAssist.pause()
    }

    /**
     * 移除事件回调
     */
    fun removeEventListener(listener: SinglePlayerEventListenerLibrary?) {
        // A null is ignored; otherwise the flag is cleared even when the listener was not in the
        // list.
        if (listener == null) return
        listener.isAdded = false
        mEventListener.remove(listener)
    }

    /**
     * 移除receiver
     */
    @JvmOverloads
    fun removeReceiver(key: String, stopTimerUpdate: Boolean = true) {
        // With the default true the timer proxy goes off whatever receivers remain; false leaves
        // it unchanged.
        if (stopTimerUpdate) {
            setUseTimerProxy(false)
        }
        mReceiverGroup.removeReceiver(key)
    }

    /**
     * 重置播放器
     */
    fun reset() {
        mRelationAssist.reset()
    }

    fun resume() {
        mRelationAssist.resume()
    }

    /**
     * 播放进度调节
     */
    fun seekTo(position: Int) {
        mRelationAssist.seekTo(position)
    }

    /**
     * 设置显示比例
     */
    fun setAspectRatio(aspectRatio: AspectRatio) {
        mRelationAssist.setAspectRatio(aspectRatio)
    }

    /**
     * 设置是否循环播放
     */
    fun setLooping(looping: Boolean) {
        mRelationAssist.setLooping(looping)
    }

    /**
     * 设置播放渲染
     */
    fun setRenderType(@IRender.RenderType renderType: Int) {
        mRelationAssist.setRenderType(renderType)
    }

    /**
     * FloatRange only lets lint check 0.75 to 2.0 and does not clamp; speedValue changes only when
     * the speed event comes back, not here.
     */
    fun setSpeed(@FloatRange(from = 0.75, to = 2.0) speed: Float): Boolean {
        return mRelationAssist.setSpeed(speed)
    }

    /**
     * 设置起始播放位置
     */
    fun setStartPosition(msc: Int) {
        mRelationAssist.setStartPosition(msc)
    }

    /**
     * 设置是否需要开启定时器代理
     */
    fun setUseTimerProxy(use: Boolean) {
        mRelationAssist.setUseTimerProxy(use)
    }

    /**
     * 设置当前的音量
     *
     * @param left  左声道
     * @param right 右声道
     */
    fun setVolume(left: Float, right: Float) {
        mRelationAssist.setVolume(left, right)
    }

    fun stop() {
        mRelationAssist.stop()
    }

    /**
     * 切换当前的解码预设方案
     */
    fun switchDecoder(decoderPlanId: Int): Boolean {
        return mRelationAssist.switchDecoder(decoderPlanId)
    }
}

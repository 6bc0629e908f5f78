/*
 * Ties a lazily created playback engine to a view tree and to a group of receivers. play and the
 * control methods reach the engine. Engine events pass through internalPlayerEventListener and
 * internalErrorEventListener, which update watch-time and buffering state and then forward each
 * event to the subtitles view, the receiver group and the outside listener, in that order.
 * Receivers send seek, pause, resume and speed requests back through groupListener. Touch and key
 * input on superContainer goes to the receivers that implement the matching interfaces.
 */
package com.belrafen.base.player.assist

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import com.belrafen.base.player.config.PlayerConfig
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.event.OnErrorEventListener
import com.belrafen.base.player.event.OnPlayerEventListener
import com.belrafen.base.player.player.BaseInternalPlayer
import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.base.player.provider.IDataProvider
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.base.player.receiver.IReceiver
import com.belrafen.base.player.receiver.OnReceiverEventListener
import com.belrafen.base.player.receiver.PlayerStateGetter
import com.belrafen.base.player.receiver.ReceiverGroup
import com.belrafen.base.player.render.AspectRatio
import com.belrafen.base.player.subtitles.SubtitlesSignView
import com.belrafen.base.player.touch.OnKeyEventListener
import com.belrafen.base.player.touch.OnTouchGestureListener

/**
 * 播放器辅助、连接类：持有按解码方案创建的播放引擎，把渲染视图、字幕和覆盖层放进自己的容器，
 * 把引擎事件交给接收器和监听者，把接收器的请求交回引擎，并在开启定时器代理时定时回调进度
 */
class RelationAssist(private val context: Context) {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * 0 means no plan has been chosen; player() then takes the configured default and stores it
     * here.
     */
    private var planId = 0
    private var internalPlayer: BaseInternalPlayer? = null
    private var dataSource: DataSource? = null
    private var dataProvider: IDataProvider? = null
    private var receiverGroup: ReceiverGroup? = null
    private var onPlayerEventListener: OnPlayerEventListener? = null
    private var onErrorEventListener: OnErrorEventListener? = null
    private var onReceiverEventListener: OnReceiverEventListener? = null
    private var renderType = 1
    private var aspectRatio = AspectRatio.AspectRatio_FIT_PARENT
    private var useTimerProxy = false
    /**
     * Volume is remembered so startEngine can apply it to an engine created after setVolume.
     */
    private var volume = 1f
    private var rightVolume = 1f
    /**
     * True after play or resume and false after pause, stop or reset. startEngine starts the
     * engine only while it is true, so a pause during data provision keeps playback from starting.
     */
    private var startRequested = false
    private var buffering = false
    /**
     * Watch time builds up in lookTimeMs; lookStart is the elapsedRealtime mark of the open
     * segment, or 0 when no segment is open.
     */
    private var lookTimeMs = 0L
    private var lookStart = 0L
    private var subtitlesView: SubtitlesSignView? = null
    private var surfaceHolder: SurfaceHolder? = null

    /**
     * renderContainer holds the video surface and coverContainer the cover views, both filling
     * superContainer.
     */
    private val renderContainer = FrameLayout(context)
    private val coverContainer = FrameLayout(context)

    /** 播放器容器：渲染视图在下，字幕居中，覆盖层在上；手势和按键交给实现了对应接口的覆盖层 */
    val superContainer: FrameLayout = object : FrameLayout(context) {
        override fun onTouchEvent(event: MotionEvent): Boolean {
            // Every event goes to the gesture detector first. ACTION_UP and ACTION_CANCEL also end
            // the gesture for all touch receivers, whatever the detector made of them.
            val handled = gestureDetector.onTouchEvent(event)
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                forEachReceiver<OnTouchGestureListener> { it.onEndGesture() }
            }
            return handled || super.onTouchEvent(event)
        }

        override fun dispatchKeyEvent(event: KeyEvent): Boolean {
            when (event.action) {
                KeyEvent.ACTION_DOWN -> forEachReceiver<OnKeyEventListener> { it.onKeyDownInCover(event.keyCode, event) }
                KeyEvent.ACTION_UP -> forEachReceiver<OnKeyEventListener> { it.onKeyUpInCover(event.keyCode, event) }
            }
            // Key events are only reported to receivers; normal dispatch still runs and decides
            // the return value.
            return super.dispatchKeyEvent(event)
        }
    }

    /**
     * Declared after superContainer but read only in its onTouchEvent, which can't run before
     * construction ends.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            forEachReceiver<OnTouchGestureListener> { it.onDown(e) }
            // Returning true makes superContainer claim ACTION_DOWN, so it keeps receiving the
            // rest of the gesture.
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            forEachReceiver<OnTouchGestureListener> { it.onSingleTapUp(e) }
            return true
        }

        // Arrives only after the double-tap timeout passes without a second tap, while
        // onSingleTapUp fires on every tap.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            forEachReceiver<OnTouchGestureListener> { it.onSingleTapConfirm(e) }
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            forEachReceiver<OnTouchGestureListener> { it.onDoubleTap(e) }
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            forEachReceiver<OnTouchGestureListener> { it.onLongPress(e) }
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            forEachReceiver<OnTouchGestureListener> { it.onScroll(e1, e2, distanceX, distanceY) }
            return true
        }
    })

    private val stateGetter = object : PlayerStateGetter {
        // Receivers read player state through this object, so they see the current engine, or
        // zeros when there is none.
        override fun getState(): Int = this@RelationAssist.getState()
        override fun getCurrentPosition(): Int = this@RelationAssist.getCurrentPosition()
        override fun getDuration(): Int = this@RelationAssist.getDuration().toInt()
        override fun getBufferPercentage(): Int = internalPlayer?.bufferPercentage ?: 0
        override fun isBuffering(): Boolean = buffering
    }

    private val timerAction = object : Runnable {
        override fun run() {
            // Progress is pushed only while getState() returns 3. The runnable reposts itself
            // every second until useTimerProxy is cleared.
            if (getState() == 3) dispatchTimerUpdate()
            if (useTimerProxy) handler.postDelayed(this, 1000)
        }
    }

    /**
     * The bookkeeping runs before forwarding, so receivers already see the updated buffering flag.
     * -99004 and -99006 open a watch segment only if none is open, the next group of codes closes
     * it, and -99014 pushes a progress update at once.
     */
    private val internalPlayerEventListener = OnPlayerEventListener { eventCode, bundle ->
        when (eventCode) {
            -99004, -99006 -> if (lookStart == 0L) lookStart = SystemClock.elapsedRealtime()
            -99005, -99007, -99008, -99009, -99016 -> endLookSegment()
            -99010 -> buffering = true
            -99011 -> buffering = false
            -99014 -> dispatchTimerUpdate()
        }
        subtitlesView?.onPlayerEvent(eventCode, bundle)
        receiverGroup?.dispatchPlayerEvent(eventCode, bundle)
        onPlayerEventListener?.onPlayerEvent(eventCode, bundle)
    }

    private val internalErrorEventListener = OnErrorEventListener { eventCode, bundle ->
        endLookSegment()
        subtitlesView?.onErrorEvent(eventCode, bundle)
        receiverGroup?.dispatchErrorEvent(eventCode, bundle)
        onErrorEventListener?.onErrorEvent(eventCode, bundle)
    }

    private val providerListener = object : IDataProvider.OnProviderListener {
        override fun onProviderDataSuccess(dataSource: DataSource) {
            // The completed source goes straight to the engine, and startEngine starts it only if
            // no pause or stop came in between.
            startEngine(dataSource)
        }

        override fun onProviderError(bundle: Bundle?) {
            // Provider failures are reported as error -88000 through the engine's error path, so
            // they also end the watch segment.
            internalErrorEventListener.onErrorEvent(-88000, bundle)
        }
    }

    private val groupListener = object : ReceiverGroup.OnGroupListener {
        override fun onReceiverAdded(key: String, receiver: IReceiver) {
            addCoverView(receiver)
        }

        override fun onReceiverRemoved(key: String, receiver: IReceiver) {
            if (receiver is BaseCover) coverContainer.removeView(receiver.view)
        }

        override fun onRequest(request: Int, bundle: Bundle?) {
            when (request) {
                // A missing bundle seeks to 0 or sets speed 1.
                ReceiverGroup.REQUEST_SEEK -> seekTo(bundle?.getInt("int_data") ?: 0)
                ReceiverGroup.REQUEST_PAUSE -> pause()
                ReceiverGroup.REQUEST_RESUME -> resume()
                ReceiverGroup.REQUEST_SPEED -> setSpeed(bundle?.getFloat("float_data") ?: 1f)
            }
        }
    }

    init {
        // The order of addition sets the stacking, so the render container sits below the cover
        // container.
        superContainer.addView(renderContainer, FrameLayout.LayoutParams(-1, -1))
        superContainer.addView(coverContainer, FrameLayout.LayoutParams(-1, -1))
    }

    private inline fun <reified T> forEachReceiver(action: (T) -> Unit) {
        // Visits only the receivers of type T; the reified T is what lets the is-check work at run
        // time.
        receiverGroup?.receivers?.forEach { if (it is T) action(it) }
    }

    private fun dispatchTimerUpdate() {
        val curr = getCurrentPosition()
        val duration = getDuration().toInt()
        val buffer = stateGetter.bufferPercentage
        forEachReceiver<OnTimerUpdateListener> { it.onTimerUpdate(curr, duration, buffer) }
    }

    private fun endLookSegment() {
        // A segment opened at 10,000 ms and closed at 25,000 ms adds 15,000 ms; a second close
        // with no new start adds nothing.
        if (lookStart != 0L) lookTimeMs += SystemClock.elapsedRealtime() - lookStart
        lookStart = 0L
    }

    /** 当前方案的引擎，第一次使用时按方案创建 */
    private fun player(): BaseInternalPlayer? {
        if (internalPlayer == null) {
            // Falls back to the default plan while none is chosen. An unknown plan returns null
            // and leaves planId unchanged, so callers must handle a missing engine.
            val id = if (planId == 0) PlayerConfig.getDefaultPlanId() else planId
            val playerClass = PlayerConfig.getDecoderPlan(id) ?: return null
            planId = id
            // The engine class is built by reflection through its no-argument constructor, and a
            // surface that already exists is attached at once.
            internalPlayer = playerClass.getDeclaredConstructor().newInstance().also {
                it.setOnPlayerEventListener(internalPlayerEventListener)
                it.setOnErrorEventListener(internalErrorEventListener)
                surfaceHolder?.let { holder -> it.setDisplay(holder) }
            }
        }
        return internalPlayer
    }

    private fun addCoverView(receiver: IReceiver) {
        if (receiver !is BaseCover) return
        val view = receiver.view
        (view.parent as? ViewGroup)?.removeView(view)
        var index = 0
        // Inserts before the first child whose cover has a higher coverLayer, so covers stay
        // ordered by layer and equal layers keep the order they were added in. With layers 1 and 3
        // present, a layer 2 cover goes to index 1.
        while (index < coverContainer.childCount) {
            val other = receiverGroup?.receivers?.firstOrNull { it is BaseCover && it.view === coverContainer.getChildAt(index) }
            if (other is BaseCover && other.coverLayer > receiver.coverLayer) break
            index++
        }
        coverContainer.addView(view, index, FrameLayout.LayoutParams(-1, -1))
    }

    private fun createRender(layoutParams: FrameLayout.LayoutParams?) {
        // Only one render view exists at a time; removing the old SurfaceView destroys its
        // surface, and the callback then clears the engine's display.
        renderContainer.removeAllViews()
        val surfaceView = SurfaceView(context)
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                // The holder is kept for engines created later, and the current engine gets it at
                // once.
                surfaceHolder = holder
                internalPlayer?.setDisplay(holder)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                surfaceHolder = null
                internalPlayer?.setDisplay(null)
            }
        })
        renderContainer.addView(surfaceView, layoutParams ?: FrameLayout.LayoutParams(-1, -1))
    }

    fun setReceiverGroup(group: ReceiverGroup?) {
        // Changing groups detaches the old group's listener and clears all cover views. Setting
        // the same group again only re-registers it and re-adds its covers.
        if (receiverGroup !== group) {
            receiverGroup?.setOnGroupListener(null)
            coverContainer.removeAllViews()
        }
        receiverGroup = group ?: return
        group.setPlayerStateGetter(stateGetter)
        group.setOnGroupListener(groupListener)
        group.setOnReceiverEventListener { eventCode, bundle -> onReceiverEventListener?.onReceiverEvent(eventCode, bundle) }
        // Receivers already in the group are added here; later ones arrive through
        // onReceiverAdded.
        group.receivers.forEach { addCoverView(it) }
    }

    /** 把播放器容器放进 userContainer（为 null 时只移出）；renderContainerLayoutParams 为渲染视图的布局参数 */
    fun attachContainer(userContainer: ViewGroup?, updateRender: Boolean, renderContainerLayoutParams: FrameLayout.LayoutParams?) {
        (superContainer.parent as? ViewGroup)?.removeView(superContainer)
        // A render view is made on first attach or when asked; otherwise the existing surface
        // moves along with superContainer.
        if (updateRender || renderContainer.childCount == 0) createRender(renderContainerLayoutParams)
        userContainer?.addView(superContainer, ViewGroup.LayoutParams(-1, -1))
    }

    fun setDataProvider(provider: IDataProvider?) {
        // The previous provider's pending work is cancelled before it is replaced.
        dataProvider?.cancel()
        dataProvider = provider
    }

    fun setDataSource(dataSource: DataSource) {
        this.dataSource = dataSource
    }

    /** 播放数据源：有数据提供者时先由它补全数据源 */
    fun play(updateRender: Boolean) {
        if (updateRender) createRender(null)
        val source = dataSource ?: return
        startRequested = true
        val provider = dataProvider
        if (provider == null) {
            startEngine(source)
            return
        }
        provider.setOnProviderListener(providerListener)
        // Event -99050 runs through the normal event path before the provider starts its work.
        internalPlayerEventListener.onPlayerEvent(-99050, null)
        provider.handleSourceData(source)
    }

    private fun startEngine(source: DataSource) {
        // Without a usable decoder plan, nothing happens and no error is reported.
        val player = player() ?: return
        player.setDataSource(source)
        player.setVolume(volume, rightVolume)
        if (startRequested) player.start()
    }

    fun option(code: Int, bundle: Bundle?) {
        // option, setLooping and setStartPosition go through player(), so they create the engine
        // if needed; seek, speed and the state reads use only an existing one.
        player()?.option(code, bundle)
    }

    fun pause() {
        startRequested = false
        internalPlayer?.pause()
    }

    fun resume() {
        startRequested = true
        internalPlayer?.resume()
    }

    fun stop() {
        startRequested = false
        internalPlayer?.stop()
    }

    fun reset() {
        startRequested = false
        internalPlayer?.reset()
    }

    fun seekTo(msc: Int) {
        internalPlayer?.seekTo(msc)
    }

    fun setSpeed(speed: Float): Boolean = internalPlayer?.setSpeed(speed) ?: false

    fun setLooping(looping: Boolean) {
        player()?.setLooping(looping)
    }

    fun setVolume(left: Float, right: Float) {
        volume = left
        rightVolume = right
        internalPlayer?.setVolume(left, right)
    }

    fun getVolume(): Float = volume

    fun setStartPosition(msc: Int) {
        player()?.setStartPosition(msc)
    }

    /** 切换解码方案：销毁当前引擎，下次使用时按新方案创建 */
    fun switchDecoder(decoderPlanId: Int): Boolean {
        // An unknown plan is rejected without touching the current engine, and the same plan keeps
        // it.
        if (PlayerConfig.getDecoderPlan(decoderPlanId) == null) return false
        if (decoderPlanId != planId) {
            // The new engine is built by the next player() call, so it has no source until play
            // runs again.
            internalPlayer?.destroy()
            internalPlayer = null
            planId = decoderPlanId
        }
        return true
    }

    fun setRenderType(renderType: Int) {
        this.renderType = renderType
    }

    fun setUseTimerProxy(use: Boolean) {
        useTimerProxy = use
        // Removing the callback first leaves at most one pending tick, so repeated calls don't
        // speed up the timer.
        handler.removeCallbacks(timerAction)
        if (use) handler.postDelayed(timerAction, 1000)
    }

    fun setAspectRatio(aspectRatio: AspectRatio) {
        this.aspectRatio = aspectRatio
    }

    fun setOnPlayerEventListener(listener: OnPlayerEventListener?) {
        onPlayerEventListener = listener
    }

    fun setOnErrorEventListener(listener: OnErrorEventListener?) {
        onErrorEventListener = listener
    }

    fun setOnReceiverEventListener(listener: OnReceiverEventListener?) {
        onReceiverEventListener = listener
    }

    /** 渲染视图为 SurfaceView，画面不能从视图读出 */
    fun snapShotByRender(): Bitmap? = null

    /** 由引擎截图，图片随 -99053 事件送达 */
    fun snapShotByPlayer(): Boolean = internalPlayer?.snapShot() ?: false

    fun getCurrentPosition(): Int = internalPlayer?.currentPosition ?: 0

    fun getDuration(): Long = (internalPlayer?.duration ?: 0).toLong()

    /** 观看时长（秒） */
    fun getLookTime(): Int {
        // Includes the open segment: 40 s stored plus 5.9 s running returns 45, because the
        // division truncates.
        val running = if (lookStart == 0L) 0L else SystemClock.elapsedRealtime() - lookStart
        return ((lookTimeMs + running) / 1000).toInt()
    }

    fun clearLookTime() {
        lookTimeMs = 0L
        // Restarts an open segment from now, so time already dropped isn't counted again.
        if (lookStart != 0L) lookStart = SystemClock.elapsedRealtime()
    }

    fun getState(): Int = internalPlayer?.state ?: 0

    fun isPlaying(): Boolean = internalPlayer?.isPlaying ?: false

    fun requestFocus(): Boolean {
        // The container is made focusable, in touch mode too, so it can take focus and receive key
        // events.
        superContainer.isFocusable = true
        superContainer.isFocusableInTouchMode = true
        return superContainer.requestFocus()
    }

    @JvmOverloads
    fun setSrtFilePath(filePath: String, setter: SubtitlesSignView.StyleSetter? = null) {
        // Created once and inserted at index 1, between the render and cover containers.
        val view = subtitlesView ?: SubtitlesSignView(context).also {
            subtitlesView = it
            superContainer.addView(it, 1, FrameLayout.LayoutParams(-1, -1))
        }
        setter?.let { view.setStyle(it) }
        view.setSrtPath(filePath, stateGetter)
    }

    fun stopSubtitles() {
        subtitlesView?.release()
    }

    fun setSubtitlesStyle(setter: SubtitlesSignView.StyleSetter?) {
        setter?.let { subtitlesView?.setStyle(it) }
    }
}

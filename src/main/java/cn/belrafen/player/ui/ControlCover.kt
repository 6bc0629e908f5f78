/*
 * Binds the view ids supplied by subclasses to the bottom bar, pause button and loading view, and
 * to the optional top bar, brightness, volume and center-progress views. It then turns
 * BaseControlCover's callbacks into updates on those views. onCoverViewCreated must run before
 * onCoverAttachedToWindow, which wires the listeners, starts the auto-hide timer and syncs state
 * from the player. The speed, definition and episode pickers are built lazily on first use.
 * Episode navigation goes through EpisodeDataHelper and is reported to playActionListener.
 * Visibility changes are broadcast as receiver event 500, and event 501 hides or shows the UI.
 */
package cn.belrafen.player.ui

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.player.ui.adapter.DefinitionChooseAdapter
import cn.belrafen.player.ui.adapter.SpeedSelectAdapter
import cn.belrafen.player.ui.view.NetSpeedLoadingView
import cn.belrafen.player.ui.view.abs.AbsCenterProgressView
import cn.belrafen.player.ui.view.abs.AbsControlBottomView
import cn.belrafen.player.ui.view.abs.AbsControlTopView
import cn.belrafen.player.ui.view.pop_view.AbsDefinitionItem
import cn.belrafen.player.ui.view.pop_view.AbsSeasonItem
import cn.belrafen.player.ui.view.pop_view.EpisodeChooseView
import cn.belrafen.player.ui.view.pop_view.EpisodeDataHelper
import cn.belrafen.player.ui.view.pop_view.SpeedAndDefinitionPopView
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.event.BundlePool
import com.belrafen.basic.view.OnProgressListener
import com.belrafen.basic.view.PortraitControlProgressView
import com.belrafen.basic.view.player.PlayerPauseView

/**
 * Sent on every hide or show with the hidden flag under "bool_data"; the methods below use the
 * literal 500.
 */
const val SIGH_OR_HIDE_EVENT_CODE = 500
/**
 * Receiver event this cover listens for to hide or show its UI; it is handled as the literal 501.
 */
const val CONTROL_SIGH_OR_HIDE_EVENT_CODE = 501

abstract class ControlCover(context: Context) : BaseControlCover(context), View.OnClickListener {

    /**
     * Subclass hook, called after the bottom bar has been told which episode buttons apply.
     */
    open fun onUpdateNextEpisodeViewState(signPreEpisode: Boolean, signNextEpisode: Boolean) {
    }

    /**
     * The bottom, pause and loading ids are required because they fill lateinit fields; the other
     * ids may be 0.
     */
    abstract val playerControlTopViewId: Int // 播放器顶部的view，为0时不使用
    abstract val playerControlBottomViewId: Int // 播放器底部的view
    abstract val pauseViewId: Int // 手动暂停的大图标

    /**
     *  底部控制条
     */
    protected lateinit var playerControlBottomView: AbsControlBottomView

    /**
     *  播放暂停的按钮
     */
    protected lateinit var pauseView: PlayerPauseView
    /**
     * 播放器顶部栏
     */
    protected var playerControlTopView: AbsControlTopView? = null


    /**
     * 屏幕亮度相关
     */
    protected var brightnessSignView: PortraitControlProgressView? = null
    abstract val brightnessView: Int // 屏幕亮度显示的view，为0时不使用


    protected var volumeSignView: PortraitControlProgressView? = null
    abstract val volumeSignViewId: Int // 屏幕音量显示的view，为0时不使用


    protected var centerTouchProgressView: AbsCenterProgressView? = null
    abstract val centerTouchProgressViewId: Int // 中间用于显示快进、快退的view，为0时不使用

    /**
     *  网络加载
     */
    abstract val netSpeedLoadingViewId: Int
    protected lateinit var netSpeedLoadingView: NetSpeedLoadingView

    /**
     * 选择清晰度（质量）的popwindow
     */
    private var definitionChooseView: SpeedAndDefinitionPopView<AbsDefinitionItem>? = null

    private var speedSelectView: SpeedAndDefinitionPopView<Float>? = null


    /**
     *  集数辅助管理类
     */
    protected var episodeDataHelper: EpisodeDataHelper = EpisodeDataHelper.getHelper(context as AppCompatActivity)

    // 需要加入视频播放器重要事件的监听
    private fun attachListener() {
        // Needs the views found in onCoverViewCreated, so it runs from onCoverAttachedToWindow.
        playerControlBottomView.setProgressListener(progressListener)
        playerControlBottomView.setBottomClickListener(bottomClickListener)
        pauseView.setOnClickListener(this)
    }

    /**
     * 进度条拖动的监听
     */
    private val progressListener = object :OnProgressListener {
        // During a drag auto-hide is cancelled, and isTouchingProgressView blocks timer updates.
        // The shown position is duration times progress, with -1 as the buffer percentage; for
        // example, 0.25 of 120,000 ms is 30,000.
        override fun onProgressTouchChange(progress: Float) {
            val playerStateGetter = playerStateGetter ?: return
            cancelHideUi() // 防止隐藏
            isTouchingProgressView = true// 修改状态
            val duration = playerStateGetter.duration
            val currentPosition = (duration * progress).toInt()
            playerControlBottomView.updateCurrentPosition(currentPosition, -1, duration)// 更新底部栏
            centerTouchProgressView?.updateCurrentPosition(currentPosition, duration)// 更新中间的区域
        }

        override fun onProgressTouchEnd(progress: Float) {
            // Cleared before the null check, so timer updates resume even when no player state is
            // available.
            isTouchingProgressView = false// 修改状态
            val playerStateGetter = playerStateGetter ?: return
            val duration = playerStateGetter.duration
            val seekIndex = duration * progress
            requestSeek(seekIndex.toInt())// 滑动后跳转到指定位置
            hideUiDelay()
        }
    }

    /**
     * A tap shows a hidden UI and schedules its auto-hide, or hides a visible one.
     */
    override fun onSingleTapConfirm(event: MotionEvent?) { // 单击切换控制栏的显示与隐藏
        cancelHideUi()
        if (isHideUi) {
            showUi()
            hideUiDelay()
        } else
            hideUi()

    }

    /**
     * A double tap on either side toggles play and pause.
     */
    override fun onDoubleTap(isLeft: Boolean) {
        pauseOrPlay()
    }

    override fun enableAutoPlayAfterSeekComplete(): Boolean = true

    override fun isTouchingProgressViewFunc(): Boolean {
        return isTouchingProgressView
    }

    override fun onBrightnessChangeForScroll(lightnessValue: Float) {
        brightnessSignView?.setProgress( // 更新正在显示中的屏幕亮度视图
            lightnessValue,
            R.drawable.icon_player_brightness)
    }

    override fun onVolumeChangeForScroll(volumePercent: Float) {
        // Exactly 0 switches to the muted icon.
        if (volumePercent == 0f) {
            volumeSignView?.setProgress(
                volumePercent,
                R.drawable.icon_player_no_volume)
        } else {
            volumeSignView?.setProgress( // 更新正在显示中的音量视图
                volumePercent,
                R.drawable.icon_player_volume)
        }
    }


    override fun onBrightnessChangeForScrollEnd() {
        brightnessSignView?.visibility = View.GONE
    }

    override fun onVolumeChangeForScrollEnd() {
        volumeSignView?.visibility = View.GONE
    }

    override fun onBrightnessChangeForScrollStart(lightnessValue: Float) {
        brightnessSignView?.visibility = View.VISIBLE
    }

    /**
     * Start only makes the indicator visible; the value appears on the first scroll update.
     */
    override fun onVolumeChangeForScrollStart(volumeValue: Int, volumePercent: Float) {
        volumeSignView?.visibility = View.VISIBLE
    }

    override fun isSignLoadingView(isSignLoadingView: Boolean, isDataSourceSet: Boolean) {
        showLoadingView(isSignLoadingView)
    }

    /**
     * 显示中间的loading
     */
    private fun showLoadingView(isShowLoading: Boolean) {
        LogUtil.d(TAG, "showLoadingView:$isShowLoading")
        // While loading, the pause view hides only if enablePauseViewGone allows it. After loading
        // it returns only when the control UI is not hidden.
        if (isShowLoading) { // 开始显示
            netSpeedLoadingView.startLoading()
            if (enablePauseViewGone())
                pauseView.visibility = View.GONE
        } else {
            netSpeedLoadingView.stopLoading()
            if (!isHideUi)
                pauseView.visibility = View.VISIBLE
        }
    }

    override fun onProgressChange(
        seekPosition: Int,
        bufferPercentage: Int,
        duration: Int,
        isSeeking: Boolean,
        isCurrentFrameSeekRight: Boolean
    ) {
        playerControlBottomView.updateCurrentPosition(
            seekPosition,
            bufferPercentage,
            duration)// 更新底部栏
        centerTouchProgressView?.updateCurrentPosition(seekPosition, duration)// 更新中间的区域
    }

    override fun signPauseViewState(isSignPauseState: Boolean) {
        pauseView.setSignState(isSignPauseState)
    }

    override fun onHideUi() {
        cancelHideUi()
        playerControlBottomView.hide()
        playerControlTopView?.hide()
        setPauseViewVisible(false)
        // 通知控制栏显示状态的变化
        val bundle = BundlePool.obtain()
        // hideUi sets isHideUi to true before this runs, so the bundle carries true here and false
        // from onShowUi.
        bundle.putBoolean("bool_data", isHideUi)
        notifyReceiverEvent(500, bundle)
    }

    /**
     * Showing the UI also restarts the auto-hide timer.
     */
    override fun onShowUi() {
        playerControlBottomView.sign()
        playerControlTopView?.sign()
        setPauseViewVisible(true)
        hideUiDelay()
        // 通知控制栏显示状态的变化
        val bundle = BundlePool.obtain()
        bundle.putBoolean("bool_data", isHideUi)
        notifyReceiverEvent(500, bundle)
    }

    override fun onSeekToForHorizontalScrollStart(seekPosition: Int, seekRight: Boolean) {
        centerTouchProgressView?.sign()
    }

    override fun onSeekToForHorizontalScrollEnd(seekPosition: Int, fastForward: Boolean) {
        centerTouchProgressView?.hide()
    }

    private fun setPauseViewVisible(isShow: Boolean) {
        // With the screen locked, the pause view is left as it is.
        if (playerControlBottomView.isLockScreen())
            return
        if (isShow) {
            // The pause view is not shown while the loading view is active.
            if (!netSpeedLoadingView.isLoading())
                // 加载中时不显示暂停的view
                pauseView.visibility = View.VISIBLE
        } else {
            if (enablePauseViewGone()) {
                pauseView.visibility = View.GONE
            }
        }

    }

    open fun enablePauseViewGone(): Boolean {
        return true
    }

    /**
     * Base event handling runs first, then the speed and title sync.
     */
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        super.onPlayerEvent(eventCode, bundle)
        updateSpeedValue(eventCode, bundle)
        updateTitleValue(eventCode, bundle)
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
    }

    private fun updateTitleValue(eventCode: Int, bundle: Bundle?) {
        // On -99001 the title is read again from the data source.
        if (eventCode == -99001) { // 数据源变化时同步标题
            syncTitle()
        }
    }

    private fun updateSpeedValue(eventCode: Int, bundle: Bundle?) {
        // Events without a bundle are ignored. -99056 carries the new speed under "float_data",
        // which becomes the picker's selection and the bottom bar label.
        if (bundle == null) return
        if (eventCode == -99056) {// 倍速变化
            val speed = bundle.getFloat("float_data")
            getPlayerSpeedPopView().setDefaultValue(speed)
            playerControlBottomView.setSpeed(speed)
        }
    }

    /**
     * Locking the screen turns off scroll, double tap, long press and onEndGesture handling, since
     * all of these check enableGesture.
     */
    override fun enableGesture(): Boolean {
        // 锁屏时不响应手势
        return super.enableGesture() && !playerControlBottomView.isLockScreen()
    }

    /**
     * Built once and cached. It offers speeds from 2 down to 0.75 with 1 preselected, and a pick
     * requests that speed and closes the picker.
     */
    private fun getPlayerSpeedPopView(): SpeedAndDefinitionPopView<Float> {
        if (speedSelectView != null) return speedSelectView!!
        val context = context
        val popView = SpeedAndDefinitionPopView<Float>(context)
        // 设置数据
        val speedList = arrayListOf(2f, 1.75f, 1.5f, 1.25f, 1f, 0.75f)
        popView.setData(speedList, SpeedSelectAdapter(popView))
        popView.setDefaultValue(1f)
        popView.itemClickListener = {
            requestSpeedPlay(it)
            popView.hide()
        }
        speedSelectView = popView
        return popView
    }

    // 注意，请在加载好清晰度信息时进行初次调用
    fun setDefinitionListData(definitionList: List<AbsDefinitionItem>) {
        // Shows the definition button and fills the cached picker; the adapter is given the same
        // picker instance.
        playerControlBottomView.signDefinitionBtn()
        getDefinitionChoosePopView().setData(
            definitionList, DefinitionChooseAdapter(getDefinitionChoosePopView()))

    }

    /**
     * Cached like the speed picker; a pick passes the item's media resolution to
     * playActionListener and closes the picker.
     */
    private fun getDefinitionChoosePopView():SpeedAndDefinitionPopView<AbsDefinitionItem> {
        if (null != definitionChooseView)
            return definitionChooseView!!
        val popView = SpeedAndDefinitionPopView<AbsDefinitionItem>(context)
        popView.itemClickListener = {
            playActionListener?.onDefinitionItemClick(it.getMediaResolution())
            popView.hide()
        }
        definitionChooseView = popView
        return popView
    }

    fun setTitle(text: String) {
        playerControlTopView?.setTitle(text)
    }

    /**
     * Receives episode, season and definition choices; every call is skipped while it is null.
     */
    var playActionListener: PlayerActionListener? = null
// region 播放器分集信息


    override fun onClick(v: View) {
        // Only the pause view is handled here; subclasses call super and then check their own ids.
        if (v == pauseView) // 点击中间的暂停按钮切换播放状态
            pauseOrPlay()
    }

    override fun onCoverViewCreated() {
        playerControlBottomView = findViewById(playerControlBottomViewId)
        pauseView = findViewById(pauseViewId)
        // Optional views stay null when their id is 0, and the ?. calls elsewhere skip them.
        if (playerControlTopViewId != 0) {
            playerControlTopView = findViewById(playerControlTopViewId)
        }
        if (brightnessView != 0) {
            brightnessSignView = findViewById(brightnessView)
        }
        if (volumeSignViewId != 0) {
            volumeSignView = findViewById(volumeSignViewId)
        }
        if (centerTouchProgressViewId != 0) {
            centerTouchProgressView = findViewById(centerTouchProgressViewId)
        }
        netSpeedLoadingView = findViewById(netSpeedLoadingViewId)
    }

    /**
     * 底部控制栏点击操作的回调
     */
    protected val bottomClickListener = object : AbsControlBottomView.OnBottomClickListener {
        // The speed and definition pickers hide the control UI first, then show inside this
        // cover's root view, which must be a ViewGroup.
        override fun onSpeedItemClick() {
            hideUi()
            getPlayerSpeedPopView().show(view as ViewGroup)
        }

        override fun onDefinitionItemClick() {
            hideUi()
            getDefinitionChoosePopView().show(view as ViewGroup)
        }

        override fun onPreEpisodeClick() {
            // Does nothing when the helper has no previous episode; otherwise the ids go to the
            // listener and the buttons refresh.
            val currentEpisode = episodeDataHelper.getPreEpisode() ?: return
            playActionListener?.onPreEpisodeClick(currentEpisode.first, currentEpisode.second)
            updateNextEpisodeViewState()
        }

        override fun onNextEpisodeClick() {
            var currentEpisode = episodeDataHelper.getNextEpisode() ?: return
            playActionListener?.onNextEpisodeClick(currentEpisode.first, currentEpisode.second)
            updateNextEpisodeViewState()
        }

        override fun onSeasonBtnClick() {
            hideUi()
            playActionListener?.onSeasonBtnClick()
            getSeasonPopView().show(view as ViewGroup)
        }

        // Locking hides the UI; unlocking shows it and restarts auto-hide.
        override fun onLockScreenClick(isLockScreen: Boolean) {
            playerControlTopView?.setLockScreenStatus(isLockScreen)
            if (isLockScreen)
                hideUi()
            else
                showUi()
        }
    }

    /**
     * 点击进行全集展示，建立弹出窗口并设置相应的回调
     */
    private var episodeChooseView: EpisodeChooseView? = null
    /**
     * Built once. Picking an episode refreshes the episode buttons before telling the listener and
     * closing the picker, while a season tap only reports its index and id.
     */
    protected fun getSeasonPopView(): EpisodeChooseView {
        if (null != episodeChooseView) return episodeChooseView!!
        val popView = EpisodeChooseView(context)
        popView.setData(episodeDataHelper)
        popView.episodeItemClickListener = { seasonId, episodeId ->
            // 同步信息
            updateNextEpisodeViewState()
            playActionListener?.onEpisodeItemClick(seasonId, episodeId)
            popView.hide()
        }
        popView.seasonItemClickListener = { index, chooseSeasonId ->
            playActionListener?.onSeasonItemClick(index, chooseSeasonId)
        }
        episodeChooseView = popView
        return popView
    }


    // endregion
    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
        if (eventCode == 501) {
            // 根据请求切换控制栏的显示与隐藏
            val isHideUI = bundle?.getBoolean("bool_data")?:return
            // A missing bundle or flag makes the event a no-op.
            if (isHideUI) {
                hideUi()
            } else {
                showUi()
            }

        }
    }


    /**
     * A long press plays at 2x until onLongPressEnd sets 1x; the side is not used.
     */
    override fun onLongPress(isLeft: Boolean) { // 触发长按点击
        requestSpeedPlay(2.0f)
    }

    override fun onLongPressEnd() { // 取消长按点击
        requestSpeedPlay(1.0f)
    }


    open fun syncState() {
        val playerStateGetter = playerStateGetter ?: return
        val state = playerStateGetter.state

        // 播放、暂停的统一处理
        val signPlayState = state == 3
        // The pause view, progress and title are refreshed only in states 3 and 4; the pause view
        // receives true for state 3.
        if (signPlayState || state == 4) {
            pauseView.setSignState(signPlayState)// 统一处理转换按钮
            playerControlBottomView.updateCurrentPosition(
                playerStateGetter.currentPosition,
                playerStateGetter.bufferPercentage,
                playerStateGetter.duration)
            syncTitle()
        }

        // 卡顿状态的添加
        val signIsBuffering = playerStateGetter.isBuffering
        LogUtil.d(TAG, "syncState:$signIsBuffering")
        // Loading follows the player's buffering flag whatever the state.
        showLoadingView(signIsBuffering)
        updateNextEpisodeViewState() // 同步初始状态
    }


    /**
     * 同步标题视图
     */
    private fun syncTitle() {
        val mDataSource: DataSource = SinglePlayerLibrary.mDataSource?:return
        // A missing data source leaves the title unchanged, and a null title becomes an empty
        // string.
        setTitle(mDataSource.getTitle()?:"")
    }


    /**
     * Listener wiring, auto-hide and state sync run on every attach; detaching only cancels the
     * pending hide.
     */
    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        attachListener()
        hideUiDelay()
        syncState()
    }

    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
        cancelHideUi()
    }


    /**
     *  显示分集按钮时的回调，供子类扩展
     */
    open fun onSignSeasonBtn() {
    }

    fun setSeasonListData (seasonList: List<AbsSeasonItem>, currentPlaySeasonId: String, currentPlayEpisodeId: String) {
        // An empty list leaves the season button hidden and the helper unchanged.
        if (seasonList.isEmpty())
            return
        onSignSeasonBtn()
        playerControlBottomView.signSeasonBtn()
        episodeDataHelper.setData(seasonList, currentPlaySeasonId, currentPlayEpisodeId)
        updateNextEpisodeViewState()
    }


    // region 播放器分集信息
    /**
     *  更新视图，同时还暴露一个方法给业务层继续更改视图用
     */
    protected fun updateNextEpisodeViewState () {
        // Nothing changes unless the helper reports episode playback.
        if (!episodeDataHelper.isPlayEpisode())
            return
        val signPreEpisode = episodeDataHelper.hasPreEpisode()
        val signNextEpisode = episodeDataHelper.hasNextEpisode()
        playerControlBottomView.signNextEpisodeView(signPreEpisode, signNextEpisode)
        onUpdateNextEpisodeViewState(signPreEpisode, signNextEpisode)
    }
    // endregion

    interface PlayerActionListener {
        /**
         * Season and episode ids are strings. AbsLightCover calls onCompleteShouldPlayNextEpisode
         * when playback ends and a next episode exists.
         */
        fun onDefinitionItemClick(mediaResolution: String)
        fun onSeasonBtnClick()
        fun onEpisodeItemClick(seasonId: String, episodeId: String)
        fun onNextEpisodeClick(seasonId: String, episodeId: String)
        fun onPreEpisodeClick(seasonId: String, episodeId: String)
        fun onCompleteShouldPlayNextEpisode(seasonId: String, episodeId: String)
        fun onSeasonItemClick(clickIndex: Int, clickSeasonId: String)
    }
}

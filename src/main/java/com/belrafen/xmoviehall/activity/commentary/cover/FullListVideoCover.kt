/*
 * Full-screen player control layer: it inflates the control layout, turns player events, timer
 * ticks and touch gestures into UI updates and into seek, pause and resume requests, and reports
 * back and small-screen actions to registered listeners. Progress flows from onTimerUpdate into
 * the seek bar and time labels, and isSeekComplete blocks those updates while a drag preview is
 * active. A seek-bar drag or a horizontal scroll computes a target position, and requestSeek is
 * sent only when the touch ends, never below 500. Network callbacks from PumpkinNetObserved,
 * registered on attach and removed on detach, pause playback or raise the mobile-data warning. The
 * size of mDataList decides whether the next button, auto-advance and the volume and brightness
 * overlays are offered.
 */
package com.belrafen.xmoviehall.activity.commentary.cover

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import cn.belrafen.base.util_lib.toast.ToastUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.base.player.entity.ListDataSource
import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.PlayStatusMessage
import com.belrafen.xmoviehall.entity.VideoNarrateResultEntity
import com.belrafen.xmoviehall.net.PumpkinNetObserved
import com.belrafen.xmoviehall.player.BottomControlLinearLayout
import com.belrafen.xmoviehall.view.CustomMobilePlayToast
import com.belrafen.xmoviehall.player.view.MobileWarningTipModeSmallVideo
import com.belrafen.xmoviehall.player.NetObserver
import com.belrafen.xmoviehall.player.TopControlRelativeLayout
import com.belrafen.xmoviehall.player.cover.PlayerStatusBaseCover
import com.belrafen.xmoviehall.player.view.FullDragProgressView
import com.belrafen.xmoviehall.player.view.VolumeBrightnessView
import com.belrafen.xmoviehall.utils.NetworkUtil
import com.belrafen.xmoviehall.utils.PkLog
import com.belrafen.xmoviehall.utils.PumpkinVideoViewUtils
import cn.belrafen.base.util_lib.shared.SharedInstance
import com.belrafen.xmoviehall.view.LoadingCircleProgressBar
import com.belrafen.xmoviehall.view.TranslateTextView

/**
 * This is top-level and so shared by every cover in the process: once showMobileToast sets it, no
 * code here resets it, so the mobile toast appears at most once.
 */
var IS_SHOWED_MOBILE_TOAST = false

/**
 * 真正播放用的cover
 */
class FullListVideoCover(context: Context) : PlayerStatusBaseCover(context),
    View.OnClickListener,
    OnTimerUpdateListener,
    NetObserver {

    init {
        isShowNewVoiceAndLightView = true
    }

    /**
     * 视频封面图片
     */
    protected var imgSmallThumb: ImageView? = null
    /**
     * 下一个
     */
    var onPlayNext: () -> Unit = {}
    /**
     * 播放器控制界面的布局
     */
    lateinit var coverView: View
    /**
     * 当前播放的进度内容
     */
    lateinit var current: TextView

    /**
     * 播放进度条
     */
    lateinit var bottom_seek_progress: SeekBar
    /**
     * Shown while a horizontal scroll drags the position, and hidden again in onEndGesture.
     */
    private lateinit var fullDragProgressView: FullDragProgressView
    /**
     * 总时长显示
     */
    lateinit var total: TextView
    /**
     * 标题
     */
    lateinit var title: TranslateTextView
    /**
     * Keeps the last text passed to setTitleName.
     */
    var titleNameText: String = ""
    /**
     * 顶部控制栏
     */
    lateinit var layout_top: TopControlRelativeLayout
    lateinit var back: ImageView
    lateinit var img_mp_play: ImageView
    /**
     * 底部控制栏
     */
    lateinit var layout_bottom_movie_person: BottomControlLinearLayout
    /**
     * While this warning is visible, seek-bar releases and scroll gestures are ignored, so no seek
     * happens behind it.
     */
    lateinit var mobile_warning_layout: MobileWarningTipModeSmallVideo
    /**
     *显示音量，亮度的布局
     */
    private lateinit var brightnessSeekbar: VolumeBrightnessView
    private lateinit var volumeSeekbar: VolumeBrightnessView
    /**
     * 下一首按钮
     */
    private lateinit var tvNext: TextView
    /**
     * 显示加载图标
     */
    lateinit var loading: LoadingCircleProgressBar
    /**
     * Only shown through showMobileToast, so it obeys the once-per-process flag.
     */
    lateinit var tv_mobile_play_toast: CustomMobilePlayToast
    /**
     * 弹窗
     */
    protected var mDialogProgressBar: ProgressBar? = null
    protected var mDialogSeekTime: TextView? = null
    protected var mDialogTotalTime: TextView? = null
    protected var mDialogIcon: ImageView? = null
    var isComplete = false
    /**
     * 是否来自视频解说
     */
    var fromVideoNarrate: Boolean = false
    /**
     * 上一首,下一首控制
     */
    var isPreNextControl: Boolean = false
    /**
     * 视频列表数据
     */
    var mDataList: List<VideoNarrateResultEntity.DataBean>? = null
    /**
     * 当前播放的位置
     */
    var mCurrentPos: Int = 0
    lateinit var tvCommentNumber:TextView

    var mListDataSource: ListDataSource? = null

    var isInitPlayer = true

    private var seekStartPosition: Long = 0

    /**
     * Copied into the PlayStatusMessage that the mobile-data warning displays.
     */
    var videoSize: String? = ""


    //观察者监听的集合
    var listeners = mutableListOf<FullVideoCoverListener>()

    /**
     * Host callbacks: clickBack comes from the back button, from clickBack() and from completion
     * outside narrate mode; clickSmallScreen comes from the full-screen button id.
     */
    interface FullVideoCoverListener {
        fun clickSmallScreen()
        fun clickBack()
    }

    /**
     * 添加监听
     */
    fun addListener(listener: FullVideoCoverListener) {
        // Duplicates are kept, so a listener added twice is called twice for each event.
        listeners.add(listener)
    }

    fun removeListener(listener: FullVideoCoverListener) {
        // Removes only the first matching entry.
        listeners.remove(listener)
    }

    /**
     * Lets the host trigger the same notification the back button sends.
     */
    fun clickBack() {
        for (listener in listeners) {
            listener.clickBack()
        }
    }

    /**
     * Invoked first on each -99018 event, before the icon, loading and network handling; it stays
     * null until setOnPlayerPreparedListener is called.
     */
    private var onPlayerPrepared: (() -> Unit)? = null

    fun setOnPlayerPreparedListener(playerPrepared: () -> Unit) {
        onPlayerPrepared = playerPrepared
    }

    /**
     * True for a null list, an empty list or a single item. Then the next button stays hidden,
     * completion does not auto-advance, and the volume and brightness overlays are shown.
     */
    private fun isCommentOrLike(): Boolean {
        return mDataList == null || mDataList!!.size <= 1
    }


    /**
     * Sets the next button directly, ignoring isPreNextControl and the list size; a later showNext
     * may override it.
     */
    fun changeNext(visible: Boolean) {
        tvNext.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 隐藏状态栏
     */
    fun hideStatusBar() {
        // Sets the views INVISIBLE directly, keeping their layout space; it runs at init and on
        // detach.
        layout_top.visibility = View.INVISIBLE
        img_mp_play.visibility = View.INVISIBLE
        layout_bottom_movie_person.visibility = View.INVISIBLE
    }


    override fun onCreateCoverView(context: Context?): View {
        // Every lateinit view is assigned in initView from here, so touching any of them before
        // this call throws UninitializedPropertyAccessException.
        coverView = LayoutInflater.from(context).inflate(R.layout.view_full_player_control_cover, null)
        initView(coverView)
        return coverView
    }

    private fun initView(coverView: View) {
        bottom_seek_progress = coverView.findViewById(R.id.bottom_seek_progress)
        current = coverView.findViewById(R.id.current)
        total = coverView.findViewById(R.id.total)
        layout_bottom_movie_person = coverView.findViewById(R.id.layout_bottom_movie_person)
        loading = coverView.findViewById(R.id.loading)
        img_mp_play = coverView.findViewById(R.id.img_mp_play)

        brightnessSeekbar = coverView.findViewById(R.id.movie_brightness_seekbar)
        // Both overlays share one type; isVolume tells them apart.
        brightnessSeekbar.isVolume = false

        volumeSeekbar = coverView.findViewById(R.id.movie_volume_seekbar)
        volumeSeekbar.isVolume = true

        tvNext = coverView.findViewById(R.id.tv_next)

        layout_top = coverView.findViewById(R.id.layout_top)
        back = coverView.findViewById(R.id.back)
        title = coverView.findViewById(R.id.title)
        fullDragProgressView = coverView.findViewById(R.id.fpv_drag_progress)
        tv_mobile_play_toast = coverView.findViewById(R.id.tv_mobile_play_toast)
        mobile_warning_layout = coverView.findViewById(R.id.mobile_warning_layout)

        // The warning's back button is hidden, and its clickBack callback below is empty.
        mobile_warning_layout.setBackIsVisible(View.GONE)
        mobile_warning_layout.setMobileListener(object : MobileWarningTipModeSmallVideo.MobileListener{
            override fun clickBack() {

            }

            override fun clickContinuePlay(type: Int) {
                // Storing the choice makes later mobile-network events show only the short toast
                // instead of this warning, both in -99018 and in nowNetIsMobile.
                SharedInstance.putBoolean("IS_SHOW_MOBILE_REMIND",true)
                var playState = playerStateGetter
                if (playState != null){
                    // 4: 暂停状态
                    if (playState.state == 4) {
                        // Resumes only from state 4 and only when a network is available;
                        // otherwise a toast reports no network and playback stays paused.
                        if (NetworkUtil.isNetworkAvailable(activity))
                            requestResume(null)
                        else
                            ToastUtil.showToast(context?.getString(R.string.play_no_network)?:"")
                    }
                }
                mobile_warning_layout.visibility = View.GONE
                //显示流量提示
                showMobileToast()
            }
        })

        img_mp_play.setOnClickListener(this)
        back.setOnClickListener(this)

        //播放进度条跳转
        bottom_seek_progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Only user drags are handled. The label follows the thumb, and mSeekTimePosition
            // becomes progress times duration over 100, capped at duration; for example, 40 of
            // 200000 gives 80000. The seek itself waits for onStopTrackingTouch.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    val newPosition = progress.toLong()
                    this@FullListVideoCover.dxDuration = newPosition
                    // Requires a bound player state getter, because the !! throws on null.
                    val duration = playerStateGetter!!.getDuration().toLong()
                    mSeekTimePosition = seekBar!!.progress * duration / 100
                    if (mSeekTimePosition > duration)
                        mSeekTimePosition = duration
                    val newPositionValue = newPosition * duration / 100
                    this@FullListVideoCover.current.setText(PumpkinVideoViewUtils.stringForTime(newPositionValue))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Releasing the bar while the mobile warning is up sends no seek.
                if (mobile_warning_layout.visibility == View.VISIBLE)return
                dismissProgressDialog()
                // The target comes from the final progress; for example, 25 of 120000 gives 30000.
                // Anything under 500, including progress 0, becomes 500.
                var time = seekBar!!.progress * playerStateGetter!!.getDuration() / 100
                PkLog.d("nihao_dev","time ："+time)
                if (time < 500) time = 500

                // The target is sent under the key int_data, the same key the -99013 branch reads
                // back.
                val bundle = Bundle()
                bundle.putInt("int_data", time.toInt())
                requestSeek(bundle)
            }
        })

        // Controls start hidden until clickScreen calls showControl.
        hideStatusBar()

        // Any click on the bottom bar restarts the auto-hide timer.
        layout_bottom_movie_person.setOnViewClickedListener { startDismissControlViewTimer() }

        // Uses mDataList as it is at inflation time; a list assigned later takes effect on the
        // next showControl.
        showNext()
    }

    /**
     * Warms the Glide disk cache with the current item's horizontal image. The placeholders
     * <width> and <height> in its URL are replaced with 700 and 394. A null list skips the whole
     * call, an empty list returns early, and mCurrentPos must be a valid index.
     */
    private fun preloadCover(){
        mDataList?.run {
            if(isEmpty()){
                return
            }

            Glide.with(context)
                .asBitmap()
                .load(this[mCurrentPos].movie_horizontal_img?.run {
                    replace("<width>", "700")
                        .replace("<height>", "394")
                })
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .preload()
        }
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99050 -> {
                loading.show()
            }
            -99018 -> {
                onPlayerPrepared?.invoke()

                // Re-enables timer updates of the seek bar in case a drag preview had stopped
                // them.
                isSeekComplete = true
                loading.hide()
                img_mp_play.setImageResource(R.drawable.icon_mp_pause)

                //首次播放判断是否wifi
                if (PumpkinNetObserved.getInstance().nowNetType == "0") {
                    // This applies when the observer reports type "0", the same check
                    // nowNetIsMobile makes. If the user already accepted mobile playback, only the
                    // one-time toast appears; otherwise the warning is shown and playback is
                    // paused.
                    if (SharedInstance.getBoolean("IS_SHOW_MOBILE_REMIND", false)) {       //已经提醒过了，显示提示
                        showMobileToast()
                    } else {
                        //先暂停
                        val playStatusMessage = PlayStatusMessage()
                        playStatusMessage.btnText = "继续播放"
                        playStatusMessage.type = 1
                        playStatusMessage.videoSize = this@FullListVideoCover.videoSize
                        mobile_warning_layout.show(playStatusMessage)
                        // Paused after the warning appears; clickContinuePlay or a switch to type
                        // "1" resumes it.
                        requestPause(null)
                    }

                }

                // Each prepared event ends with the controls hidden.
                hideControl()
            }

            //seek完成事件
            -99014 -> {
                // Lets onTimerUpdate drive the seek bar again.
                isSeekComplete = true
            }

            -99015 -> {
                // Restarts the timer that later calls dismissControlerView.
                startDismissControlViewTimer()
            }

            //转子图标隐藏
            -99011 -> {
                loading.hide()
            }
            //转子图标展示
            -99010 -> {
                loading.show()
            }
            //开始当前seek的位置
            -99013 -> {
                // A missing bundle counts as position 0. A position within 1500 of the end counts
                // as complete; for example, duration 100000 and position 99000 leave 1000. With
                // isSeek true, handlePlayFinish can at most resume playback and never advances.
                val position = bundle?.getInt("int_data") ?: 0
                if (SinglePlayerLibrary.getDuration() - position < 1500) {
                    handlePlayFinish(true, true)
                } else {
                    handlePlayFinish(false, true)
                }
            }

            //播放完成
            -99016 -> {
                loading.hide()
                // In narrate mode playback may advance to the next item; otherwise every listener
                // gets clickBack, as the back button would send.
                if (this.fromVideoNarrate) {
                    handlePlayFinish(true, false)
                } else {
                    for (listener1 in listeners) {
                        listener1.clickBack()
                    }
                }
            }

            -99006 -> {
                //播放
                img_mp_play.setImageResource(R.drawable.icon_mp_pause)
            }
            -99005 -> {
                img_mp_play.setImageResource(R.drawable.icon_mp_play)
            }

            -99004 -> {
                // Preloads the current item's cover image.
                preloadCover()
            }
        }
    }

    /**
     * Gate for onTimerUpdate. It is false from showProgressDialog until -99018, -99014 or a rebind
     * sets it true, so timer ticks do not overwrite a drag preview.
     */
    var isSeekComplete = true


    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }

    /**
     * Takes the icon from the shared player's current state instead of waiting for a -99005 or
     * -99006 event, and clears any stale seek gate.
     */
    override fun onReceiverBind() {
        super.onReceiverBind()
        updatePlayIconStatus()
        isSeekComplete = true
    }

    private fun updatePlayIconStatus() {
        // State 4 shows the play icon; any other state shows the pause icon.
        if (SinglePlayerLibrary.getState() == 4) {
            img_mp_play.setImageResource(R.drawable.icon_mp_play)
        } else {
            img_mp_play.setImageResource(R.drawable.icon_mp_pause)
        }

    }

    fun onPlayNextCallback(onPlayNext: () -> Unit = {}) {
        this.onPlayNext = onPlayNext
    }

    private fun autoPlayNext() {
        onPlayNext.invoke()
    }

    /**
     * 处理播放完成
     */
    private fun handlePlayFinish(isComplete: Boolean, isSeek: Boolean) {
        // The early exit happens only when the list is null or empty and fromVideoNarrate is true;
        // then an event that is not a completion resumes a paused player. Otherwise, only a finish
        // that is not a seek, with more than one item, calls autoPlayNext.
        if ((mDataList == null || mDataList!!.isEmpty()) &&
                fromVideoNarrate &&
                !(mDataList != null && mDataList!!.size == 1)) {
            if (!isComplete && SinglePlayerLibrary.get().getState() == 4) {
                requestResume(null)
            }
            return
        }

        if (!isSeek) {
            if (!this.isCommentOrLike()) {
                this.autoPlayNext()
            }
        }
    }

    /**
     * Registration here must stay paired with removeNetObserver in onCoverDetachedToWindow.
     */
    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        //监听网络改变
        PumpkinNetObserved.getInstance().addNetObserverUpdate(this)
    }

    /**
     * Also hides the bars and closes the warning, so a reattached cover starts hidden.
     */
    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
        PumpkinNetObserved.getInstance().removeNetObserver(this)
        hideStatusBar()
        mobile_warning_layout.hide()
    }

    /**
     * On loss, playback pauses with a toast and the play button is shown for a manual resume. When
     * the network returns, the button is hidden but playback is not resumed here.
     */
    override fun netChange(available: Boolean) {
        if (!available) {
            requestPause(null)
            ToastUtil.showToast(R.string.your_net_is_no_good)
        }
        img_mp_play.visibility = if (available) View.INVISIBLE else View.VISIBLE
    }

    override fun nowNetIsMobile() {
        // Ignored unless the current type is "0".
        if (PumpkinNetObserved.getInstance().nowNetType != "0") return
        if (SharedInstance.getBoolean("IS_SHOW_MOBILE_REMIND", false)) {
            showMobileToast()
        } else {
            val playStatusMessage = PlayStatusMessage()
            playStatusMessage.btnText = "继续播放"
            playStatusMessage.videoSize = videoSize
            mobile_warning_layout.show(playStatusMessage)
            // 3: 播放状态
            if (playerStateGetter!!.state == 3) {
                // Pauses only from state 3, so a player that is already paused stays paused behind
                // the warning.
                requestPause(null)
            }
        }
    }

    override fun nowNetIsWifi() {
        // Acts only for type "1" and when the view has window focus; a null view passes the focus
        // check. It resumes only from state 4 and hides the warning if it is up.
        if (PumpkinNetObserved.getInstance().nowNetType != "1") return
        if (view?.hasWindowFocus() == false) return
        if (playerStateGetter!!.state == 4) {
            requestResume(null)
        }
        if (mobile_warning_layout.visibility == View.VISIBLE) {
            mobile_warning_layout.visibility = View.GONE
        }
    }

    override fun onTimerUpdate(position: Int, duration: Int, bufferedPercent: Int) {
        if (isSeekComplete) {
            // Skipped while isSeekComplete is false. A duration of 0 is divided as 1, so no
            // exception is thrown; for example, 30000 of 120000 gives 25. A negative percent
            // leaves the bars unchanged, but the labels still update.
            val percent = position * 100 / (if (duration == 0) 1 else duration)
            if (percent >= 0) {
                bottom_seek_progress.progress = percent
                fullDragProgressView.setProgress(position.toLong(), duration.toLong())
            }
            current.text = PumpkinVideoViewUtils.stringForTime(position.toLong())
            total.text = PumpkinVideoViewUtils.stringForTime(duration.toLong())
        }
    }

    /**
     * A confirmed single tap toggles the controls.
     */
    override fun onSingleTapConfirm(e: MotionEvent?) {
        clickScreen()
    }

    /**
     * 显示下一个按钮
     */
    private fun showNext() {
        if (isPreNextControl) {
            //上一个下一个控制界面，不显示下一个按钮
            return
        }
        tvNext.visibility = if (isCommentOrLike()) View.INVISIBLE else View.VISIBLE
    }


    /**
     * 控制点击
     */
    fun clickScreen() {
        // The bottom bar's isShowing state decides the toggle; the top bar and the play button
        // follow it.
        if (layout_bottom_movie_person.isShowing) {
            hideControl()

        } else {
            showControl()

        }
    }

    private fun hideControl() {
        layout_bottom_movie_person.hide()
        layout_top.hide()
        img_mp_play.visibility = View.GONE
    }


    /**
     * Showing the controls also re-evaluates the next button.
     */
    private fun showControl() {
        layout_bottom_movie_person.show()
        layout_top.show()
        img_mp_play.visibility = View.VISIBLE
        showNext()
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float) {
        // While the warning is up, the gesture returns before the base class sees it.
        if (mobile_warning_layout.visibility == View.VISIBLE)return
        super.onScroll(e1, e2, distanceX, distanceY)
        // Runs only when the base class has flagged a position drag and the screen is not locked.
        // The rest of the drag is kept from the parents until onEndGesture releases it.
        if (mChangePosition && !isLockScreen) {
            (view as ViewGroup).requestDisallowInterceptTouchEvent(true)
            if (!fullDragProgressView.isShow()) fullDragProgressView.show()
            // The overlay shows the previous step's target, because mSeekTimePosition is
            // recomputed below.
            fullDragProgressView.setProgress(mSeekTimePosition, playerStateGetter?.duration?.toLong() ?: 0L)

            //拖动快进快退速度
            val duration = playerStateGetter!!.duration.toLong()
            val position = playerStateGetter!!.currentPosition.toFloat()
            // The target is the current position plus deltaX times duration over half... more
            // precisely, over the screen width, then halved. For example, position 60000, duration
            // 600000 and deltaX 540 on width 1080 give 60000 + 150000 = 210000. It is capped at
            // duration; the 500 floor is applied in onEndGesture.
            mSeekTimePosition = (position + deltaX * duration / fullScreenWidth / 2).toLong()
            if (mSeekTimePosition > duration) mSeekTimePosition = duration
            val seekTime = PumpkinVideoViewUtils.stringForTime(mSeekTimePosition)

            // For example, 210000 of 600000 gives 35.
            val percent = (mSeekTimePosition.toFloat() / duration * 100).toInt()
            bottom_seek_progress.progress = percent
            current.text = seekTime
            isShowPlaySpeedFlag = true
            // Hides the thumbnail and bar of the drag dialog during a scroll.
            imgSmallThumb?.visibility = View.GONE
            mDialogProgressBar?.visibility = View.GONE
        }
    }

    /**
     * The overlay is shown only for no list or a single item; onEndGesture hides it again.
     */
    override fun onBrightnessChange(percentage: Int) {
        if (isCommentOrLike()) {
            brightnessSeekbar.visibility = View.VISIBLE
            brightnessSeekbar.progress = percentage.toFloat()
        }
    }

    /**
     * Same rule as brightness: the volume overlay is shown only when isCommentOrLike is true.
     */
    override fun onVolumeChangePortrait(percentage: Int) {
        if (isCommentOrLike()) {
            volumeSeekbar.visibility = View.VISIBLE
            volumeSeekbar.progress = percentage.toFloat()
        }
    }

    /**
     * After the base handling, state 4 resumes (a network is required) and state 3 pauses; other
     * states do nothing.
     */
    override fun onDoubleTap(event: MotionEvent?) {
        super.onDoubleTap(event)
        if (playerStateGetter != null && playerStateGetter!!.state == 4) {
            if (NetworkUtil.isNetworkAvailable(activity)) {
                requestResume(null)
            } else {
                ToastUtil.showToast(context.getString(R.string.play_no_network))
            }
        } else if (playerStateGetter != null && playerStateGetter!!.state == 3) {
            requestPause(null)
        }
    }

    /**
     * Battery, power and clock updates have no effect in this cover.
     */
    override fun powerConnected() {

    }

    override fun setBatteryLevel(level: Int) {

    }

    override fun setBatteryText(text: String?) {
    }

    override fun setTime(time: String?) {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Notifies each listener in insertion order.
            R.id.mp_full_screen -> {
                for (listener in listeners) {
                    listener.clickSmallScreen()
                }
            }
            // Same state 3 and state 4 toggle as onDoubleTap, with the no-network toast.
            R.id.img_mp_play -> {
                if (playerStateGetter != null && playerStateGetter!!.state == 3) {
                    requestPause(null)
                } else if (playerStateGetter != null && playerStateGetter!!.state == 4) {
                    if (NetworkUtil.isNetworkAvailable(activity)) {
                        requestResume(null)
                    } else {
                        ToastUtil.showToast(context?.getString(R.string.play_no_network)?:"")
                    }
                }
            }
            R.id.back -> {
                for (listener in listeners) {
                    listener.clickBack()
                }
            }
        }
    }

    override fun onDown(e: MotionEvent?) {
        super.onDown(e)
        // Records the position at touch start. For no list or a single item, it lets the parent
        // intercept the gesture again.
        seekStartPosition = playerStateGetter!!.currentPosition.toLong()
        if (isCommentOrLike()) {
            (view as ViewGroup).requestDisallowInterceptTouchEvent(false)
        }
    }

    /**
     * Runs at the end of every gesture: overlays are hidden and the auto-hide timer restarts. Only
     * a position drag sends a seek, raised to 500 if lower; for example, a drag to -2000 seeks to
     * 500.
     */
    override fun onEndGesture() {
        super.onEndGesture()
        (view as ViewGroup).requestDisallowInterceptTouchEvent(false)
        fullDragProgressView.hide()
        startDismissControlViewTimer()
        brightnessSeekbar.visibility = View.GONE
        volumeSeekbar.visibility = View.GONE
        if (mChangePosition && !isLockScreen) {
            dismissProgressDialog()

            if (mSeekTimePosition < 500)
                mSeekTimePosition = 500

            val bundle = Bundle()
            bundle.putInt("int_data", mSeekTimePosition.toInt())
            requestSeek(bundle)
        }
    }

    override fun dismissControlerView() {
        // Posted to the UI thread through the activity, so the auto-hide timer may call it from
        // any thread; it only hides controls that are showing.
        activity.runOnUiThread {
            if (layout_bottom_movie_person.isShowing) {
                layout_bottom_movie_person.hide()
                layout_top.hide()
                img_mp_play.visibility = View.GONE
            }
        }
    }

    /**
     * 恢复到初始状态
     */
    fun resetStatus() {
        // Only the labels are reset; the seek bar and drag overlay keep their values.
        current.text = "00:00"
        total.text = "00:00"
    }

    private fun showMobileToast(){
        if (!IS_SHOWED_MOBILE_TOAST){
            tv_mobile_play_toast.show()
            IS_SHOWED_MOBILE_TOAST = true
        }
    }

    /**
     * Stops timer updates by setting isSeekComplete to false, and builds the dialog and its views
     * on the first call, reusing them afterwards. Progress is seekTimePosition times 100 over
     * totalTimeDuration, or 0 for a total that is not positive; for example, 30000 of 120000 gives
     * 25. A positive deltaX shows the forward icon; zero or negative shows the back icon.
     */
    fun showProgressDialog(
        deltaX: Float,
        seekTime: String?,
        seekTimePosition: Long,
        totalTime: String,
        totalTimeDuration: Long
    ) {
        isSeekComplete = false
        if (mProgressDialog == null) {
            val localView = LayoutInflater.from(getContext()).inflate(R.layout.jz_dialog_progress, null)
            mDialogProgressBar = localView.findViewById<View>(R.id.duration_progressbar) as ProgressBar
            mDialogSeekTime = localView.findViewById<View>(R.id.tv_current) as TextView
            mDialogTotalTime = localView.findViewById<View>(R.id.tv_duration) as TextView
            imgSmallThumb = localView.findViewById<View>(R.id.img_thumb) as ImageView
            mDialogIcon = localView.findViewById<View>(R.id.duration_image_tip) as ImageView
            mProgressDialog = createDialogWithView(localView)
        }
        if (!mProgressDialog!!.isShowing) {
            mProgressDialog!!.show()
        }
        imgSmallThumb!!.visibility = View.GONE
        mDialogProgressBar!!.visibility = View.GONE
        mDialogSeekTime!!.text = seekTime
        mDialogTotalTime!!.text = " / $totalTime"
        mDialogProgressBar!!.progress = if (totalTimeDuration <= 0)
            0
        else
            (seekTimePosition * 100 / totalTimeDuration).toInt()
        if (deltaX > 0) {
            mDialogIcon!!.setBackgroundResource(R.drawable.icon_state_front)
        } else {
            mDialogIcon!!.setBackgroundResource(R.drawable.icon_state_back)
        }
    }

    /**
     * Does nothing before the dialog exists; the dialog is kept for reuse, not cleared.
     */
    fun dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
        }
    }

    /**
     * 设置标题
     */
    fun setTitleName(titleName: String){
        // Stores the text and makes the title visible.
        titleNameText = titleName
        title.setTextContent(titleName)
        title.visibility = View.VISIBLE
    }

    var isStart = false

}

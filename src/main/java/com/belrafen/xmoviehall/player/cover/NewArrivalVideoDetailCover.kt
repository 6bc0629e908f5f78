/*
 * Player control layer for the new-release detail page: it inflates the control layout, wires its
 * buttons and seek bar, and turns player events, timer ticks, network changes and touch gestures
 * into pause, resume and seek requests. Progress reaches the bottom seek bar from onTimerUpdate,
 * but only while isSeekComplete is true, so drags and scroll gestures clear it to keep the bar
 * from being overwritten. initView must run (through onCreateCoverView) before any other method,
 * because most views are lateinit fields. In state 6, seek positions are saved into
 * coverContext.coverControlData.beforeInfo and read back when the cover is attached to a window.
 */
package com.belrafen.xmoviehall.player.cover

import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.cinema.view.video_control.preview.listener.BelrafenPreviewSeekViewChangeListener
import cn.belrafen.player.ui.view.NetSpeedLoadingView

import com.aliyun.player.bean.InfoCode
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.net.PumpkinNetObserved
import com.belrafen.xmoviehall.player.BottomControlLinearLayout
import com.belrafen.xmoviehall.player.ICoverContext
import com.belrafen.xmoviehall.player.NetObserver
import com.belrafen.xmoviehall.player.PlaySaveInfo
import com.belrafen.xmoviehall.player.TopControlRelativeLayout
import com.belrafen.xmoviehall.player.loop.BottomFixedAdCoverListener
import com.belrafen.xmoviehall.player.view.BelrafenPreviewVideoSeekView
import com.belrafen.xmoviehall.utils.AppUtil
import com.belrafen.xmoviehall.utils.NetworkUtil
import com.belrafen.xmoviehall.utils.PkLog
import com.belrafen.xmoviehall.utils.PumpkinVideoViewUtils
import com.belrafen.xmoviehall.utils.log.VCLogGlobal

/**
 * 新片详情页的播放器控制层
 */
class NewArrivalVideoDetailCover(
    context: Context?,
    private val coverContext: ICoverContext
) : PlayerStatusBaseCover(context), View.OnClickListener, OnTimerUpdateListener, NetObserver,
    BottomFixedAdCoverListener {

    lateinit var coverView: View
    var isMuteState = true
    private var screenWidth = 0
    /**
     * Position in ms when a drag or gesture starts; onEndGesture compares the final seek position
     * with it to pick the log action.
     */
    private var seekStartPosition: Long = 0
    var progressView: View? = null
    protected var imgSmallThumb: ImageView? = null
    protected var mDialogProgressBar: ProgressBar? = null
    protected var mDialogSeekTime: TextView? = null
    private var loadingView: NetSpeedLoadingView? = null
    lateinit var audioManager: AudioManager
    lateinit var bottom_seek_progress: BelrafenPreviewVideoSeekView
    lateinit var fullscreen: ImageView
    lateinit var img_mp_play: ImageView
    lateinit var mBottomControlStartOrPause: ImageView
    lateinit var mTitleBackBtn: ImageView
    lateinit var current: TextView
    lateinit var total: TextView
    var listener: MpVideoCoverListener? = null
    var progressListener: ProgressListener? = null
    var IS_SHOWED_MOBILE_TOAST = false
    var posterUrl: String? = ""
    lateinit var layout_bottom_movie_person: BottomControlLinearLayout
    lateinit var mLayoutTop: TopControlRelativeLayout
    protected var mDialogIcon: ImageView? = null
    protected var mDialogTotalTime: TextView? = null
    /**
     * Mirrors coverContext.coverControlData.isLoading at bind time; setLoading can also write it.
     */
    private var loading = false
    var videoSize: String? = "500M"
    lateinit var iv_bg: ImageView
    private var operateViewShown = false
    /**
     * While false, onTimerUpdate leaves the seek bar and time texts alone so a drag or scroll
     * preview is not overwritten.
     */
    var isSeekComplete = true
    /**
     * Set to true on the first timer tick that passes the isSeekComplete check.
     */
    var isSetCurrentText = false

    init {
        // 当前媒体音量为0时视为静音
        val audio = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        isMuteState = audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
        setIntercetVoice(true)
    }

    /**
     * 初始化View
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    fun initView(view: View) {
        // Looks up every view and wires the listeners; any lateinit view read before this call
        // throws.
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        screenWidth = AppUtil.getScreenWidth(context)
        bottom_seek_progress = view.findViewById(R.id.bottom_seek_progress)
        current = view.findViewById(R.id.current)
        total = view.findViewById(R.id.total)
        fullscreen = view.findViewById(R.id.mp_full_screen)
        layout_bottom_movie_person = view.findViewById(R.id.layout_bottom_movie_person)
        mLayoutTop = view.findViewById(R.id.new_arrival_video_detail_cover_layout_top)
        loadingView = view.findViewById(R.id.cover_main_player_loading)
        loadingView?.setTextColor(Color.parseColor("#efefef"))
        img_mp_play = view.findViewById(R.id.img_mp_play)
        mBottomControlStartOrPause = view.findViewById(R.id.new_arrival_video_detail_cover_control_bottom_play_or_pause_btn)
        iv_bg = view.findViewById(R.id.iv_bg)
        mTitleBackBtn = view.findViewById(R.id.new_arrival_video_detail_cover_layout_top_back_btn)

        img_mp_play.setOnClickListener(this)
        mBottomControlStartOrPause.setOnClickListener(this)
        fullscreen.setOnClickListener(this)
        mTitleBackBtn.setOnClickListener(this)

        // 进度条拖动监听
        bottom_seek_progress.addTouchChangeListener(object : BelrafenPreviewSeekViewChangeListener {
            
            // Index 0 is the normal thumb, index 1 is the thumb shown while the user is dragging.
            val thumbs = arrayOf(
                ContextCompat.getDrawable(bottom_seek_progress.context, R.drawable.icon_player_v_seek_thumb),
                ContextCompat.getDrawable(bottom_seek_progress.context, R.drawable.icon_player_seeking_thumb)
            )


            override fun onTouchStart(mSeekView: BelrafenPreviewVideoSeekView?) {
                // Stops onTimerUpdate from moving the bar during the drag; onTouchEndFormUser or
                // event -99014 sets it back.
                isSeekComplete = false
                bottom_seek_progress.setThumb(thumbs[1])
                val progress: Int = mSeekView!!.progress
                // Percent progress becomes ms, e.g. progress 30 of a 200000 ms duration gives
                // 60000.
                seekStartPosition = (progress * playerStateGetter!!.duration / 100).toLong()
                cancelDismissControlViewTimer()
            }

            override fun onTouchMove(mSeekView: BelrafenPreviewVideoSeekView, currProgress: Int, formUser: Boolean) {
                // Only the time label follows the drag; no seek is sent until onTouchEnd.
                val total: Long = playerStateGetter?.duration?.toLong() ?: 0
                val time = PumpkinVideoViewUtils.stringForTime(currProgress * total / 100)
                current.text = time
            }

            override fun onTouchEnd(mSeekView: BelrafenPreviewVideoSeekView) {
                bottom_seek_progress.setThumb(thumbs[0])
                startDismissControlViewTimer()
                // With no playerStateGetter the target falls back to 0, which the next step raises
                // to 500.
                var time = playerStateGetter?.let {
                    (mSeekView.progress * it.duration) / 100
                } ?: 0
                PkLog.d("nihao_zmq", "time ：$time")
                // The seek target never goes below 500 ms; e.g. progress 40 of 90000 ms gives
                // 36000 and is kept, while progress 0 gives 500.
                time = if (time < 500) 500 else time
                // Stores this position as the saved progress when the player is in state 6.
                updateSeekSaveInfo(mSeekView.progress)
                var bundle = Bundle()
                bundle.putInt("int_data", time)
                requestSeek(bundle)


            }

            override fun onTouchEndFormUser(mSeekView: BelrafenPreviewVideoSeekView, isClickProgress: Boolean) {
                isSeekComplete = true
            }

            override fun onTouchStartForLog(mSeekView: BelrafenPreviewVideoSeekView?) { }

        })

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onCreateCoverView(context: Context?): View {
        // Inflated with no parent; the cover framework attaches the returned view.
        coverView = LayoutInflater.from(context).inflate(R.layout.movie_new_arrival_video_covde, null)
        initView(coverView)
        return coverView
    }

    override fun onReceiverBind() {
        // Registers for network callbacks; onReceiverUnBind removes it, so the two must stay
        // paired.
        super.onReceiverBind()
        //网络监察者，网络改变的时候回通知我们
        PumpkinNetObserved.getInstance().addNetObserver(this)
        //是否是加载状态
        if (!coverContext.coverControlData.isLoading) {
            // Stops the spinner when the shared control data says the player is not loading.
            loadingView?.stopLoading()
        }
        loading = coverContext.coverControlData.isLoading
        //如果当前的状态是正在播放
        if (SinglePlayerLibrary.get().getState() == 3) {
            // Sets the center button to the pause icon in state 3, then the next call sets the
            // bottom button from isPlaying.
            img_mp_play.setImageResource(R.drawable.icon_mp_pause)
        }
        // 根据实际播放状态更新控制按钮图标
        updatePlayPauseIcon(SinglePlayerLibrary.isPlaying())
        if (loading) {
            // Shows the spinner without the poster background.
            showLoadingWithBackground(false)
        }
        // Starts the auto-hide timer so the controls fade without a tap.
        startDismissControlViewTimer()
    }

    /**
     * 更新底部播放/暂停图标
     */
    private fun updatePlayPauseIcon(isPlaying: Boolean) {
        // Only the bottom control icon changes here; img_mp_play is set by its callers.
        if (isPlaying) {
            mBottomControlStartOrPause.setImageResource(R.drawable.icon_player_bottom_pause_btn)
        } else {
            mBottomControlStartOrPause.setImageResource(R.drawable.icon_player_bottom_play_btn)
        }
    }

    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
        PumpkinNetObserved.getInstance().removeNetObserver(this)
    }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        restoreSavedProgress()
    }

    override fun netChange(available: Boolean) {
        // Only loss of network acts: playback is paused and a toast is shown; regaining network
        // does nothing here.
        if (!available) {
            requestPause(null)
            val string = context?.getString(R.string.your_net_is_no_good) ?: ""
            ToastUtil.showToast(string)
        }
    }

    override fun nowNetIsWifi() {
        // Skips the auto resume while the cover's view exists but its window has no focus.
        if (view != null && !view.hasWindowFocus()) {
            return
        }
        // Resumes only from state 4, so other states are left as they are on a switch to Wi-Fi.
        if (playerStateGetter!!.state == 4) {
            requestResume(null)
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        // The base class handles the event first; the branches below only update this cover's
        // views.
        super.onPlayerEvent(eventCode, bundle)
        // 根据播放器事件码更新加载状态、播放按钮和缓冲进度
        when (eventCode) {
            -99055 -> {
                // Only the BufferedPosition info code is used; long_data is drawn as the secondary
                // progress against the current duration.
                if (bundle != null && bundle.getInt("int_data") == InfoCode.BufferedPosition.value) {
                    val buffTime = bundle.getLong("long_data")
                    val duration: Int = playerStateGetter?.duration ?: 0
                    bottom_seek_progress.setSecondProgress(buffTime.toInt(), duration)
                }
            }

            -99018 -> {
                // Hides the loading spinner and poster, then shows the pause icons.
                loadingHide()
                img_mp_play.setImageResource(R.drawable.icon_mp_pause)
                updatePlayPauseIcon(true)
            }

            -99016 -> {
                loadingHide()
                // Passes true, which puts the play icon on both buttons.
                refreshPlayStatus(true)
            }

            -99015 -> startDismissControlViewTimer()

            -99014 -> {
                // Lets onTimerUpdate drive the seek bar again.
                isSeekComplete = true
            }

            -99011 -> {
                loadingHide()
            }

            -99010 -> showLoadingWithBackground(false)

            -99006,
            -99004 -> {
                // Both event codes put the pause icon on both buttons.
                img_mp_play.setImageResource(R.drawable.icon_mp_pause)
                updatePlayPauseIcon(true)
            }

            -99005 -> {
                // Puts the play icon on both buttons.
                img_mp_play.setImageResource(R.drawable.icon_mp_play)
                mBottomControlStartOrPause.setImageResource(R.drawable.icon_player_bottom_play_btn)
            }

        }
    }

    /**
     * 隐藏加载动画和背景
     */
    fun loadingHide() {
        // Also hides the poster background that showLoadingWithBackground(true) may have made
        // visible.
        iv_bg.visibility = View.GONE
        loadingView?.stopLoading()
    }

    /**
     * 显示加载动画，需要时显示1280*720的封面背景
     */
    private fun showLoadingWithBackground(isShowBg: Boolean) {
        loadingView?.startLoading()
        if (isShowBg) {
            iv_bg.visibility = View.VISIBLE
            // Requests the poster scaled to 1280x720, with a grey placeholder and error image.
            GlideUtil.loadImageViewLoadingFitCenter(iv_bg, GlideUtil.getHandleWHUrl(posterUrl, 1280, 720), R.drawable.bg_grey_dark, R.drawable.bg_grey_dark)
        }
    }

    /**
     * 播放、暂停按钮显示状态
     *
     * @param isChecked
     */
    fun refreshPlayStatus(isChecked: Boolean) {
        // Both branches set the two buttons to the same icon: true gives the play icons, false
        // gives the pause icons.
        if (isChecked) {
            img_mp_play.setImageResource(R.drawable.icon_mp_play)
        } else {
            img_mp_play.setImageResource(R.drawable.icon_mp_pause)
        }
        // 切换状态时更新底部控制栏图标
        updatePlayPauseIcon(!isChecked)
    }

    fun reset() {

    }

    fun resetStatus() {
        // Resets both time labels; the seek bar is not touched.
        current.text = "00:00"
        total.text = "00:00"
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun getColorWithAlpha(alpha: Float, baseColor: Int): Int {
        // Clamps alpha to 0..1 scaled to 0..255 and puts it in the top byte; e.g. alpha 0.5 gives
        // 127, so 0x7F plus the RGB bits of baseColor, such as 0x123456, makes 0x7F123456.
        val alphaBits = Math.min(255, Math.max(0, (alpha * 255).toInt())) shl 24
        return alphaBits + (baseColor and 0xffffff)
    }

    override fun onSingleTapConfirm(event: MotionEvent?) {
        super.onSingleTapConfirm(event)
        // A single tap toggles the control bars.
        clickScreen()

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onClick(v: View?) {
        // Back and full screen are passed to listener; the two play buttons act on the player
        // state.
        when (v?.id) {
            R.id.new_arrival_video_detail_cover_layout_top_back_btn -> {
                listener?.clickTitleBack()
            }

            R.id.img_mp_play,
            R.id.new_arrival_video_detail_cover_control_bottom_play_or_pause_btn -> {

                // State 3 pauses, state 4 resumes when the network is available, state 6 replays
                // the data source, and any other state does nothing.
                var isPlaying = playerStateGetter?.state
                if (isPlaying == 3) {
                    VCLogGlobal.getInstance().setActionLog("B26")
                    requestPause(null)
                } else if (isPlaying == 4) {
                    if (NetworkUtil.isNetworkAvailable(activity)) {
                        requestResume(null)
                    } else {
                        val string = context?.getString(R.string.play_no_network) ?: ""
                        ToastUtil.showToast(string)
                    }
                    // This log line is written in state 4 even when the toast is shown and
                    // playback does not resume.
                    VCLogGlobal.getInstance().setActionLog("B1")
                } else if (isPlaying == 6) {
                    SinglePlayerLibrary.get().replayDataSource()
                }
            }

            R.id.mp_full_screen -> {
                if (listener != null) {
                    listener!!.clickFullScreen()
                }
            }

        }
    }

    /**
     * 通知操作状态
     *
     * @param isShow
     */
    private fun notifyOperateViewStatus(isShow: Boolean) {
        // Sends the bar visibility to other receivers as event 1350001 under the key
        // operate_view_status.
        val bundle = Bundle()
        bundle.putBoolean("operate_view_status", isShow)
        notifyReceiverEvent(1350001, bundle)
    }

    /**
     * 设置操作栏显示状态并通知
     *
     * @param isShow
     */
    private fun setOperateViewStatus(isShow: Boolean) {
        // The event goes out before the local flag is updated.
        notifyOperateViewStatus(isShow)
        operateViewShown = isShow
    }

    /**
     * 显示控制图标
     */
    fun allShowControlView() {
        // Shows both bars; the center play button stays hidden.
        mLayoutTop.show()
        layout_bottom_movie_person.show()
        setOperateViewStatus(true)
        img_mp_play.visibility = View.GONE
    }

    /**
     * 点击屏幕切换控制栏显隐
     */
    fun clickScreen() {
        // The bottom bar's visibility decides the toggle; the top bar just follows it.
        if (layout_bottom_movie_person.isShowing()) {
            mLayoutTop.hide()
            layout_bottom_movie_person.hide { onControlsHidden() }
            setOperateViewStatus(false)
            img_mp_play.visibility = View.GONE
        } else {
            mLayoutTop.show()
            layout_bottom_movie_person.show()
            setOperateViewStatus(true)
            img_mp_play.visibility = View.GONE
        }
    }

    /**
     * 在主线程隐藏控制栏
     */
    override fun dismissControlerView() {
        // Posted to the UI thread because the hide timer may call it from another thread; nothing
        // runs if activity is null.
        activity?.runOnUiThread {
            if (layout_bottom_movie_person.isShowing()) {
                mLayoutTop.hide()
                layout_bottom_movie_person.hide { onBottomControlsHidden() }
                setOperateViewStatus(false)
                img_mp_play.visibility = View.GONE
            }
        }
    }

    /**
     * 点击屏幕隐藏控制栏后的回调
     */
    private fun onControlsHidden() {
    }

    /**
     * 自动隐藏控制栏后的回调
     */
    private fun onBottomControlsHidden() {
    }

    /**
     * 消失显示进度条
     */
    fun dismissProgressDialog() {
        // Tells the progress listener the fast scroll has ended, then hides the seek preview.
        progressListener?.isFastScroll(false)
        progressView?.visibility = View.GONE
    }

    fun showProgressDialog(
        deltaX: Float, seekTime: String?, seekTimePosition: Long,
        totalTime: String, totalTimeDuration: Long
    ) {
        // Blocks timer updates of the seek bar while the preview is shown.
        isSeekComplete = false
        // The preview view is inflated once, centered in coverView, and reused later; coverView
        // must be a ViewGroup.
        if (progressView == null) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.jz_dialog_progress, null
            )
            //声明一个layout，继承自viewgroup  的都有一个addView()方法  ，顾名思义为给viewgroup对象增加视图
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            //这几个的意思是相对于父控件的位置
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            (coverView as ViewGroup).addView(view, layoutParams)

            mDialogProgressBar = view.findViewById(R.id.duration_progressbar)
            mDialogSeekTime = view.findViewById(R.id.tv_current)
            mDialogTotalTime = view.findViewById(R.id.tv_duration)
            imgSmallThumb = view.findViewById(R.id.img_thumb)
            mDialogIcon = view.findViewById(R.id.duration_image_tip)
            progressView = view
        }
        // Only the time texts and direction icon are shown; the thumbnail and small bar stay
        // hidden.
        progressView!!.visibility = View.VISIBLE
        imgSmallThumb!!.visibility = View.GONE
        mDialogProgressBar!!.visibility = View.GONE
        mDialogSeekTime!!.text = seekTime
        mDialogTotalTime!!.text = " / $totalTime"
        // The progress is a percent, e.g. 45000 of 180000 ms gives 25; a zero duration gives 0 so
        // there is no division by zero.
        mDialogProgressBar!!.progress = if (totalTimeDuration > 0) (seekTimePosition * 100 / totalTimeDuration).toInt() else 0
        // A positive deltaX shows the forward icon; zero or less shows the back icon.
        if (deltaX > 0) {
            mDialogIcon!!.setBackgroundResource(R.drawable.icon_state_front)
        } else {
            mDialogIcon!!.setBackgroundResource(R.drawable.icon_state_back)
        }
    }

    override fun onDoubleTap(event: MotionEvent?) {
        PkLog.d("nihao_zmq", "双击")
        super.onDoubleTap(event)
        // A double tap resumes from state 4 when the network is available, pauses from state 3,
        // and does nothing in other states.
        if (playerStateGetter != null && playerStateGetter!!.state == 4) {
            PkLog.d("nihao_zmq", "播放")
            VCLogGlobal.getInstance().setActionLog("RD17" + "|" + movieId)
            if (NetworkUtil.isNetworkAvailable(activity)) {
                requestResume(null)
            } else {
                ToastUtil.showToast(context?.getString(R.string.play_no_network))
            }
        } else if (playerStateGetter != null && playerStateGetter!!.state == 3) {
            PkLog.d("nihao_zmq", "暂停")
            VCLogGlobal.getInstance().setActionLog("RD18" + "|" + movieId)
            requestPause(null)
        }
    }

    override fun onDown(event: MotionEvent?) {
        super.onDown(event)
        // Records where the gesture starts; it throws if playerStateGetter is null.
        seekStartPosition = playerStateGetter!!.currentPosition.toLong()
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float) {
        PkLog.d("nihao_zmq", "onScroll:distanceX$distanceX,:distanceY$distanceY")

        super.onScroll(e1, e2, distanceX, distanceY)
        // Seeking by scroll needs the base class to set mChangePosition, and the screen must not
        // be locked.
        if (mChangePosition && !isLockScreen) {
            progressListener?.isFastScroll(true)
            val totalTimeDuration = playerStateGetter!!.duration.toLong()
            // Half a screen width of deltaX moves a quarter of the duration: with a 1080 px
            // screen, a 600000 ms video and deltaX 540, that adds 540*600000/1080/2 = 150000 ms;
            // only the upper end is clamped here.
            mSeekTimePosition = (playerStateGetter!!.currentPosition + deltaX * totalTimeDuration / screenWidth / 2).toLong()
            if (mSeekTimePosition > totalTimeDuration) {
                mSeekTimePosition = totalTimeDuration
            }
            val seekTime = PumpkinVideoViewUtils.stringForTime(mSeekTimePosition)
            val totalTime = PumpkinVideoViewUtils.stringForTime(totalTimeDuration)
            showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, totalTimeDuration)
            // The bar moves as a preview; the real seek is sent in onEndGesture.
            bottom_seek_progress.setProgress(((mSeekTimePosition / totalTimeDuration.toFloat()) * 100).toInt())
            // Saves the previewed position when the player is in state 6.
            updateSeekSaveInfo(bottom_seek_progress.progress)
            current.text = seekTime
            isShowPlaySpeedFlag = true
            // 当滑动快进快退时, 小屏幕的thumb和bottom progressbar不显示
            imgSmallThumb?.visibility = View.GONE
            mDialogProgressBar?.visibility = View.GONE
        } else {
            progressListener?.isFastScroll(false)
        }
    }

    override fun onEndGesture() {
        super.onEndGesture()
        startDismissControlViewTimer()
        // A seek is sent only if the gesture was a position change and the screen is not locked.
        if (mChangePosition) {
            if (!isLockScreen) {
                dismissProgressDialog()
                // A forward gesture logs B27; a backward one, or one of zero length, logs B28.
                if (mSeekTimePosition > seekStartPosition) {
                    VCLogGlobal.getInstance().setActionLog("B27")
                } else {
                    VCLogGlobal.getInstance().setActionLog("B28")
                }
                // Same 500 ms floor as the seek-bar drag.
                if (mSeekTimePosition < 500) {
                    mSeekTimePosition = 500
                }
                val bundle = Bundle()
                bundle.putInt("int_data", mSeekTimePosition.toInt())
                requestSeek(bundle)
            }
        }
    }

    override fun onActionShowFixedAd() {
        // Hides the control bars when the fixed bottom ad is shown, so they do not overlap.
        if (layout_bottom_movie_person.isShowing()) {
            dismissControlerView()
        }
    }

    override fun nowNetIsMobile() {

    }

    /**
     * The host gets back and full-screen taps through this.
     */
    interface MpVideoCoverListener {
        fun clickTitleBack()

        fun clickFullScreen()
    }

    /**
     * Gets true while a scroll seek preview is active and false when it ends or the scroll is not
     * a seek.
     */
    interface ProgressListener {
        fun isFastScroll(fastScroll: Boolean)
    }

    override fun onTimerUpdate(position: Int, duration: Int, bufferPercentage: Int) {

        // Skipped while a drag or scroll is in progress.
        if (isSeekComplete) {
            // Percent of duration, e.g. 30000 of 120000 ms gives 25; a duration of 0 divides by 1,
            // so the percent comes from the raw position.
            val newPosition = position * 100 / if (duration == 0) 1 else duration
            val state = playerStateGetter

            // In state 6 the bar and current time are kept, so the saved or restored position
            // stays on screen.
            val isInPlaybackState =  state != null && state.state == 6

            if (newPosition >= 0 && (playerStateGetter == null || !isInPlaybackState)) {
                bottom_seek_progress.setProgress(newPosition)
            }
            if (!isInPlaybackState) {
                val time = PumpkinVideoViewUtils.stringForTime(position.toLong())
                current.text = time
            }
            // The total label is updated on every tick, in any state.
            total.text = PumpkinVideoViewUtils.stringForTime(duration.toLong())
            if (!isSetCurrentText) {
                isSetCurrentText = true
            }
        }

    }

    /**
     * 播放完成时更新播放进度，并保存播放进度
     */
    private fun updateSeekSaveInfo(newPosition: Int) {
        // Only works in state 6; in other states nothing is set or saved.
        if (playerStateGetter != null && playerStateGetter!!.state == 6) {
            bottom_seek_progress.setProgress(newPosition)
            // Converts the bar's percent back to ms; the 500 default is used only when
            // playerStateGetter is null.
            val time = playerStateGetter?.let {
                bottom_seek_progress.progress * playerStateGetter!!.duration / 100
            } ?: 500
            // The saved time is at least 500 ms, the same floor as the seeks.
            val finalTime = maxOf(500, time.toInt())
            val movieId = coverContext.getMovieId() ?: ""
            if (movieId.isNotEmpty()) {
                // Saved only when there is a movie id, so restoreSavedProgress can match it to the
                // current movie.
                coverContext.coverControlData.beforeInfo = PlaySaveInfo(movieId, finalTime, newPosition)
            }
        }
    }

    /**
     * 设置进度条位置并同步时间文本
     */
    private fun updateSeekProgressText(progress: Int) {
        // Moves the bar to the percent and writes the matching time into both labels.
        val state = playerStateGetter
        if (state != null) {
            bottom_seek_progress.setProgress(progress)
            val time = PumpkinVideoViewUtils.stringForTime((progress * state.duration / 100).toLong())
            current.text = time
            total.text = time
        }
    }

    /**
     * 播放完成时恢复之前保存的播放进度状态
     */
    private fun restoreSavedProgress() {
        val controlData = coverContext.coverControlData
        val beforeInfo = controlData.beforeInfo
        // Read before the state check; a null playerStateGetter throws here.
        val state = playerStateGetter!!

        // Progress is restored only in state 6; other states keep the timer-driven values.
        if (state.state != 6) {
            return
        }

        // A save for the same movie restores its percent; otherwise the bar is set to 100 percent.
        if (beforeInfo != null && TextUtils.equals(beforeInfo.beforeMovieId, coverContext.getMovieId())) {
            updateSeekProgressText(beforeInfo.currentProgress)
        } else {
            updateSeekProgressText(100)
        }
    }

}

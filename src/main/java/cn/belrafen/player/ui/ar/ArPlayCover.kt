/*
 * Player controls for AR glasses, built on BaseControlCover: the base class calls back on taps,
 * scrolls, keys and seeks, and this class shows or hides views and updates the progress texts in
 * reply. Dragging the progress bar goes through touchProgressListener, which previews the position
 * while moving and seeks when released. It also sets isTouchingProgressView, which the base class
 * reads through isTouchingProgressViewFunc. onCreateCoverView must run before any other callback,
 * because every lateinit view is assigned there. The D-pad up and down keys also count as volume
 * keys.
 */
package cn.belrafen.player.ui.ar

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import cn.belrafen.base.util_lib.PlayerTimeFormatUtil
import cn.belrafen.player.ui.BaseControlCover
import cn.belrafen.player.ui.R

import com.belrafen.basic.view.ARProgressLineView
import com.belrafen.basic.view.OnProgressListener
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.player.PlayerPauseView
import com.belrafen.basic.view.player.VolumeProgressView

/**
 * AR眼镜 控制层
 */
class ArPlayCover(context: Context) : BaseControlCover(context) {

    //音量调节
    private lateinit var volumeView: VolumeProgressView

    //快进\后退方向
    private lateinit var seekSignView: PlayerPauseView

    //暂停标识
    private lateinit var pauseView: PlayerPauseView

    //进度条
    private lateinit var progressView: ARProgressLineView

    //进度条 - 当前位置
    private lateinit var currentPositionView: TextView

    //进度条 - 总时长
    private lateinit var durationView: TextView

    //进度条 - 阴影层
    private lateinit var sharedView: View

    /**
     * Turns the bar's fraction into milliseconds, e.g. duration 200000 and progress 0.25 give
     * 50000.
     */
    private val touchProgressListener = object : OnProgressListener {
        override fun onProgressTouchChange(progress: Float) {
            //进入触摸，取消ui隐藏计时器
            cancelHideUi()
            // Set before the null check, so the flag stays true and the hide timer stays cancelled
            // even when there is no player state to preview.
            isTouchingProgressView = true
            val stateGetter = playerStateGetter ?: return
            val duration = stateGetter.duration
            val playPercentage = stateGetter.bufferPercentage
            // Uses the same preview path as a gesture seek, with isSeeking true and the direction
            // fixed to forward.
            onProgressChange(
                (duration * progress).toInt(), playPercentage, duration,
                isSeeking = true,
                isCurrentFrameSeekRight = true
            )
        }

        override fun onProgressTouchEnd(progress: Float) {
            // Cleared first, so the flag is reset even if the state getter is null and no seek
            // happens.
            isTouchingProgressView = false
            val stateGetter = playerStateGetter ?: return
            val duration = stateGetter.duration
            // The seek target is computed like the preview; hideUi runs only when a seek was
            // requested.
            requestSeek((duration * progress).toInt())
            hideUi()
        }
    }

    /**
     * 是否正在触摸进度条
     */
    override fun isTouchingProgressViewFunc() = isTouchingProgressView


    /**
     * 更新进度变化表示状态
     */
    private fun updateSeekSignState(seekRight: Boolean) {
        // Skips setSignState when the view already shows the requested state; the same boolean
        // stands for forward as for pause.
        if (seekSignView.isSignPause() == seekRight) return
        seekSignView.setSignState(seekRight)
    }

    override fun onCreateCoverView(context: Context): View {
        // Inflated with no parent; the base class decides where the returned view is placed.
        val containerView = LayoutInflater.from(context).inflate(R.layout.cover_ar_player, null)
        //音量调节
        volumeView = containerView.findViewById(R.id.cover_ar_player_volume_view)

        //快进\后退方向
        seekSignView = containerView.findViewById(R.id.cover_ar_player_seek_direction_view)

        //暂停标识
        pauseView = containerView.findViewById(R.id.cover_ar_player_pause_view)

        //进度条
        progressView = containerView.findViewById(R.id.cover_ar_player_progress_view)

        //进度条 - 当前位置
        currentPositionView = containerView.findViewById(R.id.cover_ar_player_currentPosition_view)

        //进度条 - 总时长
        durationView = containerView.findViewById(R.id.cover_ar_player_duration_view)

        //进度条 - 阴影层
        sharedView = containerView.findViewById<View>(R.id.cover_ar_player_shard_view)

        // Vertical shade behind the progress row, a gradient between two color resources.
        sharedView.background = ShapeFactory.newInstanceGradient(
            0f,
            context.resources.getColor(R.color.color_00000000),
            context.resources.getColor(R.color.color_83000000),
            false
        )

        return containerView
    }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        //进度条事件监听
        progressView.setProgressListener(touchProgressListener)
        // Starts the delayed auto-hide as soon as the cover is attached.
        hideUiDelay()
    }

    //是否为音量减小
    override fun isVolumeDownKey(keyCode: Int): Boolean {
        // Any key the base class accepts still works; D-pad down is only added.
        return super.isVolumeDownKey(keyCode) || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
    }

    //是否为音量增大
    override fun isVolumeUpKey(keyCode: Int): Boolean {
        return super.isVolumeUpKey(keyCode) || keyCode == KeyEvent.KEYCODE_DPAD_UP
    }

    //-------------------------------------------------------------

    override fun onDoubleTap(isLeft: Boolean) {
        //点击播放或者暂停
        when (pauseOrPlay()) {
            //暂停
            0 -> {
                // pauseOrPlay returning 0 hides the controls, 1 shows them, and any other value
                // changes nothing.
                hideUi()
            }
            //播放
            1 -> {
                showUi()
            }
        }
    }

    /**
     * 隐藏ui
     */
    override fun onHideUi() {
        // volumeView is left alone here; it is hidden only when the volume scroll ends.
        sharedView.visibility = View.GONE
        pauseView.visibility = View.GONE
        progressView.visibility = View.GONE
        currentPositionView.visibility = View.GONE
        durationView.visibility = View.GONE
        seekSignView.visibility = View.GONE
    }

    override fun onLongPress(isLeft: Boolean) {

    }

    override fun onLongPressEnd() {

    }

    /**
     * seek的回调事件，主动触发的onProgressChange
     */
    override fun onProgressChange(
        seekPosition: Int,
        bufferPercentage: Int,
        duration: Int,
        isSeeking: Boolean,
        isCurrentFrameSeekRight: Boolean
    ) {
        // Bar fraction is position over duration, e.g. 50000 / 200000 = 0.25; with duration 0 the
        // float division gives NaN or Infinity instead of throwing.
        progressView.setProgressAndPercentProgress(
            seekPosition.toFloat() / duration,
            bufferPercentage.toFloat() / duration
        )
        currentPositionView.text = PlayerTimeFormatUtil.formatMillisecondTimeStr(seekPosition)
        // Prefixed with " / " so the two texts read as "position / total".
        durationView.text = " / ${PlayerTimeFormatUtil.formatMillisecondTimeStr(duration)}"

        // While seeking, the direction sign takes the place of the pause sign; other calls only
        // update the progress and texts.
        if (isSeeking) {
            seekSignView.visibility = View.VISIBLE
            pauseView.visibility = View.GONE
            updateSeekSignState(isCurrentFrameSeekRight)
        }

    }

    /**
     * 横纵滑动进度条结束，seek到seekPosition处
     */
    override fun onSeekToForHorizontalScrollEnd(seekPosition: Int, fastForward: Boolean) {
        // Hides the controls only; the seek itself is not requested here.
        hideUi()
    }

    /**
     * 横纵滑动进度条开始，即将seek到seekPosition处
     */
    override fun onSeekToForHorizontalScrollStart(seekPosition: Int, seekRight: Boolean) {
        // Shows the progress row and direction sign directly, without going through showUi.
        progressView.visibility = View.VISIBLE
        currentPositionView.visibility = View.VISIBLE
        durationView.visibility = View.VISIBLE
        sharedView.visibility = View.VISIBLE
        seekSignView.visibility = View.VISIBLE
        updateSeekSignState(seekRight)
        pauseView.visibility = View.GONE
    }

    /**
     * 显示ui
     */
    override fun onShowUi() {
        // Unlike onHideUi, this leaves seekSignView as it is, so a sign from an earlier seek stays
        // hidden.
        sharedView.visibility = View.VISIBLE
        pauseView.visibility = View.VISIBLE
        progressView.visibility = View.VISIBLE
        currentPositionView.visibility = View.VISIBLE
        durationView.visibility = View.VISIBLE
    }

    override fun onSingleTapConfirm(event: MotionEvent?) {
        //取消隐藏ui线程
        cancelHideUi()
        // A tap toggles the controls; showing them restarts the auto-hide delay, which was
        // cancelled just above.
        if (isHideUi) {
            showUi()
            //延迟隐藏ui
            hideUiDelay()
        } else {
            hideUi()
        }
    }


    /**
     * 音量滑动中，调节到volumePercent
     */
    override fun onVolumeChangeForScroll(volumePercent: Float) {
        volumeView.setProgressValue(volumePercent)
    }

    /**
     * 音量滑动结束
     */
    override fun onVolumeChangeForScrollEnd() {
        // Only the volume view is hidden; the other controls keep their state.
        volumeView.visibility = View.GONE
    }


    override fun onVolumeChangeForScrollStart(volumeValue: Int, volumePercent: Float) {
        // Makes the view visible and sets its value together, so it never appears with an old
        // value.
        with(volumeView) {
            visibility = View.VISIBLE
            setProgressValue(volumePercent)
        }
    }

    //----------------------------------------------------------

    override fun onBrightnessChangeForScroll(lightnessValue: Float) {
    }

    override fun onBrightnessChangeForScrollEnd() {
    }

    override fun onBrightnessChangeForScrollStart(lightnessValue: Float) {

    }

    /**
     * 是否启用自动播放，即当前seek完成时，设置自动播放
     */
    override fun enableAutoPlayAfterSeekComplete(): Boolean {
        // Always true, so playback resumes after every finished seek.
        return true
    }

    override fun isSignLoadingView(isSignLoadingView: Boolean, isDataSourceSet: Boolean) {
    }

    override fun signPauseViewState(isSignPauseState: Boolean) {
        // The pause view follows the base class's pause state even while it is hidden.
        pauseView.setSignState(isSignPauseState)
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }
}

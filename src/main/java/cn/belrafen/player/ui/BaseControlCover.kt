/*
 * Turns touch gestures, D-pad and volume keys, timer ticks and player event codes into brightness,
 * volume, seek and UI-visibility actions; the visual side is left to abstract callbacks. A scroll
 * first passes ensureTouchType, which locks the gesture to one numeric type in
 * currentTouchScrollType. onScroll then routes every later frame to the matching handler, and
 * onEndGesture commits the result and resets the shared start values. Key seeks reuse the same
 * start and final position fields but are debounced through a main-thread Handler. Timer progress
 * is suppressed while any seek is active, and enable flags let subclasses switch each feature off.
 */
package cn.belrafen.player.ui

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import cn.belrafen.base.util_lib.LogUtil
import com.belrafen.base.player.event.BundlePool
import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.base.player.touch.OnKeyEventListener
import com.belrafen.base.player.touch.OnTouchGestureListener
import com.belrafen.basic.view.screen.ScreenUtilsLibrary

/**
 * Auto-hide delay for the control UI; hideUiDelay posts the same 5000 ms value as a literal.
 */
const val HIDE_UI_DELAY_TIME = 5000L
/**
 * These touch-type constants share their values with the literals stored in
 * currentTouchScrollType: 0 none, 1 brightness, 2 volume, 3 progress, 4 long press, -1 rejected.
 */
const val NO_SCROLL = 0
/***亮度 */
const val SCROLL_FOR_LIGHT = 1

/***声音 */
const val SCROLL_FOR_VOLUME = 2
const val SCROLL_FOR_PROGRESS = 3
const val INVALID_TOUCH = -1

/**
 * 长距离触屏操作类型
 * 长按
 */
const val LONG_PRESS_TYPE = 4

//缩放系数
const val PROCESS_SCROLL_SEEK_COEFFICIENT = 0.33f
private const val TAP_DELAY_TIME = 500L//点按时间
private const val INVALID_PROGRESS = -1

private const val START_POSITION_THRESHOLD: Int = 10 * 1000

abstract class BaseControlCover(context: Context) : BaseCover(context),
    OnTimerUpdateListener,
    OnTouchGestureListener,
    OnKeyEventListener {
    val TAG = "BaseControlCover"
    /**
     * Every volume read and write in this class goes through STREAM_MUSIC on this AudioManager.
     */
    private val mAudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Holds the current gesture type. It stays fixed from the first frame past the touch slop
     * until onEndGesture resets it to 0. A value of -1 means the gesture was rejected, and its
     * later frames are ignored.
     */
    protected var currentTouchScrollType = 0
    /**
     * Set to 3 while a D-pad seek is pending and back to 0 in endProgressKeyEvent; onTimerUpdate
     * checks it.
     */
    protected var currentKeyDownType = 0
    protected var isHideUi = false
    protected var isTouchingProgressView = false
    /**
     * Uses the main looper, so the hide, volume-hide and key-seek runnables all run on the UI
     * thread and can be cancelled with removeCallbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Cancels itself first, so a direct run(), as in endProgressKeyEvent, also drops any pending
     * post.
     */
    private val hideUiDelayAction = Runnable {
        cancelHideUi()
        onHideUiActionRun()
    }

    /**
     * Position where a touch or key seek started. -1 means unset, and keyEventForProgress treats
     * -1 as the first press of a run.
     */
    private var mCurrentPositionTouchDown: Int = -1
    /**
     * Target position built up by scroll frames or key presses and sent in the final seek.
     */
    private var mFinalSeekToPosition: Int = -1
    private var mPreFrameTouchX: Float = 0f

    /**
     * 音量初始化
     */
    private var mVolumeTouchDown: Int = 0

    /**
     * 亮度初始化
     */
    private var mScreenBrightnessTouchDown: Float = 0f


    /**
     * 按键快进快退结束后执行seek
     */
    private val seekRunnableForKeyEvent =
        Runnable {
            // Skips the seek entirely when progress keys are disabled at the moment it runs.
            if (!enableProgressKeyEvent()) {
                return@Runnable
            }
            if (enableSeekToForHorizontalScroll()) {
                // The target goes into the pooled bundle under "int_data", the same key
                // dealTouchTypeEnd uses.
                val data = BundlePool.obtain()
                data.putInt("int_data", mFinalSeekToPosition)
                requestSeek(data)
            }
            // fastForward is true when the target is at or after the start; for example, a start
            // of 60,000 and a target of 90,000 give true.
            onSeekToForHorizontalScrollEnd(
                mFinalSeekToPosition,
                mFinalSeekToPosition >= mCurrentPositionTouchDown
            )
            // Clears the key-seek state and hides the UI at once.
            endProgressKeyEvent()
        }

    /**
     * Runs when the volume indicator delay ends: the subclass hides the indicator, then any
     * duplicate posting is dropped.
     */
    private val hideVolumeRunnable = Runnable {
        onVolumeChangeForScrollEnd()
        removeVolumeRunnable()
    }

    private fun removeVolumeRunnable() {
        handler.removeCallbacks(hideVolumeRunnable)
    }


    override fun onDown(e: MotionEvent) {
        if (!enableGesture()) {
            return
        }
    }

    /**
     * 单击事件
     */
    override fun onSingleTapUp(e: MotionEvent) {
    }


    /**
     * 双击事件
     */
    override fun onDoubleTap(e: MotionEvent) {
        if (!enableGesture()) {
            return
        }

        if (!enableDoubleTap()) {
            return
        }

        // Stops auto-hide before handing on the double tap. The side counts as left when x is at
        // most half the screen width; for example, x 500 on a 1080-wide screen is left.
        cancelHideUi()
        onDoubleTap(e.x <= ScreenUtilsLibrary.getScreenWidth() / 2)
    }

    /**
     * 长按事件
     */
    override fun onLongPress(e: MotionEvent) {
        if (!enableGesture()) {
            return
        }

        if (!enableLongPress()) {
            return
        }

        // A long press only starts when no scroll type is chosen yet. Type 4 then makes
        // ensureTouchType return true with no matching branch in onScroll, so later moves do
        // nothing until the gesture ends.
        if (currentTouchScrollType != 0) {
            return
        }

        currentTouchScrollType = 4
        onLongPress(e.x <= ScreenUtilsLibrary.getScreenWidth() / 2)
    }

    /**
     * 滚动事件
     *
     * @param e1          第一次DOWN的事件
     * @param e2          当前移动的事件
     */
    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float) {
        if (!enableGesture()) {
            return
        }

        if (!ensureTouchType(e1, e2)) {
            return
        }

        // Every frame lands in the branch chosen on the gesture's first qualifying frame; types 4
        // and -1 fall through to the empty else.
        when (currentTouchScrollType) {
            3 -> {
                scrollForProgress(e1, e2, distanceX)
            }

            2 -> {
                scrollForVolume(e1, e2)
            }

            1 -> {
                scrollForLight(e1, e2)
            }

            else -> {
            }
        }
    }

    /**
     * 进入滑动手势模式
     */
    private fun ensureTouchType(e1: MotionEvent, e2: MotionEvent): Boolean {
        // Gesture modes can only start or continue in player states 2, 3 and 4.
        if (!isRightState()) {
            return false
        }

        if (currentTouchScrollType != 0) {
            return true
        }

        // Distances are measured from the DOWN event e1, not from the previous frame.
        val deltaX = Math.abs(e2.x - e1.x)
        val deltaY = Math.abs(e2.y - e1.y)

        val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        // Below the system touch slop on both axes no type is chosen yet, so a later frame can
        // still decide it.
        if (deltaX < touchSlop && deltaY < touchSlop) {
            currentTouchScrollType = 0
            return false
        }

        // Horizontal wins whenever deltaX reaches the slop, even if deltaY is larger.
        if (deltaX >= touchSlop) {
            if (!enableProgressGesture()) {
                currentTouchScrollType = -1
                return false
            }
            //快进快退手势
            val position = getPlayerStateGetter()?.getCurrentPosition() ?: return false
            mCurrentPositionTouchDown = position
            currentTouchScrollType = 3
            val seekRight: Boolean = ((e2.x - e1.x) > 0)
            mPreFrameTouchX = e1.x
            cancelHideUi()
            onSeekToForHorizontalScrollStart(
                mCurrentPositionTouchDown, seekRight
            )
        } else {//判断是亮度还是音量
            // Vertical gestures are split by where the finger went down: the left half (x at most
            // width / 2) controls brightness and the right half controls volume.
            val width = ScreenUtilsLibrary.getScreenWidth()
            val leftX = width / 2
            if (e1.x <= leftX) {
                if (!enableLightChangeGesture()) {
                    currentTouchScrollType = -1
                    return false
                }
                //亮度手势
                mScreenBrightnessTouchDown = getBrightness()
                LogUtil.d(TAG, "mScreenBrightnessTouchDown:${mScreenBrightnessTouchDown}")
                currentTouchScrollType = 1
                onBrightnessChangeForScrollStart(mScreenBrightnessTouchDown)
            } else {
                if (!enableVolumeGesture()) {
                    currentTouchScrollType = -1
                    return false
                }
                //音量手势
                mVolumeTouchDown = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                val max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                currentTouchScrollType = 2
                // Cancels a pending indicator hide from an earlier gesture or key press, so the
                // indicator stays up.
                removeVolumeRunnable()
                // Example: volume 5 of a maximum of 15 is reported as 0.333.
                onVolumeChangeForScrollStart(mVolumeTouchDown, mVolumeTouchDown.toFloat() / max)

            }
        }
        LogUtil.d(TAG, "ensureTouchType:${currentTouchScrollType}")
        return true
    }

    /**
     * 获取亮度
     */
    private fun getBrightness(): Float {
        // Without an Activity there is no window to read, so the brightness starts at 0.
        val activity = context as? Activity ?: return 0f
        var result = activity.window.attributes.screenBrightness
        // A negative window value means the window follows the system setting. The system
        // brightness is then read and divided by the platform maximum, which falls back to 255
        // when the resource id is 0. For example, a setting of 128 with a maximum of 255 gives
        // about 0.502. Any exception leaves the result at 0.
        if (result < 0) { // 使用系统亮度
            result = 0f
            val screenMax = 255
            try {
                val id = Resources.getSystem().getIdentifier(
                    "config_screenBrightnessSettingMaximum",
                    "integer",
                    "android"
                )
                val systemMax =
                    if (id != 0) Resources.getSystem().getInteger(id) else screenMax
                result =
                    Settings.System.getInt(
                        context.contentResolver,
                        Settings.System.SCREEN_BRIGHTNESS
                    )
                        .toFloat() / systemMax
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
        return result
    }

    /**
     * dealTouchTypeEnd must run before the reset, because it reads the type, the final position
     * and the start position.
     */
    override fun onEndGesture() {
        if (!enableGesture()) {
            return
        }
        LogUtil.d(TAG, "onEndGesture:$")

        dealTouchTypeEnd()
        currentTouchScrollType = 0
        mVolumeTouchDown = 0
        mScreenBrightnessTouchDown = 0f
        mCurrentPositionTouchDown = -1
        mFinalSeekToPosition = -1
    }

    /**
     * Each type ends its own way: progress commits the seek, volume schedules the indicator hide,
     * brightness hides at once and long press ends the speed change. Types 0 and -1 do nothing.
     */
    private fun dealTouchTypeEnd() {
        when (currentTouchScrollType) {
            3 -> {
                if (!enableProgressGesture()) {
                    return
                }
                if (enableSeekToForHorizontalScroll()) {
                    val data = BundlePool.obtain()
                    data.putInt("int_data", mFinalSeekToPosition)
                    requestSeek(data)
                }
                onSeekToForHorizontalScrollEnd(
                    mFinalSeekToPosition,
                    mFinalSeekToPosition >= mCurrentPositionTouchDown
                )
            }

            2 -> {
                if (!enableVolumeGesture()) {
                    return
                }
                // The volume indicator hides after getVolumeGoneDelayTime rather than at once.
                requestVolumeGoneDelay(false)
            }

            1 -> {
                if (!enableLightChangeGesture()) {
                    return
                }
                onBrightnessChangeForScrollEnd()
            }

            4 -> {
                if (!enableLongPress()) {
                    return
                }
                onLongPressEnd()
            }
        }
    }


    override fun onKeyDownInCover(keyCode: Int, event: KeyEvent) {
        if (!enableKeyEvent()) {
            return
        }
        // Left seeks back and right seeks forward. The volume checks below are separate ifs, so
        // subclasses can map other keys through isVolumeUpKey and isVolumeDownKey.
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                keyEventForProgress(false)
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                keyEventForProgress(true)
            }
        }

        if (isVolumeDownKey(keyCode)) {
            keyEventForVolume(false)
        }

        if (isVolumeUpKey(keyCode)) {
            keyEventForVolume(true)
        }
    }

    private fun keyEventForVolume(isUpKey: Boolean) {
        if (!enableVolumeKeyEvent()) {
            return
        }
        // Each press moves the volume one step, clamped to 0..max; for example, 15 of 15 plus one
        // stays 15. Flags 0 sets the volume without showing the system volume panel.
        var currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        onVolumeChangeForScrollStart(currentVolume, currentVolume / max.toFloat())

        var volumeResult = if (isUpKey) {
            ++currentVolume
        } else {
            --currentVolume
        }

        if (volumeResult < 0) {
            volumeResult = 0
        }
        if (volumeResult > max) {
            volumeResult = max
        }

        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeResult, 0)
        val volumePercent = volumeResult / max.toFloat()
        LogUtil.d(TAG, "volumeResult:${volumeResult},volumePercent:${volumePercent}")
        onVolumeChangeForScroll(volumePercent)
        //隐藏声音ui
        requestVolumeGoneDelay(false)
    }

    private fun keyEventForProgress(isRightFastForward: Boolean) {
        if (!enableProgressKeyEvent()) {
            return
        }
        cancelHideUi()
        LogUtil.d(TAG, "start seek progress")

        val getterLocal = getPlayerStateGetter() ?: return
        val position = getterLocal.getCurrentPosition()
        val bufferPercentage = getterLocal.getBufferPercentage()
        val duration = getterLocal.getDuration()

        // A position or duration of -1 ends any key seek and hides the UI instead of seeking.
        if (position == -1 || duration == -1) {
            endProgressKeyEvent()
            return
        }


        // Marks key seeking, so onTimerUpdate stops overwriting the shown position.
        currentKeyDownType = 3

        // The first press of a run records the start; later presses within the seek delay continue
        // from mFinalSeekToPosition.
        if (mCurrentPositionTouchDown == -1) {
            mCurrentPositionTouchDown = position
            mFinalSeekToPosition = position
            onSeekToForHorizontalScrollStart(
                mCurrentPositionTouchDown, isRightFastForward
            )
        }

        /**
         * 根据已快进的距离调整步长
         */
        val delta = Math.abs(mFinalSeekToPosition - mCurrentPositionTouchDown)
        // The step grows with how far the run has already moved: 10,000 ms up to 300,000 moved,
        // 30,000 above that, and 60,000 above 600,000. For example, at 310,000 moved the next
        // press adds 30,000.
        var step = if (delta > 600 * 1000) {
            60 * 1000
        } else if (delta > 300 * 1000) {
            30 * 1000
        } else {
            10 * 1000
        }

        var seekPosition =
            if (isRightFastForward) {
                mFinalSeekToPosition + step
            } else {
                mFinalSeekToPosition - step
            }

        // A target past the end clamps to 1,000 ms before the end, and one below zero goes to 500
        // ms.
        if (seekPosition > duration) {
            seekPosition = duration - 1000
        }

        if (seekPosition < 0) {
            seekPosition = 500
        }

        mFinalSeekToPosition = seekPosition
        onProgressChange(mFinalSeekToPosition, bufferPercentage, duration, true, isRightFastForward)
        LogUtil.d(TAG, "end seek progress:${mFinalSeekToPosition}")
        // Each press reposts the seek, so it fires only once presses stop for getSeekDelayTime.
        requestSeekDelay(mFinalSeekToPosition)
    }

    /**
     * Removing before posting keeps at most one key seek pending; rightNow runs it on the calling
     * thread instead.
     */
    private fun requestSeekDelay(seekingPosition: Int, rightNow: Boolean = false) {
        handler.removeCallbacks(seekRunnableForKeyEvent)
        if (rightNow) {
            seekRunnableForKeyEvent.run()
        } else {
            handler.postDelayed(seekRunnableForKeyEvent, getSeekDelayTime())
        }
    }

    open fun getSeekDelayTime(): Long {
        return 500
    }

    /**
     * Resets the start and final positions shared with touch seeking, then runs the hide action
     * directly, which hides the UI at once.
     */
    private fun endProgressKeyEvent() {
        currentKeyDownType = 0
        handler.removeCallbacks(seekRunnableForKeyEvent)
        mCurrentPositionTouchDown = -1
        mFinalSeekToPosition = -1

        hideUiDelayAction.run()
    }

    override fun onKeyUpInCover(keyCode: Int, event: KeyEvent?) {
        if (!enableKeyEvent()) {
            return
        }
        when (keyCode) {
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                // pauseOrPlay returns 0 after resuming, so the UI hides. It returns 1 after
                // pausing, so the UI shows and stays without auto-hide. In any other state it
                // returns -1 and nothing changes.
                when (pauseOrPlay()) {
                    0 -> {
                        hideUi()
                    }
                    1 -> {
                        showUi()
                        cancelHideUi()
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    open fun isVolumeUpKey(keyCode: Int): Boolean {
        return keyCode == KeyEvent.KEYCODE_VOLUME_UP
    }

    open fun isVolumeDownKey(keyCode: Int): Boolean {
        return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
    }

    /**
     * Removing first means repeated calls push the hide back to the last call plus the delay.
     */
    private fun requestVolumeGoneDelay(rightNow: Boolean = false) {
        handler.removeCallbacks(hideVolumeRunnable)

        if (rightNow) {
            hideVolumeRunnable.run()
        } else {
            handler.postDelayed(hideVolumeRunnable, getVolumeGoneDelayTime())
        }
    }

    /**
     * 滑动亮度
     */
    private fun scrollForLight(
        e1: MotionEvent, e2: MotionEvent
    ) {

        if (!enableLightChangeGesture()) {
            return
        }
        // Brightness is the start value plus the upward distance as a share of screen height,
        // clamped to 0.1..1. For example, a start of 0.5 dragged up 540 px on a 1080 px screen
        // gives 1.0.
        val deltaValue = e1.y - e2.y
        val height = ScreenUtilsLibrary.getScreenHeight().toFloat()

        val activity = context as? Activity ?: return

        var screenBrightnessResult = mScreenBrightnessTouchDown + deltaValue / height
        if (screenBrightnessResult >= 1) {
            screenBrightnessResult = 1F
        }
        if (screenBrightnessResult <= 0.1f) {
            screenBrightnessResult = 0.1f
        }

        LogUtil.d(
            TAG, "screenBrightnessResult:${screenBrightnessResult}"
        )
        // Writing the attributes back applies the brightness to this window only.
        val lpa = activity.window.attributes
        lpa.screenBrightness = screenBrightnessResult
        activity.window.attributes = lpa
        onBrightnessChangeForScroll(screenBrightnessResult)
    }

    /**
     * 滑动音量
     */
    private fun scrollForVolume(e1: MotionEvent, e2: MotionEvent) {
        if (!enableVolumeGesture()) {
            return
        }
        // Upward movement is positive, and the divisor is the screen height. Example: max 15,
        // start 5 and a 216 px drag up on 1080 px give volume 5 + 3 = 8 and percent 0.333 + 0.2 =
        // 0.533.
        val deltaY = e1.y - e2.y
        val maxVol = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val width = ScreenUtilsLibrary.getScreenHeight()
        val deltaVolume = maxVol * deltaY / width.toFloat()
        var volumePercent = mVolumeTouchDown / maxVol.toFloat() + deltaY / width.toFloat()

        // toInt truncates, so a small move can leave the volume unchanged while the displayed
        // percent still moves.
        var volumeResult = (mVolumeTouchDown + deltaVolume).toInt()

        // At either end the percent is pinned to 1 or 0, so the indicator matches the clamped
        // volume.
        if (volumeResult >= maxVol) {
            volumePercent = 1f
            volumeResult = maxVol
        }
        if (volumeResult <= 0) {
            volumePercent = 0f
            volumeResult = 0
        }
        LogUtil.d(
            TAG, "volumeResult:${volumeResult},volumePercent:${volumePercent}"
        )
        onVolumeChangeForScroll(volumePercent)
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeResult, 0)

    }

    /**
     * 滑动进度
     */
    private fun scrollForProgress(
        e1: MotionEvent, e2: MotionEvent, distanceX: Float
    ) {
        if (!enableProgressGesture()) {
            return
        }
        val getterLocal = getPlayerStateGetter() ?: return
        // The offset is the horizontal move since DOWN as a share of screen width, times duration,
        // times getScrollCoefficient. For example, 540 px on 1080 px of a 3,600,000 ms item with
        // 0.33 moves 594,000 ms. The result is then clamped to 0..duration.
        val deltaX = e2.x - e1.x
        val width = ScreenUtilsLibrary.getScreenWidth().toFloat()
        val duration = getterLocal.getDuration()
        var deltaPosition = (deltaX / width * duration * getScrollCoefficient()).toInt()
        var position = mCurrentPositionTouchDown + deltaPosition
        if (position >= duration) {
            position = duration
        }
        if (position <= 0) {
            position = 0
        }
        LogUtil.d(
            TAG,
            "seek position:${position},duration:$duration"
        )
        mFinalSeekToPosition = position
        // A negative distanceX for this frame is passed as the rightward flag.
        onProgressChange(position, getterLocal.getBufferPercentage(), duration, true, distanceX < 0)
    }

    /**
     * 进度滑动的系数
     */
    protected open fun getScrollCoefficient() = 0.33f


    override fun onTimerUpdate(curr: Int, duration: Int, bufferPercentage: Int) {
        // Timer ticks are dropped during a touch scroll, key seek or progress bar drag, so they do
        // not overwrite the position being chosen.
        if (isTouchOrKeySeeking()) {
            return
        }
        onProgressChange(
            curr, bufferPercentage, duration, false, true
        )
    }

    private fun isTouchOrKeySeeking(): Boolean {
        return currentTouchScrollType == 3 || currentKeyDownType == 3 || isTouchingProgressViewFunc()
    }

    /**
     * 当前是否在拖动进度条
     */
    abstract fun isTouchingProgressViewFunc(): Boolean


    /**
     * Returns false when there is no state getter, since null matches none of 2, 3 or 4.
     */
    fun isRightState() = with(getPlayerStateGetter()) {
        val state = this?.getState()
        state == 2 || state == 3 || state == 4
    }

    private fun enableSetDefaultSpeedAfter() = true

    /**
     * Each handler checks its own codes; AbsLightCover and ControlCover reach this through super
     * first.
     */
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        playerEventForSeekComplete(eventCode)
        playerEventForPauseState(eventCode)
        playerEventForLoadingState(eventCode)
        playerEventForSpeedState(eventCode)
    }

    /**
     * 进度条seek落地后的事件
     */
    private fun playerEventForSeekComplete(eventCode: Int) {
        // After event -99014 in a valid state the player resumes, unless
        // enableAutoPlayAfterSeekComplete returns false.
        if (!enableAutoPlayAfterSeekComplete()) {
            return
        }
        if (eventCode == -99014 && isRightState()) {
            requestResume(null)
        }
    }

    private fun playerEventForPauseState(eventCode: Int) {
        // Codes -99018, -99006 and -99004 set the pause view state to true; -99005 sets it to
        // false.
        when (eventCode) {
            -99018, -99006, -99004 -> {
                signPauseViewState(true)
            }

            -99005 -> {
                signPauseViewState(false)
            }
        }
    }

    private fun playerEventForLoadingState(eventCode: Int) {
        // -99050 shows loading with the data-source flag set, and -99010 shows it without the
        // flag. -99015, -99011, -99009 and -99007 hide it.
        when (eventCode) {
            // provider data start
            -99050 -> {
                LogUtil.d(TAG, "PLAYER_EVENT_ON_PROVIDER_DATA_START:true")
                isSignLoadingView(true, true)
            }

            -99015, -99011, -99009, -99007 -> {
                LogUtil.d(TAG, "eventCode:false")
                isSignLoadingView(false)
            }

            // buffering start
            -99010 -> {
                LogUtil.d(TAG, "PLAYER_EVENT_ON_BUFFERING_START:true")
                isSignLoadingView(true)
            }
        }
    }

    private fun playerEventForSpeedState(eventCode: Int) {
        // Event -99018 resets the playback speed to 1.
        if (eventCode == -99018) {
            requestSpeedPlay(1f)
        }
    }

    abstract fun enableAutoPlayAfterSeekComplete(): Boolean

    /**
     * 是否可以使用双击功能
     * 默认为true
     */
    protected open fun enableDoubleTap(): Boolean {
        return true
    }

    /**
     * 是否可以使用长按功能
     */
    protected open fun enableLongPress(): Boolean {
        return true
    }

    /**
     * 是否可以使用快进快退的功能
     */
    protected open fun enableProgressGesture(): Boolean {
        return true
    }

    protected open fun enableSeekToForHorizontalScroll(): Boolean {
        return true
    }

    /**
     * 是否可以使用音量控制
     */
    protected open fun enableVolumeGesture(): Boolean {
        return true
    }

    /**
     * 是否可以使用亮度控制
     */
    protected open fun enableLightChangeGesture(): Boolean {
        return true
    }

    protected open fun enableGesture(): Boolean {
        return true
    }

    open fun enableKeyEvent(): Boolean {
        return true
    }

    open fun enableVolumeKeyEvent(): Boolean {
        return true
    }

    open fun enableProgressKeyEvent(): Boolean {
        return true
    }

    /**
     * 设置底部视图loading，渐显渐隐标记
     */
    abstract fun isSignLoadingView(isSignLoadingView: Boolean, isDataSourceSet: Boolean = false)

    /**
     * 底部视图设置播放暂停状态图标
     */
    abstract fun signPauseViewState(isSignPauseState: Boolean)

    /**
     * 亮度手势开始
     */
    abstract fun onBrightnessChangeForScrollStart(lightnessValue: Float)

    /**
     * 亮度手势
     */
    abstract fun onBrightnessChangeForScroll(lightnessValue: Float)

    /**
     * 亮度手势结束
     */
    abstract fun onBrightnessChangeForScrollEnd()


    /**
     * 长按事件
     */
    abstract fun onLongPress(isLeft: Boolean)

    /**
     * 长按事件结束
     */
    abstract fun onLongPressEnd()

    /**
     *
     * 快进快退手势开始
     *
     * @param seekPosition 当前进度
     * @param seekRight          是否 向右滑动
     */
    abstract fun onSeekToForHorizontalScrollStart(seekPosition: Int, seekRight: Boolean)

    abstract fun onSeekToForHorizontalScrollEnd(seekPosition: Int, fastForward: Boolean)

    /**
     * 快进快退事件
     *
     * @param seekPosition 当前进度
     * @param bufferPercentage 视频的缓冲位置（毫秒），与 duration 同单位
     * @param duration 视频时长
     * @param isSeeking 是否是手动滑动视频
     * @param isCurrentFrameSeekRight 当前帧是否向右滑动
     */
    abstract fun onProgressChange(
        seekPosition: Int,
        bufferPercentage: Int,
        duration: Int,
        isSeeking: Boolean,
        isCurrentFrameSeekRight: Boolean
    )

    /**
     * Delay before the volume indicator hides after the last volume change.
     */
    open fun getVolumeGoneDelayTime() = 2000L

    /**
     * 音量手势开始
     */
    abstract fun onVolumeChangeForScrollStart(volumeValue: Int, volumePercent: Float)

    /**
     * 音量手势
     */
    abstract fun onVolumeChangeForScroll(volumePercent: Float)

    /**
     * 音量手势结束
     */
    abstract fun onVolumeChangeForScrollEnd()

    /**
     * 双击事件
     */
    abstract fun onDoubleTap(isLeft: Boolean)


    /**
     * 隐藏Ui
     */
    protected fun hideUi() {
        // isHideUi is set before the callback, so onHideUi and onShowUi read the new value.
        isHideUi = true
        onHideUi()
    }

    /**
     * 显示Ui
     */
    protected fun showUi() {
        isHideUi = false
        onShowUi()
    }

    abstract fun onHideUi()

    abstract fun onShowUi()

    /**
     * 取消隐藏Ui
     */
    protected fun cancelHideUi() {
        handler.removeCallbacks(hideUiDelayAction)
    }

    /**
     * Runs when the auto-hide delay ends; subclasses can replace the hide.
     */
    open fun onHideUiActionRun() {
        hideUi()
    }

    /**
     * 延时隐藏Ui
     */
    protected fun hideUiDelay() {
        // Already-hidden UI gets no timer. Otherwise any earlier timer is replaced, so the UI
        // hides 5000 ms after the latest call.
        if (isHideUi) {
            return
        }
        cancelHideUi()
        handler.postDelayed(hideUiDelayAction, 5000)
    }

    /**
     * 播放暂停
     */
    protected fun pauseOrPlay(): Int {
        if (!isRightState()) {
            return -1
        }
        // State 4 resumes and returns 0; any other valid state pauses and returns 1.
        return with(getPlayerStateGetter()) {

            // 4: paused
            if (this != null && getState() == 4) {
                requestResume(null)
                0
            } else {
                requestPause(null)
                1
            }
        }
    }

    protected fun getCurrentVolume(): Int {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

}

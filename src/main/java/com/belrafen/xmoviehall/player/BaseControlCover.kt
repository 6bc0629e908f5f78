/*
 * Turns touch gestures on the player cover into seeks, brightness changes, volume changes, long
 * presses and double taps, and passes each one to abstract hooks that a subclass implements to
 * draw its UI. A scroll is classified once per gesture in ensureTouchType. The choice depends on
 * which axis first passes the system touch slop and, for vertical scrolls, on which half of the
 * screen e1 lies in. The result is stored in touchScrollType and routes every later onScroll until
 * onEndGesture. onEndGesture fires the matching end hook, requests the seek for horizontal
 * scrolls, resets the per-gesture fields and schedules the UI to hide, while onDown cancels any
 * pending hide.
 */
package com.belrafen.xmoviehall.player

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.ViewConfiguration
import cn.belrafen.base.util_lib.LogUtil
import com.belrafen.base.player.event.BundlePool
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.base.player.touch.OnTouchGestureListener
import com.belrafen.basic.view.screen.ScreenUtilsLibrary
import com.belrafen.xmoviehall.application.PumpkinApplication
import kotlin.math.abs

/**
 * 功能控制基本实现
 */
abstract class BaseControlCover(context: Context) : BaseCover(context), OnTouchGestureListener {

    val TAG = "BaseControlCover"

    // 语音设置生成
    private val audioInfoRepository: AudioInfoRepository = PumpkinApplication.getInstance().applicationViewModel.audioInfoRepository

    // 处理滑动显示类型
    private var touchScrollType : Int = NO_SCROLL
    // 触摸一开始就记录的播放位置
    private var seekStartPosition = 0

    /**
     * Bound to the main looper, so hideUiRunnable always runs on the UI thread, whichever thread
     * calls hideUiDelay.
     */
    private val uiHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * A single instance is kept so that removeCallbacks in cancelHideUi can find and drop the
     * exact pending post.
     */
    private val hideUiRunnable: Runnable = Runnable { onHideUiActionRun() }
    // 第一次点击按下的音量
    private var touchDownVolume = 0

    override fun onSingleTapConfirm(event: MotionEvent) {
        // do nothing  告知是单击事件
    }

    override fun onDown(event: MotionEvent) {
        if (!enableGesture()) return
        // Keeps the UI visible while a finger is down; onEndGesture re-arms the hide.
        cancelHideUi()
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float) {
        if (!enableGesture()) return
        // A false result leaves touchScrollType at NO_SCROLL, either because movement is still
        // under the slop or because the chosen gesture kind is disabled, so classification is
        // retried on the next scroll event.
        if (!ensureTouchType(e1, e2)) return
        when (touchScrollType) {
            SCROLL_FOR_PROGRESS -> scrollForProgress(e1, e2)
            SCROLL_FOR_LIGHT -> scrollForLight(e1, e2)
            SCROLL_FOR_VOLUME -> scrollForVolume(e1, e2)
        }
    }

    override fun onLongPress(e1: MotionEvent) {
        if (!enableGesture()) return
        if (!enableLongPress()) return
        // A long press counts only before any scroll kind is chosen. Setting LONG_PRESS_TYPE also
        // makes later onScroll calls pass ensureTouchType yet match no branch, so scrolling does
        // nothing for the rest of that press.
        if (touchScrollType != NO_SCROLL) return
        touchScrollType = LONG_PRESS_TYPE
        // The midpoint counts as left: on a 1080 px wide screen, x = 540 gives isLeft true.
        onLongPress(e1.x <= ScreenUtilsLibrary.getScreenWidth() / 2)
    }

    override fun onSingleTapUp(event: MotionEvent) {
        // do nothing
    }

    override fun onDoubleTap(event: MotionEvent) {
        if (!enableGesture()) return
        if (!enableDoubleTap()) return
        onDoubleTap(event.x <= ScreenUtilsLibrary.getScreenWidth() / 2)
    }

    override fun onEndGesture() {
        if (!enableGesture()) return
        LogUtil.d(TAG, "onEndGesture:$")
        // Must run before the resets below, because it reads touchScrollType, seekTargetPosition
        // and seekStartPosition.
        dealTouchTypeEnd()
        touchScrollType = NO_SCROLL
        touchDownVolume = 0
        touchDownBrightness = 0f
        seekStartPosition = 0
        seekTargetPosition = 0
        hideUiDelay()
    }

    /**
     * 调整当前手势触摸类型
     */
    private fun ensureTouchType(e1: MotionEvent, e2: MotionEvent): Boolean {
        // Once chosen, the kind is fixed for the whole gesture, so a swipe that starts horizontal
        // stays a seek even if it turns vertical.
        if (touchScrollType != NO_SCROLL) {
            return true // 只要不是默认的None类型，肯定都是安全调整状况
        } // 断定touch类型
        val xOffset = abs(e2.x - e1.x)
        val yOffset = abs(e2.y - e1.y)
        // scaledTouchSlop is the platform distance in pixels a touch must travel before it counts
        // as a scroll.
        val threshold = ViewConfiguration.get(context).scaledTouchSlop
        if (xOffset < threshold && yOffset < threshold) {
            touchScrollType = NO_SCROLL
            return false // 不在滑动范围，不进行调整
        }
        // Horizontal wins whenever x reaches the slop, even if y moved further: with a slop of 24,
        // x = 30 and y = 200 selects progress.
        if (xOffset >= threshold) {
            // 水平滑动，处理进度跳转
            if (! enableProgressGesture()) {
                return false
            }
            // With no state getter there is no start position to anchor to, so the gesture stays
            // unclassified.
            val playerStateGetter = playerStateGetter ?: return false
            // 进度调节操作开启
            seekStartPosition = playerStateGetter.currentPosition
            touchScrollType = SCROLL_FOR_PROGRESS
            onSeekToForHorizontalScrollStart(seekStartPosition)
        } else {
            // 纵向滑动，一半屏幕调整亮度，一半屏幕调整声音
            val screenWidth = ScreenUtilsLibrary.getScreenWidth()
            // The split is made on e1's x; the left half, including the midpoint, controls
            // brightness and the right half controls volume.
            if (e1.x <= screenWidth / 2) {
                //左边，调节亮度
                if (!enableLightChangeGesture()) {
                    return false
                }

                // Captured once per gesture; scrollForLight adds the total offset to this base.
                touchDownBrightness = getBrightness()
                LogUtil.d(TAG, "mScreenBrightnessTouchDown:" + touchDownBrightness)
                touchScrollType = SCROLL_FOR_LIGHT
                onBrightnessChangeForScrollStart(touchDownBrightness)
            } else {
                // 右边，调节声音
                if (! enableVolumeGesture()) {
                    return false
                }
                // Base level for this gesture; scrollForVolume applies the whole offset relative
                // to it.
                touchDownVolume = currentVolume
                touchScrollType = SCROLL_FOR_VOLUME
                onVolumeChangeForScrollStart(touchDownVolume)
            }
        }
        LogUtil.d(TAG, "ensureTouchType:$touchScrollType")
        return true
    }

    /**
     * Per-gesture state, zeroed in onEndGesture together with the fields above.
     */
    private var touchDownBrightness = 0f
    private var seekTargetPosition = 0

    /**
     * 获取当前屏幕亮度
     */
    private fun getBrightness(): Float {
        var result = 0f
        // With a non-Activity context there is no window, so the result is 0.
        val activity = context as? Activity ?: return result
        // A negative value means the window follows the system brightness setting, so that setting
        // is read instead and scaled to 0..1.
        result = activity.window.attributes.screenBrightness
        if (result < 0) {
            result = 0f
            try {
                // The fallback scale is used when the system resource is absent.
                var maximumValue = 255
                // useMaximum为0则说明config.xml文件中无配置该值，否则有配置，在系统中使用的是该Integer的值
                val useMaximum = Resources.getSystem().getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android")
                if (useMaximum != 0) {
                    maximumValue = Resources.getSystem().getInteger(useMaximum)
                }

                val brightness = Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
                // For example, a setting of 128 with a maximum of 255 gives about 0.50.
                result = brightness.toFloat() / maximumValue
            } catch (e: Exception) {
                // On any failure the result stays 0.
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * 进度处理
     */
    private fun scrollForProgress(e1: MotionEvent, e2: MotionEvent) {
        if (!enableProgressGesture()) return
        val playerStateGetter = playerStateGetter ?: return
        // Signed: a swipe to the right is positive (forward) and a swipe to the left is negative
        // (backward).
        val width = e2.x - e1.x
        val screenWidth = ScreenUtilsLibrary.getScreenWidth()
        // For example, a duration of 600000 on a 1080 px screen with a 540 px swipe to the right
        // gives 0.5 × 600000 × 0.25 = 75000 added to seekStartPosition.
        val duration = playerStateGetter.duration
        // 设置的位置
        // 滑动一屏宽对应总时长乘以系数0.25
        var position = ((width / screenWidth * duration * PROCESS_SCROLL_SEEK_COEFFICIENT).toInt() + seekStartPosition)
        // Reaching the end clamps to duration - 5000. If duration is 3000, this gives -2000, which
        // the next check then turns into 500.
        if (position >= duration) {
            position = duration - 5000
        }
        if (position <= 0) {
            position = 500
        }
        LogUtil.d(TAG, "seek position:$position,duration:$duration")
        // Only previewed here; the actual seek is requested in dealTouchTypeEnd, using the last
        // stored value.
        this.seekTargetPosition = position
        onProgressChangeForScroll(position, duration)
    }

    /**
     * 亮度调节
     */
    private fun scrollForLight(e1: MotionEvent, e2: MotionEvent) {
        if (!enableLightChangeGesture()) return
        // Screen y grows downward, so an upward swipe is positive and brightens.
        val height = e1.y - e2.y
        val screenHeight = ScreenUtilsLibrary.getScreenHeight()
        val activity = context as? Activity ?: return
        // For example, a start of 0.5 plus a 480 px upward swipe on a 1920 px tall screen gives
        // 0.75; the result is then clamped to 0.1..1.
        var screenBrightnessResult = touchDownBrightness + height / screenHeight
        if (screenBrightnessResult >= 1) {
            screenBrightnessResult = 1f
        }
        if (screenBrightnessResult <= 0.1f) {
            screenBrightnessResult = 0.1f
        }
        LogUtil.d(TAG, "screenBrightnessResult:$screenBrightnessResult")
        val params = activity.window.attributes
        params.screenBrightness = screenBrightnessResult
        // Assigning the attributes back is what makes the window apply the new brightness; only
        // this window changes, not the system setting.
        activity.window.attributes = params
        onBrightnessChangeForScroll(screenBrightnessResult)
    }


    /**
     * 音量调整
     */
    private fun scrollForVolume(e1: MotionEvent, e2: MotionEvent) {
        if (!enableVolumeGesture()) return
        val height = e1.y - e2.y
        val screenHeight = ScreenUtilsLibrary.getScreenHeight()
        val maxMusicVolume = audioInfoRepository.musicMaxLevel
        // The signed fraction of screen height swiped; for example, 480 px up on 1920 px gives
        // 0.25.
        val wantVolume = height / screenHeight
        // The repository gets the touch-down level and the fraction; its return value is only
        // logged.
        val resultVolume = audioInfoRepository.changeMusicVolume(touchDownVolume, wantVolume)
        // The UI percent is computed separately: a touch-down level of 5 with a maximum of 15,
        // plus 0.25, gives about 0.58 before clamping.
        var volumePercent = touchDownVolume.toFloat() / maxMusicVolume + wantVolume
        volumePercent = volumePercent.coerceIn(0f, 1f)
        LogUtil.d(TAG, "volumeResult:$resultVolume, volumePercent:$volumePercent")
        onVolumeChangeForScroll(volumePercent)
    }

    /**
     * 判断手势类型处理结束
     */
    private fun dealTouchTypeEnd() {
        // Each branch checks its enable flag again, so disabling a kind mid-gesture skips its end
        // hook, and for progress also skips the seek.
        when (touchScrollType) {
            SCROLL_FOR_PROGRESS -> {
                if (!enableProgressGesture()) return
                if (enableSeekToForHorizontalScroll()) {
                    val bundle = BundlePool.obtain()
                    // The target position is passed to requestSeek under the key "int_data".
                    bundle.putInt("int_data", seekTargetPosition)
                    requestSeek(bundle) // 跳转到相应的位置
                }
                // This runs even when the seek request is disabled; zero movement counts as
                // forward because the comparison is >=.
                onSeekToForHorizontalScrollEnd(seekTargetPosition, seekTargetPosition >= seekStartPosition)
            }
            SCROLL_FOR_LIGHT -> {
                if (!enableLightChangeGesture()) return
                onBrightnessChangeForScrollEnd()
            }
            SCROLL_FOR_VOLUME -> {
                if (!enableVolumeGesture()) return
                onVolumeChangeForScrollEnd()
            }
            LONG_PRESS_TYPE -> {
                if (!enableLongPress()) return
                onLongPressEnd()
            }
        }
    }

    protected fun hideUiDelay() {
        cancelHideUi()
        // Cancelling first keeps at most one pending hide, so each call restarts the full delay.
        uiHandler.postDelayed(hideUiRunnable, HIDE_UI_DELAY_TIME)
    }

    protected fun cancelHideUi() {
        uiHandler.removeCallbacks(hideUiRunnable)
    }

    protected fun getCurrentTouchScrollType(): Int {
        return touchScrollType
    }

    /**
     * Setting NO_SCROLL mid-gesture lets the next scroll be classified afresh; any other value
     * makes ensureTouchType skip classification and keep the current start values.
     */
    protected fun setCurrentTouchScrollType(currentTouchScrollType: Int) {
        touchScrollType = currentTouchScrollType
    }

    /**
     * 获取当前音量，供默认音量UI seek获取value使用
     */
    protected val currentVolume: Int
        get() = audioInfoRepository.currentMusicVolume()

    /**
     * Player events are ignored unless a subclass overrides this.
     */
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {}

    /**
     * 是否允许手势控制，如果需要允许全屏时才能进行手势调整则返回fullscreen变量，否则返回true
     *
     * @return true for enable gesture
     */
    protected open fun enableGesture(): Boolean {
        // Every enable method returns true by default, so all gestures are active until a subclass
        // overrides them.
        return true
    }

    /**
     * 是否允许手势调整进度
     *
     * @return true for enable horizontal scroll change progress
     */
    protected open fun enableProgressGesture(): Boolean {
        return true
    }

    /**
     * 水平滑动结束时是否请求跳转进度
     */
    protected open fun enableSeekToForHorizontalScroll(): Boolean {
        return true
    }

    /**
     * 是否允许手势调整声音
     *
     * @return true for enable vertical scroll for volume change
     */
    protected open fun enableVolumeGesture(): Boolean {
        return true
    }

    /**
     * 是否允许手势调整亮度
     *
     * @return true for enable vertical scroll for brightness change
     */
    protected open fun enableLightChangeGesture(): Boolean {
        return true
    }

    /**
     * 是否允许长按功能，默认true
     */
    protected open fun enableLongPress(): Boolean {
        return true
    }

    /**
     * 是否允许双击事件，默认true
     */
    protected open fun enableDoubleTap(): Boolean {
        return true
    }

    /**
     * 执行结束隐藏ui
     */
    abstract fun onHideUiActionRun()

    /**
     * 双击事件
     *
     * @param isLeft 是否是触控屏幕左侧
     */
    abstract fun onDoubleTap(isLeft: Boolean)

    /**
     * 开始长按
     *
     * @param isLeft 是否在左边屏幕
     */
    abstract fun onLongPress(isLeft: Boolean)

    /**
     * 上下滑动调整音量
     *
     * @param volumePercent 当前调整的音量的百分比
     */
    abstract fun onVolumeChangeForScroll(volumePercent: Float)

    /**
     * 上下滑动，音量调节开始
     *
     * @param volumeValue 当前音量
     */
    abstract fun onVolumeChangeForScrollStart(volumeValue: Int)

    /**
     * 音量滑动结束
     */
    abstract fun onVolumeChangeForScrollEnd()

    /**
     * 上下滑动调整亮度
     */
    abstract fun onBrightnessChangeForScroll(lightnessValue: Float)

    /**
     * 上下滑动-调整亮度-开始
     */
    abstract fun onBrightnessChangeForScrollStart(lightnessValue: Float)

    /**
     * 上下滑动亮度调节-停止
     */
    abstract fun onBrightnessChangeForScrollEnd()

    /**
     * 水平滑动调整进度
     */
    abstract fun onProgressChangeForScroll(seekPosition: Int, duration: Int)

    /**
     * 水平屏幕滑动实现播放进度的跳转，移动到开头或结尾以及有问题的值距离也被替换
     */
    abstract fun onSeekToForHorizontalScrollEnd(seekPosition: Int, fastForward: Boolean)

    /**
     * 水平滑动，确认调整进度
     */
    abstract fun onSeekToForHorizontalScrollStart(seekPosition: Int)

    /**
     * 长按手势结束
     */
    abstract fun onLongPressEnd()

}

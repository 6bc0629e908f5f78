/*
 * Drives horizontal scrolling of one view from touch input, with rubber-band resistance past the
 * edges, flinging inside the valid range and animated snap-back. The owning view forwards its
 * onInterceptTouchEvent and onTouchEvent calls here. Drag moves apply scrollTo directly, and on
 * release either fling or goDefaultStatus hands an animation to the shared OverScroller. The
 * helper itself is the Runnable posted on each animation frame: run takes the next position from
 * the scroller and reposts until the animation finishes. The valid range is 0 to
 * ScrollListener.getViewMaxScroll, which is queried fresh on each use.
 */
package com.belrafen.xmoviehall.utils.examutils

import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.OverScroller

import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

import cn.belrafen.base.util_lib.LogUtil

import com.belrafen.basic.view.screen.ScreenUtilsLibrary

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class ScrollerHelper(private val targetView: View, private val scrollerListener: ScrollListener) : Runnable {
    val TAG = "ScrollerHelper"

    interface ScrollListener {
        fun getViewMaxScroll(): Int //最大滚动距离
    }

    //不在范围会弹动的width
    private val defaultOverScrollX = ScreenUtilsLibrary.getScreenWidth() / 3
    private var mOverScroller: OverScroller
    private val mConfiguration: ViewConfiguration
    private val context: Context = targetView.context
    /**
     * Obtained once and reused; it is cleared on every ACTION_DOWN so the fling velocity reflects
     * only the current gesture.
     */
    private var mVelocityTracker: VelocityTracker = VelocityTracker.obtain()

    init {
        mOverScroller = OverScroller(context, LinearOutSlowInInterpolator())
        mConfiguration = ViewConfiguration.get(context)
    }

    /**
     * 要滚动到一个有效的范围，否则会触发弹动
     */
    private fun isScrollXInRightRange() = targetView.scrollX in 0 until scrollerListener.getViewMaxScroll()

    /**
     * Applies a drag position with resistance outside the range. Past max only a third of the
     * overshoot is kept, so max 300 and target 390 give 330. Below zero the value is halved, so
     * -60 gives -30.
     */
    private fun scrollTo(targetScrollX: Int) {
        var scrollX = targetScrollX
        if (scrollX > scrollerListener.getViewMaxScroll()) {
            val overScrollX = abs(scrollX) - scrollerListener.getViewMaxScroll()
            //用-跟随手指运动
            scrollX = overScrollX / 3 + scrollerListener.getViewMaxScroll()
            LogUtil.d(TAG, "右方向over scroll:$scrollX")
        }
        if (scrollX < 0) {
            scrollX /= 2
            LogUtil.d(TAG, "反方向over scroll:$scrollX")
        }
        LogUtil.d(TAG, "scrollTo:$scrollX")
        targetView.scrollTo(scrollX, 0)
    }

    /**
     * Clamps the target into 0..max before animating from the current scrollX, so a request for
     * 500 with max 300 animates to 300; run then applies the frames.
     */
    private fun smoothScrollTo(targetX: Int, duration: Int = 500) {
        var dx = targetX
        //是否在合法范围
        if (dx < 0) {
            dx = 0
        } else if (dx > scrollerListener.getViewMaxScroll()) {
            dx = scrollerListener.getViewMaxScroll()
        }

        mOverScroller.startScroll(targetView.scrollX, 0, dx - targetView.scrollX, 0, duration)
        internalPostOnAnimation()
    }


    private var touchDownX = 0f

    private var downScrollX = 0
    /**
     * Sets the snap-back target: a negative scrollX returns to 0, and any other out-of-range
     * position returns to max.
     */
    private fun goDefaultStatus() {
        val target = if (targetView.scrollX < 0) 0 else scrollerListener.getViewMaxScroll()
        smoothScrollTo(target)
    }

    private fun stopFling() {
        targetView.removeCallbacks(this)
        mOverScroller.abortAnimation()
    }

    /**
     * Removes any pending post of this Runnable first, so at most one frame callback is queued at
     * a time.
     */
    private fun internalPostOnAnimation() {
        targetView.removeCallbacks(this)
        ViewCompat.postOnAnimation(targetView, this)
    }


    /**
     * 横向拦截
     */
    fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                downScrollX = targetView.scrollX
            }
            MotionEvent.ACTION_MOVE -> {
                // Only a horizontal move of at least the touch slop takes the gesture. The running
                // animation stops and the parent is told not to intercept, so later events reach
                // onTouchEvent.
                if (abs(event.x - touchDownX) >= mConfiguration.scaledTouchSlop) {
                    stopFling()
                    targetView.parent.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
        }
        return false
    }

    /**
     * 处理滑动事件
     */
    fun onTouchEvent(event: MotionEvent): Boolean {

        if (event.action == MotionEvent.ACTION_DOWN) {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(event);
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                stopFling()
                touchDownX = event.x
                downScrollX = targetView.scrollX
                // Returning true on down is what makes the view receive the following MOVE and UP
                // events.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // The new scroll equals the scroll at down plus the finger travel, so moving the
                // finger 50 px left from scrollX 100 targets 150.
                scrollTo(((touchDownX - event.x + downScrollX).toInt()))
            }
            MotionEvent.ACTION_UP -> {
                // The range is 0 up to but not including max, so a release exactly at max also
                // goes through goDefaultStatus, which animates to max.
                if (isScrollXInRightRange()) {
                    fling()
                } else
                    goDefaultStatus()
            }
        }
        return false
    }

    /**
     * Animates a relative scroll over 300 ms, and smoothScrollTo clamps the sum, so scrollX 250
     * plus dx 100 with max 300 stops at 300.
     */
    fun rSmoothScrollTo(dx: Int) {
        val target = targetView.scrollX + dx
        smoothScrollTo(target, 300)
    }

    private fun fling() {
        mVelocityTracker.computeCurrentVelocity(1000, mConfiguration.scaledMaximumFlingVelocity.toFloat())
        // The velocity is in pixels per second because of the 1000 unit. It is negated because a
        // leftward finger velocity means scrollX must grow, and it is then clamped again to plus
        // or minus the maximum fling velocity.
        val xVelocity = -mVelocityTracker.xVelocity.toInt()
        val validXVelocity = min(mConfiguration.scaledMaximumFlingVelocity, xVelocity)
        val finalXVelocity = max(-mConfiguration.scaledMaximumFlingVelocity, validXVelocity)
        // Fling bounds are 0 to max, with up to defaultOverScrollX of overshoot before the
        // scroller springs back. That value is a third of the screen width, for example 360 on a
        // screen 1080 wide.
        mOverScroller.fling(
            targetView.scrollX,
            0,
            finalXVelocity,
            0,
            0,
            scrollerListener.getViewMaxScroll(),
            0,
            0,
            defaultOverScrollX,
            0
        )
        internalPostOnAnimation()
    }

    override fun run() {
        // computeScrollOffset returns false once the animation is finished or aborted, which ends
        // the repost loop.
        if (mOverScroller.computeScrollOffset()) {
            val currX: Int = mOverScroller.currX
            LogUtil.d(TAG, "computeScrollOffset:" + currX);
            targetView.scrollTo(currX, 0)
            internalPostOnAnimation()
        }
    }
}

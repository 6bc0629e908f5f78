/*
 * Draws a short animated icon for each rapid repeat tap and counts those taps for a listener.
 * While the player library state is at least 2, onTouchEvent turns each ACTION_DOWN that follows
 * the previous one within the system double-tap timeout into a TapTopEntity in a queue. It then
 * calls onEveryClick and reposts one shared runnable, so onTapOver gets the count once the taps
 * stop. Each frame, onDraw drops finished entries and draws the rest from their time-based scale,
 * lift, alpha and rotation. Icon bitmaps are decoded once and shared by all instances.
 */
package com.belrafen.xmoviehall.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import cn.belrafen.base.util_lib.LogUtil

import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.basic.view.screen.getDp
import com.belrafen.xmoviehall.R

import java.util.LinkedList

class DoubleTapTopView : View {

    val TAG = "DoubleTapTopView"
    private val bitmapWidth = 80.getDp()
    private val bitmapHeight = 80.getDp()

    /**
     * Time of the previous ACTION_DOWN, recorded whether or not it produced an icon; the next down
     * is compared with it to decide if that tap counts.
     */
    private var lastTouchCacheTime: Long = 0
    private val handlerNumAction = HandlerTapNumberAction()
    private var src = Rect()
    private var dst = Rect()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var tapTopQueue: LinkedList<TapTopEntity> = LinkedList()
    private var doubleTapNum = 0 //双击次数
    var tapNumListener: DoubleTapListener? = null

    /**
     * A single instance is reused for every post, so removeCallbacks can cancel the pending
     * report; setNum returns the same object so it can be posted inline.
     */
    open inner class HandlerTapNumberAction : Runnable {
        var num: Int = 0
        override fun run() {
            if (null != tapNumListener) {
                tapNumListener?.onTapOver(num)
            }
        }

        fun setNum(num: Int): HandlerTapNumberAction {
            this.num = num
            return this
        }
    }

    interface DoubleTapListener {
        /**
         * 双击点赞回调
         */
        fun onTapOver(tapNum: Int)


        /**
         * 每次双击回调
         */
        fun onEveryClick()
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
    }

    /**
     * Cancels any pending report and reschedules it one double-tap timeout later, so onTapOver
     * fires once with the latest count after the user stops tapping quickly.
     */
    private fun delayHandlerTapNum(num: Int) {
        removeCallbacks(handlerNumAction)
        postDelayed(handlerNumAction.setNum(num), ViewConfiguration.getDoubleTapTimeout().toLong())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val nowTime = System.currentTimeMillis()
        val it = tapTopQueue.iterator()
        while (it.hasNext()) {
            var entry = it.next()
            if (entry.isEndAnimation(nowTime)) {
                it.remove()
            } else {
                //动画还在执行中
                val currentAnimationValue = entry.getCurrentAnimationValue(nowTime)
                LogUtil.d(TAG, "animationValue:$currentAnimationValue")
                // The icon rectangle is centred horizontally on the touch point, with its bottom
                // edge at getBottom, so any growth goes upward.
                val w1 = currentAnimationValue * bitmapWidth
                val h1 = currentAnimationValue * bitmapHeight
                dst.left = (entry.touchX - w1 / 2).toInt()
                dst.right = (entry.touchX + w1 / 2).toInt()
                dst.bottom = entry.getBottom(nowTime).toInt()
                dst.top = (dst.bottom - h1).toInt()
                canvas.save()
                paint.alpha = entry.getAlpha(nowTime)
                // Rotation pivots on the icon's bottom centre; save and restore keep one entry's
                // angle and alpha from carrying over to the next.
                canvas.rotate(entry.rotateAngle, entry.touchX, dst.bottom.toFloat())
                getIconBitmaps(context)[entry.bitmapPosition].apply {
                    src.left = 0
                    src.top = 0
                    src.right = width
                    src.bottom = height
                    canvas.drawBitmap(this, src, dst, paint)
                }
                canvas.restore()
            }
        }
        // Requesting another frame while any entry is alive drives the animation; once every entry
        // has ended, redrawing stops.
        if (tapTopQueue.isNotEmpty()) {
            invalidate()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (SinglePlayerLibrary.getState() >= 2) {
            val x = event.x
            val y = event.y
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val now = System.currentTimeMillis()
                    val offsetTime = now - lastTouchCacheTime
                    LogUtil.d(TAG, "offsetTime:$offsetTime")
                    // Only a down within the timeout of the previous down creates an icon. The
                    // first tap of a series just records its time, a second quick tap makes
                    // doubleTapNum 1, and a third makes it 2.
                    if (offsetTime < ViewConfiguration.getDoubleTapTimeout()) {
                        val entry = TapTopEntity()
                        entry.touchX = x
                        entry.touchY = y
                        entry.animationEndTime = now + ANIMATION_TIME
                        // The angle is uniform in [-30, 30) degrees and the index is 0 to 4,
                        // matching the five bitmaps added in initBitmaps.
                        entry.rotateAngle = MIN_ROTATE_ANGLE + (MAX_ROTATE_ANGLE - MIN_ROTATE_ANGLE) * Math.random().toFloat()
                        entry.bitmapPosition = (5 * Math.random()).toInt()
                        tapTopQueue.offer(entry)
                        invalidate()
                        doubleTapNum++
                        tapNumListener?.onEveryClick()
                        delayHandlerTapNum(doubleTapNum)
                    } else {
                        doubleTapNum = 0
                    }
                    lastTouchCacheTime = now
                }
                else -> {
                }
            }
            // From doubleTapNum 2 onward the event is consumed; before that it goes to View's
            // default handling.
            return if (doubleTapNum > 1) {
                true
            } else {
                super.onTouchEvent(event)
            }
        } else {
            return super.onTouchEvent(event)
        }

    }

    /**
     * Holds one icon's touch point, end time, angle and bitmap index; every getter derives elapsed
     * time as nowTime minus (animationEndTime minus 500), which is milliseconds since the tap.
     */
    class TapTopEntity {
        var touchX = 0f
        var touchY = 0f
        var animationEndTime: Long = 0
        var rotateAngle = 0f //旋转角度
        var bitmapPosition = 0 //点赞drawable

        //以触摸点为基准：先由大变小，停顿后向上飘动、放大并渐隐。
        fun getBottom(nowTime: Long): Float {
            val consumeTime = nowTime - animationEndTime + ANIMATION_TIME
            return if (consumeTime <= ANIMATION_SECOND_STATE_TIME + ANIMATION_FIRST_STATE_TIME) {
                touchY
            } else {
                touchY - MOVE_Y_DURATION * (consumeTime - ANIMATION_SECOND_STATE_TIME - ANIMATION_FIRST_STATE_TIME) / ANIMATION_THIRD_STATE_TIME.toFloat()
            }
        }

        fun getAlpha(nowTime: Long): Int {
            val consumeTime = nowTime - animationEndTime + ANIMATION_TIME
            return if (consumeTime <= ANIMATION_SECOND_STATE_TIME + ANIMATION_FIRST_STATE_TIME) {
                255
            } else {
                ((1 - (consumeTime - ANIMATION_SECOND_STATE_TIME - ANIMATION_FIRST_STATE_TIME) / ANIMATION_THIRD_STATE_TIME.toFloat()) * 255).toInt()
            }
        }

        /**
         * From 0 to 100 ms the scale shrinks from 1.5 to 1 (at 50 ms: 0.5 × 0.5 + 1 = 1.25), and
         * from 100 to 150 ms it holds at 1. From 150 to 500 ms it grows toward 1.3 while getBottom
         * lifts the icon by MOVE_Y_DURATION and getAlpha fades it from 255 to 0. At 325 ms
         * progress is 175/350 = 0.5, giving scale 1.15, alpha 127 and half the lift.
         */
        fun getCurrentAnimationValue(nowTime: Long): Float {
            val consumeTime = nowTime - animationEndTime + ANIMATION_TIME
            return if (consumeTime <= ANIMATION_FIRST_STATE_TIME) {
                (ANIMATION_FIRST_STATE_TIME - consumeTime) / ANIMATION_FIRST_STATE_TIME.toFloat() * (FIRST_STATE_BIG_VALUE - 1) + 1
            } else if (consumeTime <= ANIMATION_SECOND_STATE_TIME + ANIMATION_FIRST_STATE_TIME) {
                1f
            } else {
                (consumeTime - ANIMATION_SECOND_STATE_TIME - ANIMATION_FIRST_STATE_TIME) / ANIMATION_THIRD_STATE_TIME.toFloat() * (SECOND_STATE_END_VALUE - 1) + 1
            }
        }

        /**
         * An entry ends only strictly after animationEndTime, so it can still be drawn once at 500
         * ms with alpha 0 and scale 1.3.
         */
        fun isEndAnimation(nowTime: Long): Boolean {
            return nowTime > animationEndTime
        }
    }


    companion object {
        /**
         * Shared across all instances and filled only on the first call to getIconBitmaps; later
         * calls return the same list whatever Context is passed.
         */
        private var iconBitmaps: MutableList<Bitmap> = ArrayList()

        private fun initBitmaps(context: Context) {
            if (iconBitmaps.isNotEmpty()) {
                return
            }
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.RGB_565
            context.resources.apply {
                val bitmap0 = BitmapFactory.decodeResource(this, R.drawable.double_tap_icon_1, options)
                val bitmap1 = BitmapFactory.decodeResource(this, R.drawable.double_tap_icon_2, options)
                val bitmap2 = BitmapFactory.decodeResource(this, R.drawable.double_tap_icon_3, options)
                val bitmap3 = BitmapFactory.decodeResource(this, R.drawable.double_tap_icon_4, options)
                val bitmap4 = BitmapFactory.decodeResource(this, R.drawable.double_tap_icon_5, options)
                iconBitmaps.add(bitmap0)
                iconBitmaps.add(bitmap1)
                iconBitmaps.add(bitmap2)
                iconBitmaps.add(bitmap3)
                iconBitmaps.add(bitmap4)
            }
        }

        fun getIconBitmaps(context: Context): List<Bitmap> {
            initBitmaps(context)
            return iconBitmaps
        }
    }

}

private const val MAX_ROTATE_ANGLE = 30f
private const val MIN_ROTATE_ANGLE = -30f


//动画执行的时间长度 单位毫秒
private const val ANIMATION_TIME = 500L

//第一阶段时间储备
private const val ANIMATION_FIRST_STATE_TIME = 100L

private const val FIRST_STATE_BIG_VALUE = 1.5f

//第二阶段时间储备
private const val ANIMATION_SECOND_STATE_TIME = 50L

//第三阶段时间储备
private const val ANIMATION_THIRD_STATE_TIME = ANIMATION_TIME - ANIMATION_FIRST_STATE_TIME - ANIMATION_SECOND_STATE_TIME

private const val SECOND_STATE_END_VALUE = 1.3f

//最终向Y轴移动的值
private var MOVE_Y_DURATION = 100.getDp()

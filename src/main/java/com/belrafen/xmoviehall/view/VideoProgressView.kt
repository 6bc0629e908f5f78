/*
 * Draws a horizontal seek bar: a thin track with a progress line, and while dragging a thicker
 * line, a thumb circle, a black backdrop and a centered "current / total" time text. A touch down
 * in the bottom 40 dp claims the gesture from the parent. Dragging starts once movement passes the
 * touch slop, and on release the final percentage (0 to 100) goes to progressListener. Outside
 * updates come in through setProgressWithoutTouched, which is ignored during a drag. onMeasure
 * fixes the height to the thumb diameter plus extraPadding.
 */
package com.belrafen.xmoviehall.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.belrafen.xmoviehall.utils.getDp
import com.belrafen.xmoviehall.utils.getSp

import kotlin.math.abs

class VideoProgressView constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : View(context, attributeSet) {
    /**
     * Read as milliseconds by transferTime and only shown in the drag text.
     */
    var totalDuration: Int = 0
    var progressListener: ProgressListener? = null
    /**
     * Stores the value minus the thumb diameter. With thumbRadius 10 px, setting 100 stores 80,
     * and onMeasure then gives 20 + 80 = 100, so the assigned value becomes the total height.
     */
    var extraPadding = 0
        set(value) {
            // Compares the adjusted value, so requestLayout runs only when the measured height
            // would change.
            val change = value - thumbRadius * 2 != field
            field = value - thumbRadius * 2
            if (change) requestLayout()
        }


    interface ProgressListener {
        fun onProgress(progress: Float)
    }

    private val bgColor = 0x4dffffff
    /**
     * These literals are beyond Int range and are Longs in Kotlin, so toInt() is needed;
     * 0x4dffffff above already fits in an Int.
     */
    private val progressColor = 0xb3ffffff.toInt()
    private val thumbColor = 0xfff42c2c.toInt()
    private val totalDurationTextColor = 0xffefefef.toInt()

    /**
     * A percentage kept between 0 and 100 by setProgress.
     */
    private var progress = 0f
    private var touched = false
    private val touchSlop: Int
    private var downX: Float = 0f
    private val thumbRadius = getDp(5)
    private val defaultBgStrokeWidth = getDp(2f)
    private val touchedBgStrokeWidth = getDp(6f)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = getSp(16f)
    }

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * For example, with width 400, x 100 gives 25; x 500 gives 125, which setProgress clamps to
     * 100.
     */
    private fun calcProgressBy(x: Float) {
        setProgress(x / width * 100)
    }

    private fun setProgress(value: Float) {
        progress = value.coerceAtLeast(0f).coerceAtMost(100f)
        invalidate()
    }

    private fun setTouched(value: Boolean) {
        touched = value
        invalidate()
    }

    /**
     * For example, 125000 ms gives 125 s and "02:05". Minutes are capped at 99, so 6000000 ms
     * shows "99:00".
     */
    private fun transferTime(duration: Int): String {
        val time = duration / 1000
        val min = (time / 60).coerceAtMost(99)
        val sec = time % 60
        return "${if (min < 10) "0$min" else min}:${if (sec < 10) "0$sec" else sec.toString()}"
    }

    override fun onDraw(canvas: Canvas) {
        if (touched) {
            // As a signed Int, -0x1000000 is 0xFF000000, which is opaque black.
            canvas.drawColor(-0x1000000)
        }
        // With height 2r + extraPadding, y works out to r + extraPadding, which is one thumb
        // radius above the bottom edge, so the thumb circle touches the bottom.
        val y = (measuredHeight + extraPadding) / 2f
        paint.style = Paint.Style.STROKE
        paint.color = bgColor
        paint.strokeWidth = if (touched) touchedBgStrokeWidth else defaultBgStrokeWidth
        canvas.drawLine(0f, y, width.toFloat(), y, paint)

        paint.color = if (touched) thumbColor else progressColor
        val px = width * progress / 100f
        canvas.drawLine(0f, y, px, y, paint)

        if (touched) {
            paint.style = Paint.Style.FILL
            canvas.drawCircle(px, y, thumbRadius.toFloat(), paint)
            // For example, totalDuration 200000 ms at 50% shows "01:40" and " / 03:20".
            val currDuration = transferTime((totalDuration * progress / 100).toInt())
            val totalDurationStr = " / ${transferTime(totalDuration)}"
            val currDurationWidth = paint.measureText(currDuration)

            val totalDurationWidth = paint.measureText(totalDurationStr)
            // Measures both strings as one run, so the combined text is horizontally centered.
            val start = (width - currDurationWidth - totalDurationWidth) / 2
            // calcFontYByY turns the target center, 60 dp above the bottom, into a drawText
            // baseline.
            val textY = paint.calcFontYByY(height - getDp(60))
            canvas.drawText(currDuration, start, textY, paint)
            paint.color = totalDurationTextColor
            canvas.drawText(totalDurationStr, start + currDurationWidth, textY, paint)
        }
    }

    /**
     * Ignores the parent's height spec and forces an exact height; the width follows the parent as
     * usual.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(thumbRadius * 2 + extraPadding, MeasureSpec.EXACTLY)
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Declining a down event above the bottom 40 dp means this view gets none of that
        // gesture's later events.
        if (event.action == MotionEvent.ACTION_DOWN && event.y < height - getDp(40)) return false
        val x = event.x
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops the parent from intercepting the move events while the finger is down
                // here.
                parent.requestDisallowInterceptTouchEvent(true)
                downX = x
            }
            MotionEvent.ACTION_MOVE -> {
                if (touched) {
                    calcProgressBy(x)
                } else if (abs(x - downX) > touchSlop) {
                    setTouched(true)
                    calcProgressBy(x)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                if (touched) {
                    calcProgressBy(x)
                    setTouched(false)
                    // Reports the clamped percentage, not milliseconds.
                    progressListener?.onProgress(progress)
                }
            }
        }
        // Consuming every accepted event keeps the move and up events coming to this view.
        return true
    }

    fun setProgressWithoutTouched(progress: Float) {
        // Skipped during a drag so playback updates do not move the thumb under the user's finger.
        if (touched) return
        setProgress(progress)
    }
}

/*
 * Draws a seek bar as three left-aligned rounded bars stacked on one another, and turns touches
 * into progress. The full-width track is drawn first, then the buffered fraction, then the played
 * fraction from progressValue, so the played part covers the buffered part where they overlap.
 * setProgressAndPercentProgress sets both fractions without animation. Touch down, move and up set
 * the played fraction from the finger's x position and report it to the listener.
 */
package com.belrafen.basic.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * The player's seek bar: a track, the buffered part over it and the played part on top. Dragging
 * on it moves the played part and reports the fraction to the [OnProgressListener].
 */
open class LightProgressLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbsProgressView(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var percentProgress = 0f
    private var progressListener: OnProgressListener? = null

    fun setProgressListener(progressListener: OnProgressListener?) {
        this.progressListener = progressListener
    }

    /**
     * @param progress 播放进度，0到1
     * @param percentProgress 缓冲进度，0到1
     */
    fun setProgressAndPercentProgress(progress: Float, percentProgress: Float) {
        this.percentProgress = percentProgress.coerceIn(0f, 1f)
        setProgressWithOutAnimator(progress)
    }

    override fun onDraw(canvas: Canvas) {
        // Using half the height as the corner radius gives each bar fully rounded ends.
        val radius = height / 2f
        drawPart(canvas, 1f, radius, R.color.color_cc444444)
        drawPart(canvas, percentProgress, radius, R.color.color_e6ffffff)
        drawPart(canvas, progressValue, radius, R.color.color_f42c2c)
    }

    private fun drawPart(canvas: Canvas, fraction: Float, radius: Float, colorRes: Int) {
        // A zero or negative fraction draws nothing, so an empty buffered or played part leaves
        // only the track visible.
        if (fraction <= 0f) return
        paint.color = resources.getColor(colorRes)
        // The width scales by the fraction: for example, a 400 px bar at 0.25 draws a 100 px part.
        rect.set(0f, 0f, width * fraction, height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            // Other actions, such as cancel, are consumed without changing the progress or
            // notifying the listener.
            return true
        }
        // While the finger is down or moving, the parent may not intercept the touch, so a
        // scrolling parent cannot take over the drag. Lifting the finger releases this hold.
        parent?.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP)
        // x is divided by the width and then clamped, so dragging past either end gives 0 or 1.
        // For example, x = 300 on a 400 px bar gives 0.75.
        setProgressWithOutAnimator(event.x / width)
        progressListener?.onProgressTouchChange(progressValue)
        if (action == MotionEvent.ACTION_UP) progressListener?.onProgressTouchEnd(progressValue)
        return true
    }
}

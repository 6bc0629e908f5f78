/*
 * Draws a full ring as the track, then an arc for progressValue that starts at the top and sweeps
 * clockwise. Both use one 3 dp stroke paint, and its color is switched between the two draws.
 */
package com.belrafen.basic.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.belrafen.basic.view.screen.dp2Float

/**
 * A ring: the track in full, the progress as an arc clockwise from the top.
 */
class ProgressCircleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbsProgressView(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3.dp2Float
    }
    private val ringRect = RectF()

    override fun onDraw(canvas: Canvas) {
        // A stroke is centered on the oval's edge, so insetting by half the stroke width keeps the
        // whole ring inside the view bounds.
        val inset = paint.strokeWidth / 2
        ringRect.set(inset, inset, width - inset, height - inset)
        paint.color = resources.getColor(R.color.color_e6ffffff)
        canvas.drawOval(ringRect, paint)
        if (progressValue == 0f) return
        paint.color = resources.getColor(R.color.color_f42c2c)
        // -90 degrees is the top of the ring, and the sweep is 360 times the progress. For
        // example, 0.25 draws a quarter ring that ends at the right side.
        canvas.drawArc(ringRect, -90f, 360 * progressValue, false, paint)
    }
}

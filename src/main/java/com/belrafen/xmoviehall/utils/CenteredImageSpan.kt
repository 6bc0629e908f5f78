/*
 * An ImageSpan whose draw centres the drawable on the middle of the line's text instead of sitting
 * it on the baseline.
 */
package com.belrafen.xmoviehall.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes

/**
 * 与所在行文字垂直居中的图片
 */
class CenteredImageSpan(context: Context, @DrawableRes resourceId: Int) : ImageSpan(context, resourceId) {

    /**
     * Ascent is negative, so with baseline y 100, ascent -30, descent 8 and a drawable 20 tall,
     * the text middle is 89 and the drawable top lands at 79.
     */
    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        val fm = paint.fontMetricsInt
        // 文字中线在 y + (descent + ascent) / 2
        val transY = y + (fm.descent + fm.ascent) / 2 - d.bounds.height() / 2
        // save and restore keep this translate from shifting anything drawn after the span.
        canvas.save()
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}

/*
 * Draws a filled rounded rectangle with a shadow layer. The rectangle is inset from the drawable's
 * bounds on each side so the blurred shadow has room inside the bounds. The constructor sets up
 * the single paint, and draw works out the inset rectangle again from the current bounds on every
 * call. Alpha and color-filter changes go to that same paint and request a redraw.
 */
package com.belrafen.basic.view.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt

class ShadowDrawable(paddingArray: RectF, radii: Float, @ColorInt color: Int, shadowRadii: Float, dx: Float, dy: Float, @ColorInt shadowColor: Int) : Drawable() {

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shadowRect = RectF()
    private var padding = paddingArray
    private var cornerRadius = radii

    init {
        shadowPaint.color = color
        shadowPaint.setShadowLayer(shadowRadii, dx, dy, shadowColor)
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        with(shadowRect) {
            // Each side moves inward by its padding, e.g. bounds 0,0,100,60 with padding 8 on all
            // sides gives the rectangle 8,8,92,52.
            left = bounds.left + padding.left
            top = bounds.top + padding.top
            right = bounds.right - padding.right
            bottom = bounds.bottom - padding.bottom
        }
        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint)
    }

    override fun setAlpha(alpha: Int) {
        shadowPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        shadowPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int {
        // Reported as translucent because the shadow blur and the padded margin are partly
        // transparent.
        return PixelFormat.TRANSLUCENT
    }
}

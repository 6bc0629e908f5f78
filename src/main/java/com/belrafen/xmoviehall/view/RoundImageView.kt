/*
 * An ImageView that clips its drawing to a rounded rectangle. The path is rebuilt from the current
 * size on every draw, so size changes need no extra handling.
 */
package com.belrafen.xmoviehall.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.belrafen.xmoviehall.utils.getDp

/**
 * 四角为4dp圆角的ImageView
 */
class RoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private val path = Path()
    /**
     * Converted once with the system density, giving 4dp in pixels.
     */
    private val radius = getDp(4f)

    override fun onDraw(canvas: Canvas) {
        path.reset()
        path.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, Path.Direction.CW)
        // restoreToCount removes the clip after the image is drawn, so it does not affect later
        // drawing on the same canvas.
        val save = canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}

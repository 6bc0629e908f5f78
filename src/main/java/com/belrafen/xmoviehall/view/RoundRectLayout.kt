/*
 * A FrameLayout that clips its children to a rounded rectangle, with a bit mask choosing which
 * corners get cornerRadius. A radius of 0 or less draws with no clip at all.
 */
package com.belrafen.xmoviehall.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 按圆角模式裁剪子View的FrameLayout。
 * 圆角模式按位组合：1左上、2右上、4右下、8左下，如5为左上和右下，15为四角
 */
class RoundRectLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val path = Path()
    private val rect = RectF()
    /**
     * The default of 15 sets all four bits, so every corner is rounded.
     */
    private var roundMode = 15
    private var cornerRadius = 0f

    fun setRoundMode(mode: Int) {
        roundMode = mode
        invalidate()
    }

    /**
     * @param radius 圆角半径，单位像素
     */
    fun setCornerRadius(radius: Int) {
        cornerRadius = radius.toFloat()
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (cornerRadius <= 0f) {
            super.dispatchDraw(canvas)
            return
        }
        // radii holds x,y pairs in the order top-left, top-right, bottom-right, bottom-left, so
        // i/2 selects the corner bit; e.g. mode 5 gives r,r,0,0,r,r,0,0.
        val radii = FloatArray(8) { i -> if (roundMode and (1 shl (i / 2)) != 0) cornerRadius else 0f }
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        // The clip covers only the children's drawing and is removed by restoreToCount.
        val save = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }
}

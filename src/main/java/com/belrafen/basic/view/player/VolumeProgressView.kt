/*
 * Draws a vertical volume bar: a gray rounded rectangle, a white copy revealed from the bottom in
 * proportion to progress, and a mute or volume icon near the bottom. onSizeChanged fixes the
 * background and icon rectangles, and setProgressValue stores progress and requests a redraw.
 * onDraw uses both, with bitmaps decoded at construction.
 */
package com.belrafen.basic.view.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.belrafen.basic.view.R
import com.belrafen.basic.view.screen.dp
import com.belrafen.basic.view.screen.dp2Float
import com.belrafen.basic.view.util.getColor

class VolumeProgressView : View {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadBitmaps(context, attrs)
    }

    /**
     * 取值范围： [0,1]
     */
    private var progress = 0f

    /**
     * 外部通过此方法设置进度
     */
    fun setProgressValue(progressValue: Float) {
        // Values outside [0,1] are dropped and the old progress stays shown.
        if (progressValue < 0 || progressValue > 1) {
            return
        }
        this.progress = progressValue
        invalidate()
    }

    private val dstRect = Rect()
    private val srcRect = Rect()

    private lateinit var muteBitmap: Bitmap
    private lateinit var volumeBitmap: Bitmap
    private val iconSize = 24.dp

    private val cornerRadius = 18.dp2Float
    private val backgroundRect = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private fun loadBitmaps(context: Context, attrs: AttributeSet?) {
        muteBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_volume_mute)
        volumeBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_volume)
    }

    override fun onDraw(canvas: Canvas) {
        // 绘背景
        paint.color = getColor(R.color.color_cc444444)
        // The gray layer stops 1px short of the bottom; the white layer uses the full height.
        backgroundRect.bottom = measuredHeight - 1f

        canvas.drawRoundRect(
            backgroundRect,
            cornerRadius, cornerRadius, paint
        )
        if (progress != 0f) {
            val maxClipHeight = measuredHeight
            clipPath.reset()
            // The clip keeps the bottom share of the height: a 200px view at 0.25 clips from y 150
            // to 200, showing 50px of white.
            clipPath.addRect(
                0f,
                maxClipHeight - progress * maxClipHeight,
                measuredWidth.toFloat(),
                maxClipHeight.toFloat(),
                Path.Direction.CW
            )
            // save and restore bracket the clip so the icon drawn next is not cut.
            canvas.save()
            canvas.clipPath(clipPath)
            paint.color = getColor(R.color.color_e6ffffff)
            backgroundRect.bottom = measuredHeight.toFloat()
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint)
            canvas.restore()
        }

        // Only exactly zero shows the mute icon.
        if (progress == 0f) {
            srcRect.set(0, 0, muteBitmap.width, muteBitmap.height)
            canvas.drawBitmap(muteBitmap, srcRect, dstRect, paint)
        } else {
            srcRect.set(0, 0, volumeBitmap.width, volumeBitmap.height)
            canvas.drawBitmap(volumeBitmap, srcRect, dstRect, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        backgroundRect.set(
            0f, 0f,
            w.toFloat(),
            height.toFloat()
        )
        // The icon square is centered horizontally, its bottom 17dp above the view's bottom: with
        // iconSize 48 and 17.dp 34, a 60 by 300 view gives left 6, right 54, bottom 266, top 218.
        val left = (w - iconSize) / 2
        val right = (w + iconSize) / 2
        val bottom = h - 17.dp
        val top = bottom - iconSize
        dstRect.set(left, top, right, bottom)
    }

    private val clipPath = Path().apply {
        fillType = Path.FillType.EVEN_ODD
    }
}

/*
 * A spinner of 8 balls on a circle, redrawn every frame while visible. The brightest ball moves
 * around the ring every 125 ms, driven by the uptime clock, so no animator state is kept.
 */
package com.belrafen.xmoviehall.view.precyclerview.progressindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * 加载中的动画：一圈8个小球，亮度依次渐隐并旋转（样式22，BallSpinFadeLoader）
 */
class AVLoadingIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var indicatorId = 22

    fun setIndicatorColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setIndicatorId(id: Int) {
        indicatorId = id
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Sizes come from the smaller side, e.g. a 100px square gives radius 50, ball radius 10
        // and a ring of 40, which keeps the balls inside the view.
        val radius = min(width, height) / 2f
        val ballRadius = radius / 5f
        val ring = radius - ballRadius
        // 每125毫秒亮起下一个小球
        val head = (SystemClock.uptimeMillis() / 125 % BALLS).toInt()
        // Setting alpha changes the paint colour, so the colour is saved here and restored after
        // the loop.
        val color = paint.color
        for (i in 0 until BALLS) {
            val angle = Math.PI * 2 * i / BALLS
            // The head ball is fully opaque and each ball behind it loses an eighth, e.g. with
            // head 3, ball 3 gets 255, ball 2 gets 223 and ball 4 gets 31.
            paint.alpha = 255 * (BALLS - (head - i + BALLS) % BALLS) / BALLS
            canvas.drawCircle(width / 2f + ring * cos(angle).toFloat(), height / 2f + ring * sin(angle).toFloat(), ballRadius, paint)
        }
        paint.color = color
        // The next frame is scheduled only while the view is visible.
        if (visibility == VISIBLE) postInvalidateOnAnimation()
    }

    companion object {
        private const val BALLS = 8
    }
}

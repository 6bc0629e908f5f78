/*
 * Draws a horizontally centered row of translated words separated by small dots. Each word is
 * added only when its translation result arrives. That result is appended to texts, the total row
 * width is recomputed, and a redraw is requested. onDraw then places the words left to right,
 * starting from that precomputed width.
 */
package com.belrafen.xmoviehall.view.home.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.belrafen.basic.view.screen.getBaseLineOffsetCenter
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getSp
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.utils.TranslationManager

/**
 * 首页每日推荐中以小圆点分隔的文字
 */
class HomeDailyCategoryView : View {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(context, attrs) }

    val TAG = "HomeDailyCategoryView"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 文字列表
     */
    private val texts = mutableListOf<String>()

    /**
     * 文字间距
     */
    private val textSpace = getDp(23)
    private var textsWidth = 0f

    /**
     * Adds up the measured width of every word plus one gap per adjacent pair. For example, two
     * words 30 and 40 px wide with gap g give 70 + g.
     */
    private fun calculateWidth() {
        // With no words, the previous textsWidth is kept.
        if (texts.isEmpty()) return
        var totalWidth = 0f

        for (text in texts) {
            totalWidth += paint.measureText(text)
        }

        textsWidth = totalWidth + (texts.size - 1) * textSpace
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // The text size must be set before any measureText call, because the measured widths
        // depend on it.
        paint.textSize = getSp(12).toFloat()
        // 初始化宽度
        calculateWidth()
    }

    fun addText(text: String?) {
        if (text.isNullOrEmpty()) return
        // Words are stored in the order their translation results arrive.
        TranslationManager.translateText(text, object : TranslationManager.TranslateResultListener {
            override fun onResult(result: String) {
                texts.add(result)
                calculateWidth()
                invalidate()
            }
        })

    }

    override fun onDraw(canvas: Canvas) {
        if (texts.isEmpty()) return
        // Shifting right by half the leftover space centers the whole row.
        var offsetX = (measuredWidth - textsWidth) / 2
        val centerY = (measuredHeight / 2).toFloat()
        // Each dot sits in the middle of its gap, with half the gap before it and half after.
        val circleSpace = textSpace / 2
        val maxY = centerY + getBaseLineOffsetCenter(paint)
        for (index in texts.indices) {
            val text = texts[index]
            paint.color = resources.getColor(R.color.white)
            canvas.drawText(text, offsetX, maxY, paint)

            // The last word gets no trailing dot, which matches the gap count in calculateWidth.
            if (index == texts.size - 1) break

            val textWidth = paint.measureText(text)
            offsetX += textWidth + circleSpace
            paint.color = resources.getColor(R.color.color_80FFFFFF)
            canvas.drawCircle(offsetX, centerY, getDp(3).toFloat(), paint)

            offsetX += circleSpace
        }
    }

    /**
     * This clears the words without redrawing. The width is updated by the next addText result.
     */
    fun reset() {
        texts.clear()
    }

    fun spiltText(text: String?) {
        if (text.isNullOrEmpty()) return
        // Each comma-separated part goes through addText, which drops empty parts.
        val split = text!!.split(",")

        for (s in split) {
            addText(s)
        }
    }
}

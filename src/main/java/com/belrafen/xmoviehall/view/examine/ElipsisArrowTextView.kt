/*
 * Two-line text that ends in an ellipsis, with a chevron drawn in the text colour at the right,
 * centred on the last line. Extra right padding keeps the text from running under the chevron.
 */
package com.belrafen.xmoviehall.view.examine

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.belrafen.xmoviehall.utils.getDp

/**
 * 最多两行、超出以省略号结尾的简介，右下角画一个向右的箭头提示可以点开
 */
class ElipsisArrowTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    private val arrowSize = getDp(8)
    private val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = getDp(1.5f)
    }
    private val arrowPath = Path()

    init {
        maxLines = 2
        ellipsize = TextUtils.TruncateAt.END
        // Adds twice the arrow size (16dp) to any padding already set, which reserves room for the
        // chevron.
        setPadding(paddingLeft, paddingTop, paddingRight + arrowSize * 2, paddingBottom)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The colour is copied on every draw, so the chevron follows text colour changes.
        arrowPaint.color = currentTextColor
        val right = (width - arrowSize / 2).toFloat()
        // Middle of the bottom line, e.g. height 120, bottom padding 12 and lineHeight 48 give y
        // 84.
        val centerY = (height - paddingBottom - lineHeight / 2).toFloat()
        arrowPath.reset()
        // Three points form a ">" one arrow size tall, with its tip half an arrow size from the
        // right edge.
        arrowPath.moveTo(right - arrowSize / 2, centerY - arrowSize / 2)
        arrowPath.lineTo(right, centerY)
        arrowPath.lineTo(right - arrowSize / 2, centerY + arrowSize / 2)
        canvas.drawPath(arrowPath, arrowPaint)
    }
}

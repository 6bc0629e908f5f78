/*
 * Draws a sticky title band over the top of a RecyclerView. It works only when the adapter
 * implements StickyHeader and the layout manager is a GridLayoutManager. onDrawOver runs after the
 * items are drawn, so the band covers them. It draws only when the first visible position is a
 * header. It fills a black rectangle from the padding down to stickyHeight, then draws stickyTitle
 * at offsetX, centred vertically using getBaseLine.
 */
package com.belrafen.xmoviehall.view.sticky

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextPaint
import android.util.TypedValue
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView


/**
 * textColor is used for the title; textSize is in sp and is converted with the system display
 * metrics.
 */
class StickyItemDecoration(val textColor : Int, textSize : Float) : RecyclerView.ItemDecoration() {

    val TAG : String = StickyItemDecoration::class.java.simpleName

    /**
     * One paint is shared by the rectangle and the text, so its color is set again before each
     * draw.
     */
    private val textPaint by lazy {
        TextPaint().apply {
            this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, Resources.getSystem().displayMetrics)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter
        if (adapter !is StickyHeader) return
        val layoutManager = parent.layoutManager
        if (layoutManager !is GridLayoutManager) { super.onDrawOver(c, parent, state) ; return}

        val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        // The position is negative, for example RecyclerView.NO_POSITION, when nothing is laid
        // out.
        if (findFirstVisibleItemPosition < 0) return

        if (!adapter.isHeader(findFirstVisibleItemPosition)) return

        val paddingLeft = parent.paddingLeft
        val paddingRight = parent.width - parent.paddingRight
        val paddingTop = parent.paddingTop
        // stickyHeight is used as the absolute bottom y of the band, not as a height added to
        // paddingTop.
        val paddingBottom = adapter.stickyHeight()

        textPaint.color = Color.BLACK
        c.drawRect(paddingLeft.toFloat(), paddingTop.toFloat(), paddingRight.toFloat(), paddingBottom.toFloat(), textPaint)

        // With paddingTop 0 and stickyHeight 100, textHeight is 50, so the baseline lands at 50
        // plus getBaseLine and the text is centred on y=50.
        val textHeight = (paddingBottom - paddingTop) / 2
        textPaint.color = textColor
        c.drawText(adapter.stickyTitle(findFirstVisibleItemPosition), adapter.offsetX().toFloat(), textPaint.getBaseLine() + textHeight, textPaint)

    }

}

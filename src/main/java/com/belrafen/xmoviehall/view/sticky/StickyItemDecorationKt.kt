/*
 * Gives the offset from a text's vertical centre to its baseline, which callers add to a centre y.
 */
@file:JvmName("StickyItemDecorationKt")

package com.belrafen.xmoviehall.view.sticky

import android.text.TextPaint

/**
 *  取得画笔的baseline在y方向的坐标
 *
 * 画笔的baseLine 未必在文字的正中间，因此我们需要对根据画笔的baseline做一次偏移得到相对文字正中间的y坐标
 *
 * @return baseline to center
 */
fun TextPaint.getBaseLine() : Float {
    val fontMetrics = this.fontMetrics
    // With ascent -30 and descent 10, (10+30)/2-10 gives a baseline 10 px below the centre.
    return (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent
}

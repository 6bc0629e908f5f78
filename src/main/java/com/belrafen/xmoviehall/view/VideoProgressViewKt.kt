/*
 * Paint helpers that turn a desired vertical text center into a drawText baseline, using the font
 * metrics' top and bottom.
 */
@file:JvmName("VideoProgressViewKt")

package com.belrafen.xmoviehall.view

import android.graphics.Paint

fun Paint.getFontHeightCenter(): Float {
    val metrics = fontMetrics
    return (metrics.bottom + metrics.top) * 0.5f
}

fun Paint.calcFontYByY(y: Int): Float {
    return y - getFontHeightCenter()
}

/*
 * Single-line text that scrolls as an endless marquee when it does not fit.
 */
package com.belrafen.xmoviehall.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

/**
 * 单行、超出时跑马灯滚动的标题
 */
class ScrollTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TranslateTextView(context, attrs) {

    init {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        // A marquee only runs while the view is selected, so it is selected from the start.
        isSelected = true
    }
}

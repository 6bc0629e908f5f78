/*
 * A FrameLayout that draws the theme's selectableItemBackground as its foreground and is
 * clickable, so the ripple gets pressed states.
 */
package com.belrafen.xmoviehall.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.core.content.ContextCompat

/**
 * 点击时显示系统水波纹的FrameLayout
 */
class RippleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        val value = TypedValue()
        // If the theme lacks the attribute or it resolves to no resource id, no foreground is set.
        if (context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true) && value.resourceId != 0) {
            foreground = ContextCompat.getDrawable(context, value.resourceId)
        }
        isClickable = true
    }
}

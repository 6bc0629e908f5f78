package com.belrafen.basic.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.belrafen.basic.view.screen.dp

/**
 * Shows a brightness or volume change over the player: an icon and a bar with the level.
 */
class PortraitControlProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val iconView = ImageView(context)
    private val lineView = ProgressLineView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // A 24 dp square icon.
        addView(iconView, LayoutParams(24.dp, 24.dp))
        lineView.setBgColor(Color.parseColor("#4DFFFFFF"))
        // Zero width with weight 1 gives the bar the rest of the row after the icon and the 8 dp
        // margin.
        addView(lineView, LayoutParams(0, 3.dp, 1f).apply { leftMargin = 8.dp })
    }

    /**
     * @param progress 0到1
     * @param iconRes 显示在进度条前的图标
     */
    fun setProgress(progress: Float, @DrawableRes iconRes: Int) {
        iconView.setImageResource(iconRes)
        // Set without animation, so quick brightness or volume changes show at once.
        lineView.setProgressWithOutAnimator(progress)
    }
}

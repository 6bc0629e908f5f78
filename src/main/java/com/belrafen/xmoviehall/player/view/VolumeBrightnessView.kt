/*
 * A ViewGroup that shows a level as an icon plus a thin progress line, for either volume or
 * brightness. Setting progress clamps it, pushes the fraction to the line and picks one of
 * fourteen drawables for the current mode; isVolume switches the drawable set and isHorizontal
 * turns the line and asks for a new layout. onMeasure gives the line whatever space the icon and
 * 10dp of gaps leave along the main axis, and onLayout places the icon first and the line after
 * it.
 */
package com.belrafen.xmoviehall.player.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.FloatRange
import androidx.core.content.res.ResourcesCompat
import com.belrafen.basic.view.ProgressLineView
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.utils.centerHorizontal
import com.belrafen.xmoviehall.utils.centerVertical
import com.belrafen.xmoviehall.utils.getDp

class VolumeBrightnessView constructor(context: Context, attributeSet: AttributeSet? = null) :
    ViewGroup(context, attributeSet) {
    /**
     * A 20dp square icon, added as a child as soon as it is created.
     */
    private val iconView = ImageView(context).apply {
        layoutParams = LayoutParams(getDp(20), getDp(20))
        addView(this)
    }
    /**
     * A 3dp wide vertical line that fills the view's height; -1 is opaque white as an ARGB int,
     * and the background is the same white with partial alpha.
     */
    private val lineView = ProgressLineView(context).apply {
        setHorizontal(false)
        setColor(-1)
        setBgColor(0x4DFFFFFF)
        layoutParams = LayoutParams(getDp(3), LayoutParams.MATCH_PARENT)
        addView(this)
    }
    /**
     * Only the icon is refreshed here, and progress is not clamped again: switching to brightness
     * at progress 5 keeps 5 and shows light_0.
     */
    var isVolume = true
        set(value) {
            if (field != value) {
                field = value
                iconView.setImageDrawable(resolveIconDrawable(value, progress))
            }
        }

    @FloatRange(from = 0.0, to = 100.0)
    var progress = 0f
        set(value) {
            if (field == value) return
            // Volume may reach 0, but brightness never drops below 10: setting 4 in brightness
            // mode stores 10 and fills the line to 0.1.
            val trans = value.coerceIn(if (isVolume) 0f else 10f, 100f)
            field = trans
            lineView.setProgressWithOutAnimator(trans / 100)
            iconView.setImageDrawable(resolveIconDrawable(isVolume, trans))
        }

    /**
     * The setters skip values equal to the current ones, so the starting 0 and true would never
     * draw anything; this draws the initial state once.
     */
    init {
        lineView.setProgressWithOutAnimator(progress / 100)
        iconView.setImageDrawable(resolveIconDrawable(isVolume, progress))
    }

    /**
     * Thresholds are strict, so a value exactly on a boundary takes the lower drawable. Volume
     * uses coarse bands above 2 and thirds of a unit below it: 50 gives volume_9 and 1.5 gives
     * volume_4. Brightness splits 10 to 100 into 13 bands about 6.92 wide: 50 gives light_6.
     */
    private fun resolveIconDrawable(isVolume: Boolean, progress: Float): Drawable? {
        return ResourcesCompat.getDrawable(
            resources,
            if (isVolume) {
                when {
                    progress > 89.75f -> R.drawable.pic_movie_volume_13
                    progress > 75.50f -> R.drawable.pic_movie_volume_12
                    progress > 63.25f -> R.drawable.pic_movie_volume_11
                    progress > 51.00f -> R.drawable.pic_movie_volume_10
                    progress > 38.75f -> R.drawable.pic_movie_volume_9
                    progress > 26.25f -> R.drawable.pic_movie_volume_8
                    progress > 14.25f -> R.drawable.pic_movie_volume_7
                    progress > 2.00f -> R.drawable.pic_movie_volume_6
                    progress > 1.67f -> R.drawable.pic_movie_volume_5
                    progress > 1.33f -> R.drawable.pic_movie_volume_4
                    progress > 1.00f -> R.drawable.pic_movie_volume_3
                    progress > 0.67f -> R.drawable.pic_movie_volume_2
                    progress > 0.33f -> R.drawable.pic_movie_volume_1
                    else -> R.drawable.pic_movie_volume_0
                }
            } else {
                when {
                    progress > 93.08f -> R.drawable.pic_movie_light_13
                    progress > 86.15f -> R.drawable.pic_movie_light_12
                    progress > 79.23f -> R.drawable.pic_movie_light_11
                    progress > 72.31f -> R.drawable.pic_movie_light_10
                    progress > 65.38f -> R.drawable.pic_movie_light_9
                    progress > 58.46f -> R.drawable.pic_movie_light_8
                    progress > 51.54f -> R.drawable.pic_movie_light_7
                    progress > 44.62f -> R.drawable.pic_movie_light_6
                    progress > 37.69f -> R.drawable.pic_movie_light_5
                    progress > 30.77f -> R.drawable.pic_movie_light_4
                    progress > 23.85f -> R.drawable.pic_movie_light_3
                    progress > 16.92f -> R.drawable.pic_movie_light_2
                    progress > 10.00f -> R.drawable.pic_movie_light_1
                    else -> R.drawable.pic_movie_light_0
                }
            },
            context.theme
        )
    }

    /**
     * Swapping the layout params turns the line to full width and 3dp high; requestLayout makes
     * onMeasure and onLayout run again with the new axis.
     */
    var isHorizontal = false
        set(value) {
            if (field != value) {
                field = value
                lineView.setHorizontal(value)
                lineView.layoutParams =
                    if (value) LayoutParams(LayoutParams.MATCH_PARENT, getDp(3)) else LayoutParams(getDp(3), LayoutParams.MATCH_PARENT)
                requestLayout()
            }
        }

    /**
     * The icon is placed with a 3dp offset, and the line is positioned against the icon at its
     * right or bottom edge plus 5dp.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (isHorizontal) {
            iconView.centerVertical(this, getDp(3))
            lineView.centerVertical(iconView, iconView.right + getDp(5))
        } else {
            iconView.centerHorizontal(this, getDp(3))
            lineView.centerHorizontal(iconView, iconView.bottom + getDp(5))
        }
    }

    /**
     * Here super only sets this view's own size from the specs. The icon gets the parent specs,
     * while the line gets an EXACTLY spec along the main axis: 200px high, an 60px icon and 30px
     * for 10dp give 110px. The other axis uses the parent spec and the line's 3dp params.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChild(iconView, widthMeasureSpec, heightMeasureSpec)
        val ms = MeasureSpec.makeMeasureSpec(
            (if (isHorizontal) MeasureSpec.getSize(widthMeasureSpec) else MeasureSpec.getSize(heightMeasureSpec)) - (if (isHorizontal) iconView.measuredWidth else iconView.measuredHeight) - getDp(
                10
            ), MeasureSpec.EXACTLY
        )
        if (isHorizontal) measureChild(lineView, ms, heightMeasureSpec) else measureChild(
            lineView,
            widthMeasureSpec,
            ms
        )
    }
}

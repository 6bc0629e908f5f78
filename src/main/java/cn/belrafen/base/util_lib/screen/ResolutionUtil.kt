/*
 * Converts dp and sp to pixels with the display's density factors, adding 0.5 so the truncation
 * rounds to the nearest pixel.
 */
package cn.belrafen.base.util_lib.screen

import android.content.Context

/**
 * dp、sp与像素之间的换算
 */
object ResolutionUtil {

    @JvmStatic
    fun dp2px(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun sp2px(context: Context, spValue: Float): Int =
        (spValue * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
}

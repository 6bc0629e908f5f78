/*
 * Converts dp and sp to pixels and reads the screen size, all from Resources.getSystem(). It
 * therefore needs no Context and uses the system display metrics rather than an Activity's.
 * Integer results add 0.5 before truncating, which rounds to the nearest pixel, while the Float
 * variants return the raw product. The JvmName annotations give Java callers a distinct name for
 * each extension.
 */
package com.belrafen.basic.view.screen

import android.content.res.Resources
import android.graphics.Paint

/**
 * 屏幕尺寸与dp、sp换算，按系统的显示参数计算，不需要Context
 */
object ScreenUtilsLibrary {

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
}

/**
 * Density is the dp-to-pixel scale: at a density of 2.0, 24 dp becomes 48 px.
 */
private fun dpToPx(value: Float): Float = value * Resources.getSystem().displayMetrics.density

private fun spToPx(value: Float): Float = value * Resources.getSystem().displayMetrics.scaledDensity

/**
 * dp转换为像素，四舍五入
 */
fun getDp(value: Int): Int = (dpToPx(value.toFloat()) + 0.5f).toInt()

@JvmName("intGetDp")
fun Int.getDp(): Int = getDp(this)

@JvmName("floatGetDp")
fun Float.getDp(): Int = (dpToPx(this) + 0.5f).toInt()

val Int.dp: Int
    @JvmName("intDp") get() = getDp(this)

fun getDp2Float(value: Int): Float = dpToPx(value.toFloat())

@JvmName("intGetDp2Float")
fun Int.getDp2Float(): Float = getDp2Float(this)

val Int.dp2Float: Float
    @JvmName("intDp2Float") get() = getDp2Float(this)

val Float.dp2Float: Float
    get() = dpToPx(this)

/**
 * sp转换为像素，四舍五入
 */
fun getSp(value: Int): Int = (spToPx(value.toFloat()) + 0.5f).toInt()

@JvmName("intGetSp")
fun Int.getSp(): Int = getSp(this)

/**
 * Unlike Int.dp, Int.sp returns an unrounded Float.
 */
val Int.sp: Float
    @JvmName("intSp") get() = spToPx(toFloat())

/**
 * 文字垂直居中时，基线相对中心线的偏移：drawText的y取centerY加上这个值
 */
fun getBaseLineOffsetCenter(paint: Paint): Float {
    val fontMetrics = paint.fontMetrics
    // ascent is negative. For example, ascent -20 and descent 6 give 26 / 2 - 6 = 7, so drawing at
    // centerY + 7 makes the text span from centerY - 13 to centerY + 13.
    return (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent
}

/*
 * Size and view helpers: dp and sp conversion from the system display metrics, heights from a
 * width ratio, a click debounce, rounded backgrounds and child placement for custom onLayout code.
 */
package com.belrafen.xmoviehall.utils

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.view.View
import com.belrafen.xmoviehall.utils.ext.toTimeStringShowSearch
import kotlin.math.min

/**
 * Read from the system resources on every access, so none of these helpers needs a Context.
 */
private val displayMetrics get() = Resources.getSystem().displayMetrics

/**
 * dp转换为像素，四舍五入
 */
fun getDp(value: Int): Int = (value * displayMetrics.density + 0.5f).toInt()

/**
 * The JvmName values keep these extension forms from clashing on the JVM with the top-level getDp
 * overloads that take the same parameter.
 */
@JvmName("intGetDp")
fun Int.getDp(): Int = getDp(this)

/**
 * Unlike the Int form, this does no rounding.
 */
fun getDp(value: Float): Float = value * displayMetrics.density

@JvmName("floatGetDp")
fun Float.getDp(): Float = getDp(this)

val Int.dp: Int
    @JvmName("intDp") get() = getDp(this)

fun getSp(value: Float): Float = value * displayMetrics.scaledDensity

fun getScreenWidth(): Int = displayMetrics.widthPixels

/**
 * 按屏幕宽度和宽高比算出的高度，如宽1080、比例1.45得到744
 */
fun scaleFromWidth(ratio: Float): Int = (getScreenWidth() / ratio).toInt()

/**
 * 同scaleFromWidth，但取屏幕宽高中较小的一边，横屏时也不变
 */
fun scaleFromNarrowWidth(ratio: Float): Int = (min(displayMetrics.widthPixels, displayMetrics.heightPixels) / ratio).toInt()

/**
 * 两次点击间隔不足SAFE_CLICK_INTERVAL毫秒时，后一次不响应
 */
const val SAFE_CLICK_INTERVAL = 500L

fun View.onSafeClick(action: (View) -> Unit) {
    // Each onSafeClick call gets its own lastClickTime captured by the listener, so the debounce
    // is per view, and a start of 0 lets the first click through.
    var lastClickTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime ignores wall-clock changes; a click 300 ms after the last accepted one
        // is dropped and does not reset the timer.
        if (now - lastClickTime >= SAFE_CLICK_INTERVAL) {
            lastClickTime = now
            action(it)
        }
    }
}

/**
 * 纯色圆角背景
 */
fun View.setSimpleBackground(color: Int, radius: Float) {
    background = GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius
    }
}

/**
 * 在父布局的onLayout中使用：放在left处，与relative（父布局本身或其中的兄弟View）垂直居中
 */
fun View.centerVertical(relative: View, left: Int) {
    // A sibling's top is in parent coordinates, while the parent itself is the origin; e.g. a
    // sibling top of 40 and height 100 with this view 30 tall gives top 75.
    val top = (if (relative === parent) 0 else relative.top) + (relative.height - measuredHeight) / 2
    layout(left, top, left + measuredWidth, top + measuredHeight)
}

/**
 * 在父布局的onLayout中使用：放在top处，与relative（父布局本身或其中的兄弟View）水平居中
 */
fun View.centerHorizontal(relative: View, top: Int) {
    // The same rule on the x axis, using left and width.
    val left = (if (relative === parent) 0 else relative.left) + (relative.width - measuredWidth) / 2
    layout(left, top, left + measuredWidth, top + measuredHeight)
}

/**
 * 秒数格式化为时长，如5400为"1小时30分钟"
 */
fun Long.formatTimeToString(): String = toTimeStringShowSearch()

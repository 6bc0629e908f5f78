/*
 * These are Kotlin extensions for parsing dates and JSON, formatting counters, zero-padding,
 * building coloured, clickable and icon spans, and adding URL query parameters. Most accept a null
 * receiver and return null, empty or a default value. Parse failures print their stack trace and
 * yield a fallback instead of throwing. getColorSpannable and getClickSpannable wrap setColorSpan
 * and setClickSpan, and toSearchDesc and marchTargetContent are built on getColorSpannable.
 */
package com.belrafen.xmoviehall.utils.ext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.belrafen.xmoviehall.utils.CenteredImageSpan
import com.belrafen.xmoviehall.utils.TextViewIconPosition
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

@SuppressLint("SimpleDateFormat")
fun String?.toSystemTimeLong(format: String = "yyyy-MM-dd HH:mm:ss"): Long? {
    if (this == null) {
        return null
    }
    val dateFormat = SimpleDateFormat(format, Locale.CHINESE)
    // The text is read as wall time in GMT+8, so "1970-01-01 08:00:00" yields 0 epoch
    // milliseconds.
    dateFormat.timeZone = TimeZone.getTimeZone("GMT+8:00")
    return try {
        dateFormat.parse(this)?.time
    } catch (e: ParseException) {
        e.printStackTrace()
        null
    }
}

/**
 * Every value is read with getString, so numbers become their text and nested objects become their
 * JSON text. Malformed JSON leaves the map empty.
 */
fun String?.toJsonMap(): Map<String, String> {
    val map = HashMap<String, String>()
    if (this == null) {
        return map
    }
    try {
        val jsonObject = JSONObject(this)
        for (key in jsonObject.keys()) {
            val currentKey = key
            val currentValue: String = jsonObject.getString(key)
            map[currentKey] = currentValue
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return map
}

/**
 * 用【】包裹内容，超过10个字符时截断，并着色显示，用于搜索字段
 */
fun String?.toSearchDesc(): SpannableStringBuilder {
    val ssb = SpannableStringBuilder()
    ssb.append("【")
    val contentSs = if (this.isNullOrEmpty()) {
        SpannableString("")
    } else {
        var content: String = this
        // For example, the 12-character "abcdefghijkl" becomes "abcdefghij..." in colour, giving
        // 【abcdefghij...】. A null or empty receiver gives just 【】.
        if (length > 10) {
            content = String.format("%s...", substring(0, 10))
        }
        content.getColorSpannable(Color.parseColor("#396DE5"))
    }
    ssb.append(contentSs)
    ssb.append("】")
    return ssb
}

fun String.getClickSpannable(clickFunc: () -> Unit, start: Int = 0, end: Int = this.length): SpannableString {

    val simpleSpannable = SpannableString(this)
    simpleSpannable.setClickSpan(clickFunc, start, end)

    return simpleSpannable
}

fun SpannableString.setClickSpan(clickFunc: () -> Unit, start: Int = 0, end: Int = this.length) {

    this.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            clickFunc.invoke()
        }

        // Calling super first keeps the ClickableSpan's default link styling; only the underline
        // is then removed.
        override fun updateDrawState(ds: TextPaint) {
            // 去掉下划线
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
}

fun String.getColorSpannable(@ColorInt colorInt: Int): SpannableString {

    val simpleSpannable = SpannableString(this)
    simpleSpannable.setColorSpan(colorInt)

    return simpleSpannable
}

fun SpannableString.setColorSpan(@ColorInt colorInt: Int, start: Int = 0, end: Int = this.length) {

    this.setSpan(ForegroundColorSpan(colorInt), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
}

fun String?.getLongOrCurrentTime(): Long {

    // A null, non-numeric or out-of-range string falls back to the current time.
    return this?.toLongOrNull() ?: System.currentTimeMillis()
}

/**
 * This left-pads with zeros up to count characters, so "7" with count 3 gives "007". Strings
 * already that long are returned unchanged.
 */
fun String?.tryAddZeroString(count: Int): String {

    return when {
        this == null -> ""
        else -> {
            if (length >= count) {
                this
            } else {
                val sbStr = StringBuilder(this)
                for (i in length until count) {
                    sbStr.insert(0, "0")
                }
                sbStr.toString()
            }
        }
    }
}


/**
 * Values already shown in w units are passed through. Otherwise an empty string gives "1" and
 * "9999" gives "1w". Because BigDecimal equality includes scale, "9999.0" gives "10000.0".
 * Non-numeric input gives "".
 */
fun String?.addOneCount(): String? {
    return if (this == null || contains("w") || contains("W")) {
        //当前包含“w”
        this
    } else {
        if (isEmpty()) {
            "1"
        } else {
            try {
                val addOneCount = BigDecimal(this).add(BigDecimal.ONE)
                if (addOneCount == BigDecimal(10000)) {
                    "1w"
                } else {
                    addOneCount.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }
}

/**
 * The largest matching unit wins. For example, "12345" divided by 10000 is 1.2345, which rounds
 * half-up to "1.2w", and "1500" gives "1.5k". Division by a power of ten is always exact, so
 * divide cannot throw here. Values below 1000 are returned as given, and unparseable text gives
 * "0".
 */
fun String?.showCount(): String {
    if (this == null) {
        return "0"
    }

    try {
        val bigCount = BigDecimal(this)
        return when {
            bigCount >= BigDecimal(1000000) -> {
                "${bigCount.divide(BigDecimal(1000000)).setScale(1, BigDecimal.ROUND_HALF_UP)}m"
            }
            bigCount >= BigDecimal(10000) -> {
                "${bigCount.divide(BigDecimal(10000)).setScale(1, BigDecimal.ROUND_HALF_UP)}w"
            }
            bigCount >= BigDecimal(1000) -> {
                "${bigCount.divide(BigDecimal(1000)).setScale(1, BigDecimal.ROUND_HALF_UP)}k"
            }
            else -> this
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return "0"
    }
}

fun String?.toJIntOrNull(): Int? {
    return this?.toIntOrNull()
}

/**
 * 匹配包含内容
 */
fun String?.marchTargetContent(subString: String?, @ColorInt highColor: Int, @ColorInt defaultColor: Int): SpannableStringBuilder {
    if (this.isNullOrEmpty()) {
        return SpannableStringBuilder()
    }
    val contentBuilder = SpannableStringBuilder()
    contentBuilder.append(getColorSpannable(defaultColor))

    if (subString.isNullOrEmpty()) {
        return contentBuilder
    }

    val indexOfContent = indexOf(subString)

    if (indexOfContent != -1) {
        contentBuilder.setSpan(ForegroundColorSpan(highColor), indexOfContent, indexOfContent + subString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    return contentBuilder
}

/**
 * 添加一个icon在文字前面或后面
 * @param idRes 图标Id
 * @param position icon位置
 */
fun String.appendTextIconSpannable(context: Context, @DrawableRes idRes: Int, position: TextViewIconPosition): SpannableString {

    val icon = CenteredImageSpan(context, idRes)

    // The four placeholder characters "icon" are covered exactly by the image span, so the
    // drawable is drawn in their place. TOP is handled like LEFT, and every other position puts
    // the icon at the end.
    return if (position == TextViewIconPosition.LEFT || position == TextViewIconPosition.TOP) {
        SpannableString("${"icon"}$this").apply {
            setSpan(icon, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    } else {
        SpannableString("$this${"icon"}").apply {
            setSpan(icon, this@appendTextIconSpannable.length, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

fun SpannableStringBuilder.appendColorSpannable(content: String?, @ColorInt colorInt: Int) {
    // A null content appends nothing.
    content?.getColorSpannable(colorInt)?.let { this.append(it) }
}

/**
 * Entries are written as key=value without URL encoding. For example, "a" with {y=2, z=3} gives
 * "a?y=2&z=3", while "a?x=1" with {y=2} gives "a?x=1&y=2".
 */
fun String?.appendUrlArguments(map: Map<String, String>): String? {
    if (this == null) {
        return null
    }

    val resBuilder = StringBuilder(this)
    val index = indexOf("?")

    if (index == -1 && !map.isNullOrEmpty()) {
        resBuilder.append("?")
    }

    // The lambda's index is the entry position and hides the outer position of "?"; only the first
    // entry skips "&", and only when the URL had no "?".
    map.entries.forEachIndexed { index, mutableEntry ->
        if (index != 0 || this.contains("?")) {
            resBuilder.append("&")
        }
        resBuilder.append("${mutableEntry.key}=${mutableEntry.value}")
    }

    return resBuilder.toString()
}

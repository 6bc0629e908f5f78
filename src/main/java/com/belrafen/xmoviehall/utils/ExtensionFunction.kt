/*
 * View helpers for visibility and a URL template filler. dealImageUrl replaces every <width> and
 * <height> placeholder, e.g. "a/<width>x<height>" with 100 and 50 becomes "a/100x50", and an empty
 * string stays "".
 */
package com.belrafen.xmoviehall.utils

import android.view.View

/**
 * 自定义visibility拓展
 */
fun View.customSetVisibility(status: Int) {
    // Writes only when the value differs, skipping a redundant visibility set.
    if (visibility != status) {
        visibility = status
    }
}

/**
 * string.替换url中的参数，其中包含<width><height>
 */
fun String.dealImageUrl(width: Int, height: Int) =
    if (this.isEmpty()) ""
    else replace("<width>", "$width").replace("<height>", "$height")

/**
 * 根据当前visibility获取当前的状态
 */
fun View.isVisibility(): Boolean {
    // INVISIBLE and GONE both count as not visible.
    return visibility == View.VISIBLE
}

package com.belrafen.xmoviehall.utils.ext

import com.belrafen.xmoviehall.utils.getScreenWidth

/**
 * 将多少指的size 系数 转为 dp值
 * @receiver Number 待乘系数
 * @param designWidth Number 以多少指参照系
 * @return Float dp值
 */
fun Int.relativeDp(designWidth: Int = 374): Float {
    // rDp truncates this result toward zero.
    return (getScreenWidth() / designWidth + 0.5f) * this
}

val Int.rDp: Int
    get() = relativeDp().toInt()

/*
 * Each of divideCount items gets an equal share of a width after removing the gaps between items
 * and an extra margin. divideWithMargin uses the view's width, which is 0 before layout.
 */
package com.belrafen.xmoviehall.utils.ext

import android.view.View

/**
 * 自适应一行层次显示为divideCount个，每一个View间距为itemMargin，间隔条目前的间距，同一行的前后间距
 */
fun View.divideWithMargin(divideCount: Int, itemMargin: Int, spaceMargin: Int = 0): Int = simpleDivideWithMargin(width, divideCount, itemMargin, spaceMargin)

/**
 * With width 1000, 3 items, margin 20 and spaceMargin 40, the result is 920 / 3 = 306 after
 * integer truncation.
 */
fun simpleDivideWithMargin(width: Int, divideCount: Int, margin: Int, spaceMargin: Int = 0) = (width - (divideCount - 1) * margin - spaceMargin) / divideCount

/*
 * Integer codes that element types report from getElementType, such as ad or banner.
 */
package com.belrafen.xmoviehall.adapter.protocal

object ElementType {
    const val TYPE_AD = 0
    const val TYPE_DUAL_ELEMENT = 1
    const val TYPE_LIST = -1
    const val TYPE_BANNER = 3
    const val TYPE_BANNER_IMG = 4
}

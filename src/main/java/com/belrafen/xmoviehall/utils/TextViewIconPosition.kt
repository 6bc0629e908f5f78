/*
 * The four sides where an icon can sit next to text.
 */
package com.belrafen.xmoviehall.utils

/**
 * 文字旁图标的位置
 */
enum class TextViewIconPosition {
    LEFT, TOP, RIGHT, BOTTOM
}

/*
 * Receives the newly selected page position as a plain integer.
 */
package com.belrafen.xmoviehall.adapter.protocal

/**
 * 页面选择器切换监听器
 */
interface PageSelectListener {
    fun selectedPosition(pos: Int)
}

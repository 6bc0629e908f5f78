package com.belrafen.xmoviehall.view.sticky


/**
 * Implemented by a RecyclerView adapter so StickyItemDecoration can draw the sticky bar.
 */
interface StickyHeader {

    // 返回吸顶栏高度
    fun stickyHeight() : Int
    // 判断第 Postion 个 Item 是否是需要绘制的 Sticky Header
    fun isHeader(pos : Int) : Boolean
    // 返回吸顶栏标题
    fun stickyTitle(pos : Int) : String
    // 吸顶栏 X 轴偏移量
    fun offsetX() : Int

}

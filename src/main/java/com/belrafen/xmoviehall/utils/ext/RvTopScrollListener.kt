/*
 * Once armed by setting selectIndex and isMove, this listener waits for a LinearLayoutManager
 * scroll that brings the target item on screen. It then smooth-scrolls by that item's top offset
 * so the item sits at the top, and disarms itself.
 */
package com.belrafen.xmoviehall.utils.ext

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView固定位置的公共移动方法
 */
open class RvTopScrollListener : RecyclerView.OnScrollListener() {

    var selectIndex: Int = 0
    var isMove: Boolean = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager
        if (isMove && layoutManager is LinearLayoutManager) {
            //获取要置顶的item是当前屏幕中的第几个Item
            val n = selectIndex - layoutManager.findFirstVisibleItemPosition()
            // n is the target's child index among the visible views. For example, with selectIndex
            // 12 and first visible position 10, n is 2. The target is off screen whenever n falls
            // out of range, so nothing happens until a later scroll reveals it.
            if (n >= 0 && n < recyclerView.childCount) {
                //获取要置顶的Item顶部离RecyclerView顶部的距离
                val top = recyclerView.getChildAt(n).top
                //最后一个参数即是Item顶部到RecyclerView顶部的距离,也就是Item置顶要滚动的距离，当然也可以使用scrollTo来滚动
                recyclerView.smoothScrollBy(0, top)
                // Clearing the flag stops later callbacks, including those caused by
                // smoothScrollBy itself, from scrolling again.
                isMove = false
            }
        }
    }

}

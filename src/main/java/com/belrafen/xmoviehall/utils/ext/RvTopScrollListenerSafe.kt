/*
 * This variant reuses selectIndex and isMove from the base listener but never calls its
 * onScrolled, so only this logic runs. It finds the target through the layout manager's visible
 * range and findViewByPosition, and jumps there at once with scrollBy instead of a smooth scroll.
 */
package com.belrafen.xmoviehall.utils.ext

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView固定位置，更加安全的移动方法
 */
class RvTopScrollListenerSafe : RvTopScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        if (isMove && layoutManager is LinearLayoutManager) {
            val start = layoutManager.findFirstVisibleItemPosition()
            val end = layoutManager.findLastVisibleItemPosition()
            // While the target is outside the visible range, isMove stays set, so a later
            // onScrolled tries again.
            if (selectIndex !in start..end) {
                return
            }
            //获取要置顶的Item顶部离RecyclerView顶部的距离
            val itemView = layoutManager.findViewByPosition(selectIndex)
            // If no view is found, the flag also stays set and the next scroll retries.
            itemView?.let {
                val top = itemView.top
                //最后一个参数即是Item顶部到RecyclerView顶部的距离,也就是Item置顶要滚动的距离
                recyclerView.scrollBy(0, top)
                isMove = false
            }
        }
    }
}

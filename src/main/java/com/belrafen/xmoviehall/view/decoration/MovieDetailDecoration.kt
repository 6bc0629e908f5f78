/*
 * Sets item offsets for a GridLayoutManager list of movie details. Items of view type 2 are
 * treated as a three-column grid: their left offset comes from the span index, and their top
 * offset from the row that movieDetail reports. Every other item only gets a left inset of
 * hEmptySpace.
 */
package com.belrafen.xmoviehall.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.xmoviehall.adapter.protocal.IMovieDetailAdapter

/**
 * 电影详情RecyclerView 网格布局分割线
 */
class MovieDetailDecoration(
    // 总体宽度
    private val allWidth: Int,
    // 空位大小
    private val hEmptySpace: Int,
    // 横向item间距
    private val hSpace: Int,
    // 纵向item间距
    private val vSpace: Int,
    // 横向item本身的宽度
    private val hWidth: Int,
    val movieDetail: IMovieDetailAdapter
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // 获取当前View的位置
        val position = parent.getChildAdapterPosition(view)

        // 获取当前的LayoutManager实例
        val layoutManager = parent.layoutManager

        // 如果不是布局管理器，或者不是网格布局管理器，则直接返回
        if (layoutManager !is GridLayoutManager) {
            return
        }
        val girdLayoutMgr = layoutManager as GridLayoutManager?

        // 位置没有，直接返回
        if (position == RecyclerView.NO_POSITION) {
            return
        }


        // 适配器为null或类型不为2时，只设置左侧边距
        val adapter = parent.adapter
        if (adapter == null || adapter.getItemViewType(position) != 2) {
            outRect.left = hEmptySpace

            return
        }

        // 每列宽度
        val columnWidth = allWidth / 3
        // 根据位置算出item要放在第几列
        val spanIndex = girdLayoutMgr?.spanSizeLookup?.getSpanIndex(position, 3) ?: 0

        // position所在的行
        val rowIndex = movieDetail.getMovieAboutRowIndex(position)

        // 左侧的偏移计算
        when (spanIndex) {
            0 -> outRect.left = hEmptySpace
            2 -> outRect.left = columnWidth - hWidth - hEmptySpace
            else -> {
                // With allWidth 1080, hWidth 300, hEmptySpace 30 and hSpace 40, columnWidth is
                // 360, so both outer columns get 30 and the middle one gets 40-30=10. A result of
                // zero or less leaves the left offset at the 0 set by super.
                val offset = hSpace - (columnWidth - hWidth - hEmptySpace)
                if (offset > 0) {
                    outRect.left = offset
                }
            }
        }


        // 顶部的偏移量计算
        outRect.top = if (rowIndex > 0) {
            // Only rows after the first get vSpace, so the first grid row has no top gap.
            vSpace
        } else {
            0
        }
    }
}

/*
 * Wraps an inner adapter and puts header views before its items, shifting positions, view types
 * and change notifications by the header count. Header view types count up from a large negative
 * base, and a header's holder wraps the header view itself.
 */
package com.belrafen.xmoviehall.view.precyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 给内层adapter加上头部View的包装adapter：先是各个头部，再是内层adapter的条目
 */
class LuRecyclerViewAdapter(private val innerAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val headerViews = mutableListOf<View>()

    val headerViewsCount: Int
        get() = headerViews.size

    init {
        // Inner change events are forwarded after shifting by the header count, e.g. with 2
        // headers an insert at inner position 0 becomes position 2; moves fall back to a full
        // refresh.
        innerAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
                notifyItemRangeChanged(positionStart + headerViewsCount, itemCount)
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
                notifyItemRangeInserted(positionStart + headerViewsCount, itemCount)
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
                notifyItemRangeRemoved(positionStart + headerViewsCount, itemCount)
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) =
                notifyDataSetChanged()
        })
    }

    fun addHeaderView(view: View) {
        // A full refresh is needed because every inner item's position moves down by one.
        headerViews.add(view)
        notifyDataSetChanged()
    }

    /**
     * 显示时头部高度为height，隐藏时为0
     */
    fun setHeaderViewVisible(view: View, visible: Boolean, height: Int) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
        // When the view has no layout params, new RecyclerView params are created with the given
        // height; existing params are kept and only their height changes.
        view.layoutParams = (view.layoutParams ?: RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
            .apply { this.height = if (visible) height else 0 }
    }

    override fun getItemCount(): Int = headerViewsCount + innerAdapter.itemCount

    /**
     * The header at position 1 gets type -99999; inner types pass through unchanged and must stay
     * outside that range.
     */
    override fun getItemViewType(position: Int): Int =
        if (position < headerViewsCount) HEADER_TYPE_BASE + position else innerAdapter.getItemViewType(position - headerViewsCount)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type outside the header index range is created by the inner adapter.
        val headerIndex = viewType - HEADER_TYPE_BASE
        if (headerIndex in headerViews.indices) {
            val header = headerViews[headerIndex]
            (header.parent as? ViewGroup)?.removeView(header)
            return object : RecyclerView.ViewHolder(header) {}
        }
        return innerAdapter.onCreateViewHolder(parent, viewType)
    }

    /**
     * The unchecked cast lets holders made by the inner adapter go back to it for binding.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header holders are not bound; their content lives in the header view itself.
        if (position >= headerViewsCount) {
            (innerAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, position - headerViewsCount)
        }
    }

    companion object {
        /**
         * 头部的viewType从这里开始，避开内层adapter使用的类型
         */
        private const val HEADER_TYPE_BASE = -100000
    }
}

/*
 * Shows recommendation entries in a two-column grid and turns a tap on a cell into a callback
 * carrying that entry. The view itself is the adapter's click listener. setData passes the same
 * list to both the adapter and contentData, so the index the adapter stores in each cell's tag
 * resolves against the list on screen. The listener may be set before or after the data.
 */
package com.belrafen.xmoviehall.view.search

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.xmoviehall.entity.search.SearchRecommendEntity

/**
 * 热搜列表：两列带序号的片名
 */
class HotSearchContentItemView(context: Context) : LinearLayout(context), View.OnClickListener {
    private val adapter = HotSearchContentItemAdapter(this)
    private var contentData: List<SearchRecommendEntity.ContentBean>? = null
    private var listener: HotSearchContentItemClickListener? = null

    init {
        orientation = VERTICAL
        val list = RecyclerView(context)
        list.layoutManager = GridLayoutManager(context, 2)
        list.adapter = adapter
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setData(data: List<SearchRecommendEntity.ContentBean>) {
        contentData = data
        adapter.setNewData(data)
    }

    fun setListener(listener: HotSearchContentItemClickListener) {
        this.listener = listener
    }

    /**
     * The tag is the data index set by HotSearchContentItemAdapter.
     */
    override fun onClick(v: View) {
        // A tap before setData, or one whose index is outside the list, returns without calling
        // the listener.
        val bean = contentData?.getOrNull(v.tag as Int) ?: return
        listener?.clickItem(bean)
    }

    interface HotSearchContentItemClickListener {
        fun clickItem(item: SearchRecommendEntity.ContentBean)
    }
}

/*
 * Shows the top search rows in a vertical RecyclerView inside an inflated layout. The view acts as
 * the adapter's click listener. setData stores the list and hands it to the adapter. onClick maps
 * a row's Int tag back to an item in topData and passes that item to the outer listener.
 */
package com.belrafen.xmoviehall.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.search.SearchRecommendEntity

/**
 * 热门搜索我的滚动条
 */
class HotSearchTopItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), View.OnClickListener {
    val TAG = "HotSearchListView"
    lateinit var rv_hot_search_top_list: RecyclerView
    lateinit var adapter: HotSearchTopItemAdapter
    var topData: List<SearchRecommendEntity.ContentBean>?=null
    init {
        init(context, attrs)
    }
    private fun init(context: Context, attrs: AttributeSet?) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.hot_search_top_item_layout, this)
        rv_hot_search_top_list = findViewById(R.id.rv_hot_search_top_list)
        rv_hot_search_top_list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = HotSearchTopItemAdapter(this)
        rv_hot_search_top_list.adapter = adapter
    }
    
    override fun onClick(v: View) {
        val tag = v.tag as Int
        val position = tag
        // A tag outside the stored list is ignored. For example, tag 3 with a list of three items
        // is skipped, and a null list counts as size 0.
        if ((topData?.size?:0) > position && topData != null) {
            val bean = topData?.get(position) ?: return
            listener?.clickItem(bean)
        }
    }

    /**
     * topData and the adapter must receive the same list, because onClick indexes topData with
     * positions that come from the adapter.
     */
    fun setData(data: List<SearchRecommendEntity.ContentBean>) {
        topData = data
        adapter.setNewData(data)
    }

    interface HotSearchTopItemClickListener {
        fun clickItem(item: SearchRecommendEntity.ContentBean)
    }

    
    /**
     * While this is null, row clicks are dropped.
     */
    var listener: HotSearchTopItemClickListener?=null
}

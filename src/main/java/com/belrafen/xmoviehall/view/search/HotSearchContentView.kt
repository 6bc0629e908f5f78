/*
 * Shows the hot-search content as a vertical list with one header row above it, and the header
 * holds a dismissible advertisement. Rows come from a HotSearchContentAdapter, which is wrapped in
 * a LuRecyclerViewAdapter so that a header can sit in front of them. The RecyclerView is given the
 * wrapper, so refreshes go through it. Each setData call puts a new ad view into the same header
 * container. History taps, item taps, history deletion and the start of a user drag are all passed
 * on to the outer listener.
 */
package com.belrafen.xmoviehall.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.search.SearchRecommendEntity
import com.belrafen.xmoviehall.entity.search.WordsSearchEntity
import com.belrafen.xmoviehall.utils.dp
import com.belrafen.xmoviehall.view.home.AdvertiseView
import com.belrafen.xmoviehall.view.precyclerview.LuRecyclerViewAdapter
import com.belrafen.xmoviehall.view.search.interfaces.HotSearchData

/**
 * 搜索热门推荐列表
 */
class HotSearchContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), View.OnClickListener {
    val TAG = "HotSearchListView"
    private lateinit var rv_hot_search_content_list:RecyclerView
    var adapter: HotSearchContentAdapter?=null

    var headerAdapter: LuRecyclerViewAdapter?=null

    private var mAdView: AdvertiseView?= null

    /**
     * This container is added as the header only once. Ads are swapped inside it, so the wrapper
     * never holds more than one header.
     */
    val mTopHeaderLayout = LinearLayout(context)

    /**
     * Builds a new ad view that fills the width, with 12dp of padding on the left and right.
     * Deleting it empties the container but leaves the container in place as the header.
     */
    private fun getAdView(): AdvertiseView {
        val adView = AdvertiseView(context)
        adView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        adView.setPadding(12.dp, 0.dp, 12.dp, 0.dp)
        adView.deleteListener = (object : AdvertiseView.OnDeleteListener {
            override fun onDelete(view: AdvertiseView) {
                // This removes whichever view mAdView refers to when the callback runs. Clearing
                // the field afterwards stops a later call from acting on a view that is already
                // detached.
                mTopHeaderLayout.removeView(mAdView)
                mAdView = null
            }
        })
        return adView
    }

    init {
        init(context, attrs)

    }
    private fun init(context: Context, attrs: AttributeSet?) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.hot_search_content_layout, this)
        rv_hot_search_content_list = findViewById(R.id.rv_hot_search_content_list)

        rv_hot_search_content_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the change into the dragging state notifies the listener. Flinging and
                // settling do not, so there is one call per drag the user starts.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    listener?.hotSearchScroll()
                }
            }
        })
        adapter = HotSearchContentAdapter()
        // The adapter must be created before it is wrapped. The wrapper, not the inner adapter, is
        // the one attached to the RecyclerView.
        headerAdapter = LuRecyclerViewAdapter(adapter!!)
        // Each callback reads listener when it fires, so the listener can be set after
        // construction. While it is null, the events are dropped.
        adapter?.listener = (object : HotSearchContentAdapter.HotSearchHistoryClick {
            override fun clickHistory(item: WordsSearchEntity) {
                listener?.clickHistory(item)
            }

            override fun clickItem(bean: SearchRecommendEntity.ContentBean) {
                listener?.clickItem(bean)
            }

            override fun deleteHistory() {
                listener?.deleteHistory()
            }
        })

        rv_hot_search_content_list.adapter = headerAdapter


        rv_hot_search_content_list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

    }
    private fun initAdView() {
        headerAdapter?:return
        // The header is added only the first time. For example, the first setData sees a count of
        // 0 and adds the container. A second call sees 1, skips adding it, clears the old ad and
        // inserts a new one.
        if (headerAdapter?.headerViewsCount == 0) {
            mTopHeaderLayout.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            headerAdapter?.addHeaderView(mTopHeaderLayout)
        }
        mTopHeaderLayout.removeAllViews()
        mAdView = getAdView()
        mTopHeaderLayout.addView(mAdView)
    }
    
    override fun onClick(v: View) {
    }

    /**
     * The data is set first and the header rebuilt next. The wrapper is notified last, so the
     * refresh covers both the header and the rows.
     */
    fun setData(data: HotSearchData) {
        adapter?.data = data
        initAdView()
        headerAdapter?.notifyDataSetChanged()
    }

    interface HotSearchContentViewClick {
        /**
         * 历史搜索，删除历史搜索
         */
        fun deleteHistory()

        /**
         * 点击历史搜索搜索这个内容
         */
        fun clickHistory(item: WordsSearchEntity)
        fun hotSearchScroll()

        fun clickItem(bean: SearchRecommendEntity.ContentBean)
    }

    var listener: HotSearchContentViewClick?=null

}

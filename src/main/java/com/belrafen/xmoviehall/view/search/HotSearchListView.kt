/*
 * Works as a RecyclerView that lists recommended movies and also serves as the HotSearchFunction
 * for that list. Clicks reach onClick, which reads the clicked view's tag as an index into
 * dataList. The clicked view id decides which detail screen is opened and which action code is
 * logged. getPageData returns dataList, and the retry callback asks for new data with forceRequest
 * set to true.
 */
package com.belrafen.xmoviehall.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.LogUtil

import com.belrafen.basic.view.state_view.PageState
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.adapter.search.HotSearchAdapter
import com.belrafen.xmoviehall.entity.search.SearchRecommendEntity
import com.belrafen.xmoviehall.utils.Config
import com.belrafen.xmoviehall.utils.IntentUtil
import com.belrafen.xmoviehall.utils.log.VCLogGlobal

/**
 * 搜索热门推荐列表
 */
class HotSearchListView  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null):
    RecyclerView(context, attrs),HotSearchFunction,View.OnClickListener {
    val TAG = "HotSearchListView"
    private lateinit var adapter: HotSearchAdapter
    private var loadingView: SearchLoadingView?=null
    private var dataList: List<SearchRecommendEntity.ContentBean>?=null
    init {
        init(context, attrs)
        
    }
    private fun init(context: Context, attrs: AttributeSet?) {
        loadingView = SearchLoadingView(context)
        layoutManager = LinearLayoutManager(context)
        adapter = HotSearchAdapter(this)
        // The adapter is bound to this RecyclerView before setAdapter attaches it.
        adapter.bindToRecyclerView(this)
        setAdapter(adapter)
    }

    override fun getPageData(): List<SearchRecommendEntity.ContentBean>? = dataList
    override fun getNewData(forceRequest: Boolean) {

    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        LogUtil.d(TAG, "onScrollStateChanged:$state")
    }
    private val retryClickListener = object : PageState.RetryClickListener{
        override fun onRetry() {
            // A retry always forces a request instead of reusing the current page.
            getNewData(true)
        }

    }
    
    /**
     * Returns at once while dataList is null. Any clicked view must carry its position as an Int
     * tag, because a different tag type throws ClassCastException. An index outside dataList
     * throws IndexOutOfBoundsException.
     */
    override fun onClick(v: View) {
        val dataList = this.dataList ?: return
        val tag = v.tag as Int
        val position = tag
        LogUtil.d(TAG, "onClick: position$position")
        val bean = dataList[position]
        // The row layout and the poster both open the detail page, but they log different codes,
        // ZR32 and ZR31. The play button opens it with the play source constant and logs ZR33. A
        // view id not listed here does nothing.
        when(v.id) {
            R.id.view_hot_search_list_item_layout->{
                clickToDetail(bean)
                VCLogGlobal.getInstance().setActionLog("ZR32",bean.movie_id.toString())
            }
            R.id.view_hot_search_list_item_movie_image->{
                clickToDetail(bean)
                VCLogGlobal.getInstance().setActionLog("ZR31",bean.movie_id.toString())
            }
            R.id.view_hot_search_list_item_movie_play->{
                clickToMoviePlay(bean)
                VCLogGlobal.getInstance().setActionLog("ZR33",bean.movie_id.toString())
            }
            
        }
    }

    private fun clickToDetail(entityRecommendEntity: SearchRecommendEntity.ContentBean) {
        // A null movie_id is replaced with an empty string before it is passed on.
        IntentUtil.jumpDetailActivity(context, entityRecommendEntity.movie_id ?: "", Config.INSTANCE.SEARCH_RECOMMEND_TITLE_MOVIE_DETAIL)
    }

    private fun clickToMoviePlay(entityRecommendEntity: SearchRecommendEntity.ContentBean) {
        IntentUtil.jumpDetailActivity(context, entityRecommendEntity.movie_id ?: "", Config.INSTANCE.SEARCH_RECOMMEND_PLAY)
    }
}

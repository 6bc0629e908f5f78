/*
 * Shows the hot-search panel by inflating hot_search_layout, then relays every event from the
 * inner HotSearchContentView, plus taps on the panel itself, to one optional
 * HotSearchClickListener. initData sends an asynchronous recommendation request. On success it can
 * merge in stored search history, passes the entity to the content view, and rebuilds pageDataInfo
 * from the top-list items followed by the content-list items. Through HotSearchFunction,
 * getNewData repeats that request and getPageData returns the flattened list. While listener is
 * null, every event is silently dropped.
 */
package com.belrafen.xmoviehall.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.database.manager.SearchKeyManager
import com.belrafen.xmoviehall.entity.search.SearchRecommendEntity
import com.belrafen.xmoviehall.entity.search.WordsSearchEntity
import com.belrafen.xmoviehall.net.BaseRetrofitCallBack
import com.belrafen.xmoviehall.net.getApiServiceInstance
import retrofit2.Call
import retrofit2.Response

class HotSearchView : LinearLayout, View.OnClickListener, HotSearchFunction {

    val TAG = "HotSearchListView"

    /**
     * Assigned in init, which both constructors reach, so it is set before any other member can
     * use it.
     */
    private lateinit var hot_search_content_view: HotSearchContentView

    // 数据存放列表
    var pageDataInfo: MutableList<SearchRecommendEntity.ContentBean> = mutableListOf()

    /**
     * Read at the moment each event fires, so a listener assigned after construction still
     * receives every event.
     */
    var listener: HotSearchClickListener? = null

    private fun init(context: Context, attrs: AttributeSet?) {
        orientation = VERTICAL
        // 将子视图进行加载并关联改视图
        LayoutInflater.from(context).inflate(R.layout.hot_search_layout, this)

        hot_search_content_view = findViewById(R.id.hot_search_content_view)

        // Each callback is passed through unchanged, keeping the content view unaware of who
        // handles it.
        hot_search_content_view.listener = (object : HotSearchContentView.HotSearchContentViewClick{

            override fun clickHistory(item :WordsSearchEntity){
                listener?.clickHistory(item)
            }

            override fun clickItem(bean: SearchRecommendEntity.ContentBean) {
                listener?.clickItem(bean)
            }

            override fun deleteHistory() {
                listener?.deleteHistory()
            }

            override fun hotSearchScroll() {
                listener?.hotSearchScroll()
            }
        })

        // 点击事件的注册，点击该视图时通知监听器
        setOnClickListener(this)
    }

    /**
     * Delegates to the two-argument constructor so init runs exactly once per instance.
     */
    constructor(context: Context)  : this (context,null) {

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }


    override fun onClick(v: View) {
        // 通知监听器该视图被点击
        listener?.hotSearchTouch()
    }

    /**
     * 预览界面所有点击事件集合，包括搜索记录的点击，搜索记录的删除等
     */
    interface HotSearchClickListener {
        /**
         * 点击热搜列表触发
         */
        fun clickItem(bean: SearchRecommendEntity.ContentBean)

        /**
         * 点击搜索历史触发
         */
        fun clickHistory(item :WordsSearchEntity)

        /**
         * 删除数据库的搜索历史数据
         */
        fun deleteHistory()

        /**
         * 点击该视图的区域触发
         */
        fun hotSearchTouch()

        /**
         * 滚动该视图的区域触发
         */
        fun hotSearchScroll()
    }

    //设置热搜界面的数据
    fun initData(isRequestSearchHistory: Boolean = true){
        // 获取热搜推荐列表
        var searchRecommendCall = getApiServiceInstance().get_search_recommend()
        // Only onSuccess is overridden here, so no branch below runs for a failed request, and
        // neither the content view nor pageDataInfo changes.
        searchRecommendCall.enqueue(object : BaseRetrofitCallBack<SearchRecommendEntity>() {
            override fun onSuccess(
                call: Call<SearchRecommendEntity>,
                response: Response<SearchRecommendEntity>,
                searchRecommendEntity: SearchRecommendEntity
            ) {
                // 存放数据不为空开始数据加载
                searchRecommendEntity?.let {
                    //1、 取出数据库的搜索记录数据，
                    //2、 去掉开头的搜索记录title项
                    //3、 插到该数据里
                    //4、 传到热搜界面的显示
                    if (isRequestSearchHistory) {
                        // When the first stored entry is a title row (isTitle == 1) it is dropped
                        // before display; for example [title, A, B] becomes [A, B], while an empty
                        // list is passed on unchanged.
                        SearchKeyManager.getAllData { searchHistoryData ->
                            if (searchHistoryData.isNotEmpty() && searchHistoryData.first().isTitle == 1) {
                                searchHistoryData.remove(searchHistoryData.first())
                            }
                            searchRecommendEntity.searchHistoryData = searchHistoryData
                            hot_search_content_view.setData(searchRecommendEntity)
                            // Clearing first stops repeated refreshes from piling duplicate
                            // entries onto the same list.
                            pageDataInfo.clear()
                            pageDataInfo.addAll(searchRecommendEntity.topListData)

                            pageDataInfo.addAll(searchRecommendEntity.contentListData)
                        }
                    } else {
                        // 不读取搜索记录，直接展示数据
                        hot_search_content_view.setData(searchRecommendEntity)
                        pageDataInfo.clear()
                        pageDataInfo.addAll(searchRecommendEntity.topListData)

                        pageDataInfo.addAll(searchRecommendEntity.contentListData)
                    }
                }
            }
        })
    }

    /**
     * Always reloads with history merged in, because initData's default argument is true.
     */
    override fun getNewData(forceRequest: Boolean) {
        // 重新请求接口，刷新列表数据
        initData()
    }


    /**
     * Returns the live list instead of a copy, so a later refresh also changes what earlier
     * callers hold.
     */
    override fun getPageData(): MutableList<SearchRecommendEntity.ContentBean> {
        return pageDataInfo
    }
}

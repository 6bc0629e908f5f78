/*
 * Shows search results as a three-column movie grid inside a SmartRefreshLayout that only supports
 * load-more, with a filter panel both as a list header and as a popup under a title bar. Callers
 * start work through onLoadFiltrateData and onNeedSearchKey, which show a loading overlay and hand
 * the key and chosen conditions to SearchResultModel. Results come back through the model's
 * LiveData, observed against the hosting AppCompatActivity, and are pushed into the filter views
 * and the adapter. A selection in either filter view is copied into the other and starts a new
 * search with the current key.
 */
package com.belrafen.xmoviehall.view.search

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.LogUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.state_view.StateView
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.adapter.search.SearchResultAdapter
import com.belrafen.xmoviehall.entity.search.ScreenDataResponseBody
import com.belrafen.xmoviehall.fragment.SearchFragment
import com.belrafen.xmoviehall.request.SearchResultModel
import com.belrafen.xmoviehall.utils.Config
import com.belrafen.xmoviehall.utils.IntentUtil
import com.belrafen.xmoviehall.utils.PkLog
import com.belrafen.xmoviehall.utils.TranslationManager
import com.belrafen.xmoviehall.utils.log.VCLogGlobal
import com.belrafen.xmoviehall.view.GradientTitleRecyclerView
import com.belrafen.xmoviehall.view.MovieScreenTitleView
import com.belrafen.xmoviehall.view.home.AdvertiseView
import com.belrafen.xmoviehall.view.precyclerview.LuRecyclerViewAdapter
import com.belrafen.xmoviehall.view.search.interfaces.MovieScreenData
import com.belrafen.xmoviehall.view.state.NormalLoadingView

/**
 * 搜索结果列表页面
 */
class SearchResultGridView : FrameLayout, SearchResult, View.OnClickListener {
    val TAG = "SearchResultGridView"

    /**
     * Overlay handed to StateView while a request runs; the content layout stays drawn beneath it
     * and is restored by showNormalState in the data observer.
     */
    private lateinit var normalLoadingView: NormalLoadingView
    private lateinit var adapter: SearchResultAdapter
    private lateinit var adapterHeader: LuRecyclerViewAdapter
    private lateinit var recyclerView: GradientTitleRecyclerView
    /**
     * Built in code and added as the second list header; its selected conditions are what
     * onNeedSearchKey sends to the model and what the no-result check reads.
     */
    lateinit var searchFilterViewHeader: MovieScreenView
    lateinit var searchFilterTitleView: MovieScreenTitleView
    /**
     * Inflated from the layout and toggled by the title view; kept in sync with the header filter
     * through TabSelectChangedListener.
     */
    private lateinit var searchFilterViewPopup: MovieScreenView
    private lateinit var smartRefreshLayout: SmartRefreshLayout
    lateinit var model: SearchResultModel //数据相关

    /**
     * 筛选数据加载成功后的回调
     */
    var onClearEditTextContentListener: OnClearEditTextContentListener? = null
    /**
     * Last key used; when null or empty, no ad row is inserted and the list is never treated as a
     * no-result page.
     */
    private var searchKey: String? = null
    /**
     * Null once the user deletes the ad; onNeedSearchKey with isResetFilter builds a new one.
     */
    private var mTopAdvertiseView: AdvertiseView? = null
    /**
     * First list header; creating it here is possible because property initializers run after the
     * FrameLayout super constructor has set context.
     */
    private val mTopHeaderLayout = LinearLayout(context)

    constructor(context: Context) : this(context, null)
    /**
     * The body runs after all property initializers, so init can already use mTopHeaderLayout.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    /**
     * Opens the detail page only when the content holds exactly one item, using that item's
     * movie_id or an empty string when it is null.
     */
    private fun checkJump(searchResult: ScreenDataResponseBody.ContentBean?) {
        searchResult?.apply {
            if (this.data != null && this.data?.size == 1) {
                val bean = this.data!![0]
                IntentUtil.jumpDetailActivity(context, bean.movie_id ?: "", Config.INSTANCE.SEARCH_RECOMMEND_TITLE_MOVIE_DETAIL)
            }
        }
    }

    /**
     * 观察者模式
     */
    private fun dataObserve() {
        // Throws if the view is not hosted by an AppCompatActivity; all observers below live as
        // long as that activity's lifecycle.
        val activity = context as AppCompatActivity
        model.filterEntity.observe(activity, { result ->
            searchFilterViewHeader.setData(result)
            searchFilterViewPopup.setData(result)

            // Marks the search fragment, found by its simple class name as tag, as having its
            // initial data.
            val fragment = (context as AppCompatActivity).supportFragmentManager.findFragmentByTag(SearchFragment::class.java.simpleName) as SearchFragment?
            if (fragment != null) {
                fragment.isInitData = true
            }

            onClearEditTextContentListener?.getFliterSuccess()
        })
        // The list is only rebuilt while this view is visible; an answer that arrives while hidden
        // just clears the loading state and keeps the view gone.
        model.dataEntity.observe(activity, { data ->
            when (this@SearchResultGridView.visibility) {
                View.VISIBLE -> {
                    StateView.with(this@SearchResultGridView).showNormalState()
                    setSearchFilterViewPopupVisibility(true)
                    smartRefreshLayout.finishLoadMore()

                    // A missing next_page counts as false, so load-more is switched off.
                    val next_page = data?.next_page ?: false //是否允许继续加载
                    // Counts only ordinary one-cell items; for example 10 items with itemSpan 1
                    // and 2 wide items give 10.
                    val sum = data?.data?.count {
                        when (it.itemSpan) {
                            1 -> true
                            else -> false
                        }
                    } ?: 0 //求出当前第一页正常数据的条数
                    val isHaveFilterData = searchFilterViewHeader.isHasChoosedFilterConditionData //筛选项是否有选择数据的标志
                    // Example: 10 normal items, no filter chosen and key "abc" give true, so the
                    // filter header is collapsed; choosing any filter makes it false.
                    val isNoResult = sum < 15 && !isHaveFilterData && !searchKey.isNullOrEmpty() //只有header

                    // With a non-empty key and list, an empty item with pktype 1 is put at the
                    // front; the list is changed in place, so the first-item check stops a second
                    // insert if the same list is delivered again.
                    data?.data?.apply {
                        if (this.isNotEmpty() && (!searchKey.isNullOrEmpty())) {
                            val isHeaderAd = this[0].pktype == 1
                            if (!isHeaderAd && data != null) {
                                data.data?.add(0, ScreenDataResponseBody.ContentBean.DataBean().also {
                                    it.pktype = 1
                                })
                            }
                        }
                    }

                    adapter.setData(searchKey, data?.data, next_page)
                    smartRefreshLayout.setEnableLoadMore(next_page)
                    // The header filter is hidden on a no-result page and shown at wrap_content
                    // height otherwise.
                    adapterHeader.setHeaderViewVisible(searchFilterViewHeader, !isNoResult, LinearLayout.LayoutParams.WRAP_CONTENT)

                    if (context is AppCompatActivity) {
                        val fragment = (context as AppCompatActivity).supportFragmentManager.findFragmentByTag(SearchFragment::class.java.simpleName) as SearchFragment?
                        if (fragment != null) {
                            // Each data delivery runs at most one queued fragment task, posted 300
                            // ms later on the fragment's handler.
                            if (!fragment.taskQueue.isEmpty()) {
                                val runnable = fragment.taskQueue.poll()
                                if (runnable != null) {
                                    fragment.mHandler.postDelayed(runnable, 300)
                                }
                            }
                        }
                    }
                }
                else -> {//搜索界面不可见状态下查询出数据
                    StateView.with(this@SearchResultGridView).showNormalState()
                    visibility = View.GONE
                }
            }
        })
        // The next page arrives through the dataEntity observer, which calls finishLoadMore and
        // sets whether more loading is allowed.
        smartRefreshLayout.setOnLoadMoreListener { model.onLoadMore() }
        model.thirdData.observe(activity, { content ->
            adapter.setNoResultData(content)
        })
    }

    /**
     * The delete callback removes whatever mTopAdvertiseView currently refers to and clears the
     * field so a later reset can build a fresh ad.
     */
    private fun getAdvertiseView(): AdvertiseView {
        return AdvertiseView(context).also { v ->
            v.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            v.deleteListener = (object : AdvertiseView.OnDeleteListener {
                override fun onDelete(v: AdvertiseView) {
                    mTopHeaderLayout.removeView(mTopAdvertiseView)
                    mTopAdvertiseView = null
                }
            })
        }
    }

    /**
     * The layout must be inflated before any findViewById, and dataObserve runs last because its
     * observers use the adapter, the refresh layout and both filter views.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        //初始化UI
        LayoutInflater.from(context).inflate(R.layout.view_search_result, this)
        model = SearchResultModel()//初始化数据类
        normalLoadingView = NormalLoadingView(context).apply {
            setLayoutBackgroundColor(R.color.color_80000000)
        }

        mTopHeaderLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        mTopAdvertiseView = getAdvertiseView()
        mTopHeaderLayout.addView(mTopAdvertiseView)

        smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.view_search_result_smart_refresh_layout).apply {
            // Pull-to-refresh stays off; load-more is enabled later from each result's next_page.
            setEnableRefresh(false)
            setEnableOverScrollDrag(false)
        }
        searchFilterTitleView = findViewById(R.id.search_result_title_view)
        searchFilterViewPopup = findViewById(R.id.search_result_filter_view)
        searchFilterViewHeader = MovieScreenView(context)
        recyclerView = findViewById(R.id.view_search_result_recycler_view)

        val grid = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Header count and data size are read on every call, so the lookup follows the
                // current list without being rebuilt.
                val headerCount = adapterHeader.headerViewsCount
                val dataListSize = model.dataEntity.value?.data?.size ?: 0
                val totalCount = headerCount + dataListSize
                val itemViewType = adapterHeader.getItemViewType(position)
                return when {
                    itemViewType == adapter.AD_SEARCH_TYPE -> 3
                    itemViewType == SearchResultAdapter.SEARCH_ITEM_TYPE -> 3
                    itemViewType == SearchResultAdapter.SEARCH_SHOW_DESC_TYPE -> 3
                    else -> {
                        LogUtil.d(TAG, "getSpanSize:position$position")
                        LogUtil.d(TAG, "getSpanSize:dataListSize$totalCount")
                        // Example with 2 headers and 9 items: positions 2 to 10 take one column,
                        // while headers 0 and 1 and anything after position 10 take the full row
                        // of 3.
                        if (headerCount <= position && position < totalCount) 1 else 3
                    }
                }
            }
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Starting a drag always closes the popup filter.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    setSearchFilterViewPopupVisibility(true)
                }
            }
        })

        searchFilterTitleView.setDefaultData(if (TranslationManager.isEnglish()) "Screening Condition" else "筛选条件")
        searchFilterTitleView.setOnClickListener(this)
        // Each filter view gets its own listener; the listener tells them apart by the view it is
        // handed.
        searchFilterViewHeader.setOnTabSelectChangedListener(TabSelectChangedListener())
        searchFilterViewPopup.setOnTabSelectChangedListener(TabSelectChangedListener())
        adapter = SearchResultAdapter(this)
        // Header order matters: index 0 is the ad layout and index 1 the filter view, which the
        // span lookup counts as headers.
        adapterHeader = LuRecyclerViewAdapter(adapter).also { header ->
            header.addHeaderView(mTopHeaderLayout)
            header.addHeaderView(searchFilterViewHeader)
        }
        recyclerView.adapter = adapterHeader
        recyclerView.gradientTitleView = searchFilterTitleView
        recyclerView.targetView = searchFilterViewHeader
        recyclerView.layoutManager = grid

        dataObserve()
    }

    /**
     * 拼接所选筛选条件的文字
     */
    private fun sendSearchConditionSlsLog() {
        // Conditions are joined with "•" in a fixed order: film_television, sort text,
        // movie_types, movie_country, movie_year; for example "Movie", sort "Hot" and type
        // "Action" give "Movie•Hot•Action".
        var result = ""

        /**
         * movie_sort需要替换为所选条件对应的文字
         */
        var replace = ""
        if (searchFilterViewHeader.screenSingleConditionArray != null) {
            searchFilterViewHeader.screenSingleConditionArray.apply {
                // Takes the display text of the first chosen condition whose parent type is
                // movie_sort, since the filter map holds a value rather than the shown label for
                // it.
                for (i in 0 until this.size()) {
                    val key = this.keyAt(i)
                    val choosedCondition = this.get(key)
                    if (TextUtils.equals(choosedCondition.parentType, "movie_sort")) {
                        replace = choosedCondition.screenText
                        break
                    }
                }
            }
        }

        val currentScreenCondition = searchFilterViewHeader.getFilterConditionData()

        if (currentScreenCondition["film_television"] != null) {
            result = currentScreenCondition["film_television"].toString()
        }

        if (currentScreenCondition["movie_sort"] != null) {
            result = if (result.isEmpty()) {
                replace
            } else {
                "$result•$replace"
            }
        }
        if (currentScreenCondition["movie_types"] != null) {
            result = if (result.isEmpty()) {
                currentScreenCondition["movie_types"].toString()
            } else {
                "$result•${currentScreenCondition["movie_types"]}"
            }
        }
        if (currentScreenCondition["movie_country"] != null) {
            result = if (result.isEmpty()) {
                currentScreenCondition["movie_country"].toString()
            } else {
                "$result•${currentScreenCondition["movie_country"]}"
            }
        }
        if (currentScreenCondition["movie_year"] != null) {
            result = if (result.isEmpty()) {
                "${currentScreenCondition["movie_year"]}"
            } else {
                "$result•${currentScreenCondition["movie_year"]}"
            }
        }
    }

    /**
     * 设置筛选菜单的显示隐藏
     * @param isForceGone 是否强制隐藏
     */
    private fun setSearchFilterViewPopupVisibility(isForceGone: Boolean = false) {
        // Without the flag the popup toggles: visible becomes gone and gone becomes visible; with
        // the flag it always ends gone.
        val visibility = when {
            searchFilterViewPopup.visibility == View.VISIBLE || isForceGone -> View.GONE
            else -> View.VISIBLE
        }
        searchFilterViewPopup.visibility = visibility
    }

    /**
     * Returns the model's live list, which may include the inserted pktype 1 row at index 0.
     */
    override fun getResultDataList(): MutableList<ScreenDataResponseBody.ContentBean.DataBean>? {
        val data = model.dataEntity.value
        return data?.data
    }

    override fun getResultList(): RecyclerView {
        return recyclerView
    }

    fun isHaveFilterData(): Boolean {
        return searchFilterViewHeader.filterConditionData.size > 0
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.search_result_item -> {//搜索结果项
                // The tag is an index into the model's current data list, including any inserted
                // front row.
                val index = v.tag as Int
                val data = this.model.dataEntity.value ?: return
                val dataList = data.data ?: return
                val bean = dataList[index]
                val detailId = bean.movie_id

                VCLogGlobal.getInstance().setActionLog("ZR36|$detailId")
                IntentUtil.jumpDetailActivity(context, bean.movie_id ?: "", Config.INSTANCE.SEARCH_RESULT_ID)
            }
            R.id.search_result_title_view -> {
                setSearchFilterViewPopupVisibility()
            }
        }
    }

    /**
     * 加载筛选项的数据
     * @param searchKey 搜索关键字
     */
    override fun onLoadFiltrateData(searchKey: String) {
        // The key is stored before the request so later result handling sees it.
        StateView.with(this@SearchResultGridView).showLoadingStateNotHideContentLayout(normalLoadingView)
        this.searchKey = searchKey
        model.onLoadFiltrateData(searchKey)
    }

    /**
     * 加载首页，需要搜索项关键字
     * @param searchKey 搜索内容关键字
     * @param isResetFilter 是否要重置筛选项
     */
    override fun onNeedSearchKey(searchKey: String?, isResetFilter: Boolean) {

        // A full reset clears the title and both selections and brings back the ad if it was
        // deleted.
        if (isResetFilter) {
            searchFilterTitleView.clearData()// 清除筛选项的title
            searchFilterViewPopup.resetSelectData()// 清除筛选项的选择
            searchFilterViewHeader.resetSelectData()// 清除筛选项的选择
            if (mTopAdvertiseView == null) {
                mTopAdvertiseView = getAdvertiseView()
                mTopHeaderLayout.addView(mTopAdvertiseView)
            }
        }
        PkLog.d("nihao_", "上次搜索内容：${this.searchKey} , 这次内容：${searchKey} , 筛选条件是否为空：${!searchFilterViewHeader.getFilterConditionData().isNullOrEmpty()}")

        // Example: browsing with only filters chosen and then typing "abc" drops those filters
        // before the keyword search.
        if (TextUtils.isEmpty(this.searchKey) && searchFilterViewHeader.filterConditionData?.isNotEmpty() == true && !TextUtils.isEmpty(searchKey)) {//上一次搜索词为空且已选筛选项，传过来的搜索词不为空时清空筛选项
            searchFilterTitleView.clearData()// 清除筛选项的title
            searchFilterViewPopup.resetSelectData()// 清除筛选项的选择
            searchFilterViewHeader.resetSelectData()// 清除筛选项的选择
        }

        this.searchKey = searchKey
        // Load-more stays off until the next result reports next_page.
        smartRefreshLayout.setEnableLoadMore(false)
        adapter.resetState()
        // 显示加载的封面
        StateView.with(this@SearchResultGridView).showLoadingStateNotHideContentLayout(normalLoadingView)
        // 拼接选择条件的文字
        sendSearchConditionSlsLog()
        // A null key is sent as an empty string, together with the header filter's conditions.
        model.onNeedSearchKey(searchKey ?: "", searchFilterViewHeader.filterConditionData)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    /**
     * Unlike a reset through onNeedSearchKey, this does not restore a deleted ad.
     */
    fun resetFilter() {
        searchFilterTitleView?.clearData()// 清除筛选项的title
        searchFilterViewPopup.resetSelectData()// 清除筛选项的选择
        searchFilterViewHeader?.resetSelectData()// 清除筛选项的选择
        adapter.resetState()
    }

    /**
     * Stores the key without loading anything.
     */
    fun setSearchKeyContent(content: String) {
        searchKey = content
    }


    /**
     * Copies a selection into the other filter view, logs the chosen titles joined by "|", shows
     * them in the title bar and searches again with the current key.
     */
    private inner class TabSelectChangedListener : MovieScreenView.OnTabSelectChangedListener {
        override fun onSelected(view: View, sparseArray: SparseArray<out MovieScreenData.ScreenSingleCondition>?, screenTitleList: MutableList<String>?) {
            when (view) {
                searchFilterViewHeader -> {
                    searchFilterViewPopup.setSelectData(sparseArray as SparseArray<MovieScreenData.ScreenSingleCondition>?)
                }
                searchFilterViewPopup -> {
                    // Toggles the popup, which closes it because it is open while the user picks
                    // in it.
                    setSearchFilterViewPopupVisibility(false)
                    searchFilterViewHeader.setSelectData(sparseArray as SparseArray<MovieScreenData.ScreenSingleCondition>?)
                }
            }
            VCLogGlobal.getInstance().setActionLog("C15|${screenTitleList?.joinToString("|")}")
            searchFilterTitleView.setData(screenTitleList)
            onNeedSearchKey(searchKey ?: "")
        }
    }


    /**
     * Spacing for grid items; the adapter position is shifted by headerCount, so with 2 headers
     * position 2 becomes index 0 and position 0 becomes -2.
     */
    class SearchResultDecoration : RecyclerView.ItemDecoration {
        val itemDecoration = 14.getDp()//item之间的间隙宽度
        var headerCount: Int = 0//header个数

        constructor() : super()
        constructor(headerCount: Int) : this() {
            this.headerCount = headerCount
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val index = parent.getChildAdapterPosition(view) - headerCount
            when {
                index == 0 -> return
                headerCount != 0 && index == -headerCount -> return //header
            }

            val column = index % 3
        }
    }

    /**
     * getFliterSuccess is called from the filterEntity observer after both filter views have
     * received the new data.
     */
    interface OnClearEditTextContentListener {
        /**
         * 清除编辑框的内容
         */
        fun onClearEditText()

        /**
         * 筛选数据加载成功
         */
        fun getFliterSuccess()
    }
}

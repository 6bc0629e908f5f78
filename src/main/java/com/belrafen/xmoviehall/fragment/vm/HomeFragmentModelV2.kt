/*
 * Drives a home screen that loads a vertical list of template sections for the selected page type
 * (ALL, MOVIE or SERIES), then fetches each horizontal section's movies lazily as rows are bound.
 * A vertical response flows from refreshHomeListData through the getCallback handler into
 * updateHomeData, which hands the list to adInsertManager; dataRefreshManager then publishes the
 * list on newListObserver, and banners go through bannerRefreshManager to bannerListObserver.
 * homeDataEntity, categoryResultCache, requestedCategoryKeys and beforeCategoryRequest are shared
 * by both request paths. Call getHomeListData or selectType first, because bindPosition does
 * nothing until homeDataEntity holds a list.
 */
package com.belrafen.xmoviehall.fragment.vm

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.toast.ToastUtil

import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.adapter.protocal.IAdElement
import com.belrafen.xmoviehall.adapter.protocal.IElement
import com.belrafen.xmoviehall.entity.HomeCategoryEntity
import com.belrafen.xmoviehall.entity.HomeCategoryItemEntity
import com.belrafen.xmoviehall.entity.HomeDailyEntity
import com.belrafen.xmoviehall.entity.HomeTitleCategoryEntity
import com.belrafen.xmoviehall.entity.HomeVerticalEntity
import com.belrafen.xmoviehall.net.BaseRetrofitCallBack
import com.belrafen.xmoviehall.net.BaseViewModel
import com.belrafen.xmoviehall.net.getApiServiceInstance
import com.belrafen.xmoviehall.utils.ad.AdInsertManager
import com.belrafen.xmoviehall.utils.ad.BannerRefreshManager
import com.belrafen.xmoviehall.utils.ad.DataRefreshManager
import com.belrafen.xmoviehall.utils.ad.DataRefreshNewListListener
import com.belrafen.xmoviehall.utils.ext.getSafe

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Response

/**
 * 新的首页
 */
class HomeFragmentModelV2 : BaseViewModel<HomeViewState>(HomeViewState(false)) {
    /**
     * The current vertical list, replaced by updateHomeData and set to null on a full reload or a
     * category switch; lazy horizontal loads stop early while it is null.
     */
    var homeDataEntity: HomeVerticalEntity? = null

    var listener: HomeDataListener? = null

    var homeTitleCategoryList: List<HomeTitleCategoryEntity>? = null

    /**
     * Page type of the vertical request in flight; refreshHomeListData ignores a repeat for the
     * same type until onSuccess, failure or requestFinish sets it back to null.
     */
    var beforeCategoryRequest: String? = null

    /**
     * Page types that have had at least one successful vertical load; on failure an unloaded type
     * shows the empty view.
     */
    internal val loadedPageTypes = HashSet<String>()

    val newListObserver: LiveData<List<IElement>> = MutableLiveData()

    /**
     * 顶部banner
     */
    val bannerListObserver: LiveData<List<IElement>> = MutableLiveData()
    /**
     * Last network (non-cache) horizontal result per section key, used to refill sections with no
     * data after a vertical reload, and cleared only when updateHomeData receives null.
     */
    internal val categoryResultCache = HashMap<String, HomeCategoryItemEntity>()

    private fun setBannerList(list: List<HomeDailyEntity>) {
        bannerRefreshManager.setNewList(list.toMutableList())
    }

    /**
     * Every list this manager reports is pushed straight to newListObserver.
     */
    private val dataRefreshManager = DataRefreshManager(mutableListOf()).apply {
        setRefreshListener(object : DataRefreshNewListListener {
            override fun newList(list: List<IElement>) {
                newListObserver.setValueInModel(list)
            }
        })
    }
    private val bannerRefreshManager = BannerRefreshManager().apply {
        setRefreshListener(object : DataRefreshNewListListener {
            override fun newList(list: List<IElement>) {
                bannerListObserver.setValueInModel(list)
            }
        })
    }

    /**
     * A replay of 1 lets a collector that starts late still get the latest event, and the rising
     * counter (0, 1, 2…) gives each event its own value.
     */
    private val refreshTemplateEvents = MutableSharedFlow<Int>(1)
    private var emitCount: Int = 0
    val refreshTemplateFlow: Flow<Int> = refreshTemplateEvents

    /**
     * Section keys whose horizontal request has completed for the current vertical list, so
     * must-refresh sections are fetched once; emptied on each vertical success.
     */
    private val requestedCategoryKeys = HashSet<String>()

    /**
     * categoryKey is captured per request, so a late response for a page type the user has left
     * can be recognised and dropped.
     */
    private fun getCallback(categoryKey: String) = object : BaseRetrofitCallBack<HomeVerticalEntity>() {
        var isToTop = true

        override fun onFailureWithErrorMessage(errorCode: String, call: Call<HomeVerticalEntity>, throwable: Throwable) {
            beforeCategoryRequest = null
            var isShowEmpty = false
            this@HomeFragmentModelV2.setState {
                // Inside the lambda the receiver is the current state, so a never-loaded type
                // forces the empty view while a loaded type keeps whatever flag it already had.
                isShowEmpty = if (!loadedPageTypes.contains(currentHomePageType)) true else {
                    isShowEmptyView
                }
                copy(skeletonShow = false)
            }
            changeEmptyViewState(isShowEmpty)
            applyHomeData(null, errorCode == "")
        }

        override fun requestFinish() {
            beforeCategoryRequest = null
        }

        /**
         * 是否跳转到 recycle view 顶部
         */
        fun setToTopOwner(isToTop: Boolean): BaseRetrofitCallBack<HomeVerticalEntity> {
            // Returns this so the flag can be set inline where the callback is passed to enqueue.
            this.isToTop = isToTop
            return this
        }

        override fun onSuccess(call: Call<HomeVerticalEntity>, response: Response<HomeVerticalEntity>, entity: HomeVerticalEntity) {
            requestedCategoryKeys.clear()
            // A response served from the HTTP cache is marked by the isFromCache header set to
            // "true".
            val isFromCache = "true" == response.headers()["isFromCache"]
            beforeCategoryRequest = null

            // Example: selecting MOVIE while an ALL request is in flight makes the ALL response
            // arrive with categoryKey "ALL" ≠ "MOVIE", so it is only logged.
            if (categoryKey == currentHomePageType) {
                Log.i("mttttt","获取当前骨架信息获取成功 $currentHomePageType")
                // updateHomeData must run before applyHomeData so the section list and positions
                // are in place first.
                updateHomeData(entity)
                loadedPageTypes.add(currentHomePageType)
                applyHomeData(homeDataEntity, isToTop)
                changeEmptyViewState(isShow = false)
                emitRefreshTemplate()
                if (isFromCache) {
                    // The guard was cleared above, so a cached result is followed at once by a
                    // network request with refreshStatus 0; banners are taken only from a
                    // non-cache response.
                    refreshHomeListData(false, 0)
                } else {
                    setBannerList(entity.daily_recommend)
                }
            } else {
                Log.i("mttttt","获取当前骨架信息不匹配 $categoryKey ${currentHomePageType}")
            }
        }

    }

    private fun emitRefreshTemplate() {
        // emit suspends, so it runs in viewModelScope.
        viewModelScope.launch {
            refreshTemplateEvents.emit(emitCount++)
        }
    }

    var currentHomePageType = ALL_TYPE
        /**
         * Changed only through selectType.
         */
        private set // 关键：私有set，外部不能直接赋值

    var currentCategoryId = DEFAULT_CATEGORY_KEY
    /**
     * Always hides the skeleton; a null entity can only show the no-network toast and returns;
     * otherwise isToTop pulses the isTop state and every section is renumbered, e.g. after
     * removing index 2 from five sections, the former 3 and 4 become 2 and 3.
     */
    internal fun applyHomeData(entity: HomeVerticalEntity?, isToTop: Boolean = true, isNetError: Boolean = false) {

        setState {
            copy(
                skeletonShow = false
            )
        }
        if (entity == null) {
            if (isNetError) { //对网络错误进行拦截
                ToastUtil.showToast(R.string.text_no_network)
            }
            return
        }
        if (isToTop) {
            clearViewStates()
        }
        entity.home_template_info_list?.forEachIndexed { index, viewData ->
            viewData.adapterPosition = index
        }

    }

    /**
     * Loads one section's movies; the section's isLoading flag keeps one request per section at a
     * time, and complete receives listPosition when a network result or a failure finishes.
     */
    internal fun getHomeHorizontalListData(entity: HomeCategoryEntity, listPosition: Int, refreshStatus: Int = 1, complete: ((Int) -> Unit)? = null) {
        LogUtil.d(TAG, "获取横向数据，开始")
        val homeData = homeDataEntity ?: return
        val list = homeData.home_template_info_list ?: return
        if (list.isEmpty()) {
            LogUtil.d(TAG, "获取横向数据中，纵向列表为空，返回。不获取。本质上这个log不应该出现")
            return
        }
        if (entity.isLoading) {
            LogUtil.d(TAG, "获取横向数据:" + entity.assembly_name + ",进行中")
            return
        }
        entity.isLoading = true
        LogUtil.d(TAG, "获取横向数据，请求开始:" + entity.assembly_name)
        getApiServiceInstance().getHomeHorizontalListDetail(entity.assembly_id, entity.assembly_index, entity.assembly_show_type, refreshStatus).enqueue(object : BaseRetrofitCallBack<HomeCategoryItemEntity>() {
            override fun isSkipErrorCodeAction(): Boolean {
                return true
            }

            // The server reports nothing new: a section that has data stays, and an empty one is
            // removed from the vertical list and the list is renumbered.
            override fun notRefresh() {
                entity.isLoading = false
                val dataList = entity.dataList
                if (dataList != null && dataList.size != 0) {
                    return
                }
                LogUtil.d(TAG, "获取横向数据，无需刷新:" + entity.assembly_name + ",但列表为空，大列表移除该数据")
                list.remove(entity)
                applyHomeData(homeData, isToTop = false, isNetError = false)
            }

            // A failed section is removed, and loading moves on to listPosition + 1 so the
            // following row is not stuck unloaded.
            override fun onFailureWithErrorMessage(errorCode: String, call: Call<HomeCategoryItemEntity>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                complete?.invoke(listPosition)
                entity.isLoading = false
                list.remove(entity)
                applyHomeData(homeData, isToTop = false, isNetError = false)
                loadHorizontalDataAt(listPosition + 1)

                LogUtil.d(TAG, "获取横向数据，请求失败:" + entity.assembly_name)
            }

            override fun onSuccess(call: Call<HomeCategoryItemEntity>, response: Response<HomeCategoryItemEntity>, resultEntity: HomeCategoryItemEntity) {
                // isLoading is cleared first so the cache-triggered follow-up call below is not
                // rejected as already loading.
                entity.isLoading = false
                val isFromCache = "true" == response.headers()["isFromCache"]
                if (isFromCache) {
                    // Cached data is still written below, then a refreshStatus 0 request fetches
                    // fresh data; complete runs only on that network result, so the key is marked
                    // requested after fresh data.
                    getHomeHorizontalListData(entity, listPosition, 0, complete)
                } else {
                    categoryResultCache[entity.key] = resultEntity
                    complete?.invoke(listPosition)
                }
                resultEntity.isFromCache = isFromCache
                LogUtil.d(TAG, "获取横向数据，请求成功:" + entity.assembly_name + " " + listPosition + " " + isFromCache)
                // An empty result renumbers and moves on to the next row, but the entity is still
                // updated below.
                if (resultEntity.assembly_movie_list == null || resultEntity.assembly_movie_list?.size == 0) {
                    LogUtil.d(TAG, "获取横向数据，请求成功:" + entity.assembly_name + ",但列表为空，大列表移除该数据")
                    applyHomeData(homeData, isToTop = false, isNetError = false)
                    loadHorizontalDataAt(listPosition + 1)
                }
                LogUtil.d(TAG, "获取横向数据，请求成功:" + entity.assembly_name + ",成功写入数据")
                updateCategoryEntity(entity.assembly_id, resultEntity)
                adInsertManager.refresh(entity.getElementId(), 2)
                LogUtil.d(TAG, "获取横向数据，请求成功:" + entity.assembly_name + ",结束")
            }
        })
    }

    /**
     * Requests a section when it has no data, or when it is must-refresh and not yet requested for
     * this vertical list. Example: a filled must-refresh section not in requestedCategoryKeys is
     * fetched with refreshStatus 0, and later binds skip it.
     */
    internal fun loadHorizontalDataAt(curPos: Int) {
        if (curPos < 0) {
            return
        }

        val list = homeDataEntity?.home_template_info_list ?: return
        val entity = list.getSafe(curPos) ?: return
        if (entity.dataList.isNullOrEmpty() || (!requestedCategoryKeys.contains(entity.key) && entity.isMust_refresh_status)) {
            val b = entity.dataList.isNullOrEmpty()
            getHomeHorizontalListData(entity, curPos, refreshStatus = if (b) 1 else 0) {
                requestedCategoryKeys.add(entity.key)
            }
        }
    }

    /**
     * Also prefetches the next row so it is usually ready before it scrolls into view.
     */
    fun bindPosition(position: Int) {
        loadHorizontalDataAt(position)
        loadHorizontalDataAt(position + 1)
    }

    fun changeEmptyViewState(isShow: Boolean) {
        setState { copy(isShowEmptyView = isShow) }
    }

    fun delAdvertise(adElement: IAdElement) {
        adInsertManager.refresh(adElement.getElementId(), 1)
    }

    /**
     * Wraps dataRefreshManager; updateHomeData gives it the section list and then publishes
     * adInsertManager.list through dataRefreshManager.
     */
    internal val adInsertManager = AdInsertManager(mutableListOf(), dataRefreshManager)

    /**
     * Full reload: shows the skeleton, reloads title categories, drops the current list without
     * clearing categoryResultCache, resets the category, and requests with refreshStatus 1 and
     * scroll-to-top.
     */
    fun getHomeListData() {
        LogUtil.d(TAG, "getHomeListData:")
        setState { copy(skeletonShow = true) }// 打开骨架屏
        loadTitleCategories()
        homeDataEntity = null
        currentCategoryId = DEFAULT_CATEGORY_KEY
        refreshHomeListData(true, 1)
    }

    fun refreshHomeListData(isToTop: Boolean = false, refreshStatus: Int = 0) {

        if (beforeCategoryRequest == currentHomePageType) {
            //防重复操作
            return
        }
        beforeCategoryRequest = currentHomePageType
        // Picks the endpoint by page type, with ALL and any unknown type using the general list.
        val requestObservable = when (currentHomePageType) {
            MOVIE_TYPE -> getApiServiceInstance().getHomeMovieList(refreshStatus)
            MOVIE_SERIES_TYPE -> getApiServiceInstance().getHomeEpisodeList(refreshStatus)
            else -> getApiServiceInstance().getHomeList(refreshStatus)
        }
        Log.i("mttttt","获取当前骨架信息 $currentHomePageType $refreshStatus")
        requestObservable.enqueue(getCallback(currentHomePageType).setToTopOwner(isToTop))
    }

    fun selectType(type: String) {
        // Unknown types and the already-selected type are ignored; a switch clears data and shows
        // the skeleton through switchCategory.
        if (TYPE_SET.contains(type) && currentHomePageType != type) {
            currentHomePageType = type
            switchCategory(type, isToTop = true)
        }
    }

    fun willSetHomePageTypeFailure(currentHomePageType: String): Boolean {
        // True when the given type is already current and the default category is selected.
        return this.currentHomePageType == currentHomePageType && currentCategoryId == DEFAULT_CATEGORY_KEY
    }

    fun refreshElement(element: IElement) {
        if (element is HomeCategoryEntity) {
            bindPosition(element.adapterPosition)
        }
    }

    val TAG = "HomeFragmentModel"

    /**
     * With null, drops the list and the horizontal cache; otherwise numbers every section, fills
     * empty ones from categoryResultCache, and republishes the list with ads merged by
     * adInsertManager.
     */
    private fun updateHomeData(list: HomeVerticalEntity?) {
        if (list == null) {
            categoryResultCache.clear()
        }
        homeDataEntity = list
        if (list != null) {
            list.home_template_info_list?.forEachIndexed { index, viewData ->
                viewData.adapterPosition = index
                if (!viewData.dataList.isNullOrEmpty()) {
                    return@forEachIndexed
                }
                if (categoryResultCache.isEmpty()) {
                    return@forEachIndexed
                }
                val get = categoryResultCache[viewData.key] ?: return@forEachIndexed
                copyCategoryItem(viewData, get)
            }
        }
        adInsertManager.setNewList(list?.home_template_info_list)
        if (list != null) {
            dataRefreshManager.refreshItem(adInsertManager.list)
        }
    }

    private fun switchCategory(categoryId: String, refreshStatus: Int = 1, isToTop: Boolean = false) {
        currentCategoryId = categoryId
        // refreshStatus 1 means a fresh load, so old data is cleared and the skeleton shown before
        // requesting.
        if (refreshStatus == 1) {
            updateHomeData(null)
            setState { copy(skeletonShow = true) }// 打开骨架屏
        }

        refreshHomeListData(false, refreshStatus)
    }

    private fun loadTitleCategories() {
        homeTitleCategoryList = null
        // Requests titles for the page type current at call time; the first returned entry is
        // marked big.
        getApiServiceInstance().getHomeTitleCategoryList(currentHomePageType).enqueue(object : BaseRetrofitCallBack<List<HomeTitleCategoryEntity>>() {

            override fun onSuccess(call: Call<List<HomeTitleCategoryEntity>>, response: Response<List<HomeTitleCategoryEntity>>, entity: List<HomeTitleCategoryEntity>) {
                if (entity.size > 0) {
                    entity[0].setBigStatus(true)
                }
                homeTitleCategoryList = entity
                LogUtil.d(TAG, "分类数据获取成功:" + currentHomePageType + "；总共 " + entity.size + " 条数据")
            }
        })
    }

    private fun clearViewStates() {
        // Setting isTop to true then back to false makes a one-shot signal that the next
        // scroll-to-top can reuse.
        setState { copy(isTop = true) }
        setState { copy(isTop = false) }
    }

    /**
     * Copies the must-refresh flag, name and movie list from a horizontal result into the section
     * shown in the list.
     */
    private fun copyCategoryItem(entity: HomeCategoryEntity, resultEntity: HomeCategoryItemEntity) {
        entity.setMust_refresh_status(resultEntity.isMust_refresh_status)
        entity.assembly_name = resultEntity.assembly_name
        entity.dataList = resultEntity.assembly_movie_list
        entity.assembly_name = resultEntity.assembly_name
    }

    internal fun updateCategoryEntity(id: String, resultEntity: HomeCategoryItemEntity) {

        // Only the first section with a matching assembly_id is updated; no match changes nothing.
        val categoryEntityNew = homeDataEntity?.home_template_info_list?.firstOrNull {
            it.assembly_id == id
        } ?: return

        copyCategoryItem(categoryEntityNew,resultEntity)
    }

    companion object {
        const val MOVIE_TYPE = "MOVIE"
        const val MOVIE_SERIES_TYPE = "SERIES"
        const val ALL_TYPE = "ALL"
        const val DEFAULT = "DEFAULT"
        /**
         * The only values selectType accepts.
         */
        val TYPE_SET = hashSetOf(ALL_TYPE, MOVIE_TYPE, MOVIE_SERIES_TYPE)

        /**
         * 全部标签id
         */
        private const val DEFAULT_CATEGORY_KEY = "all_catg"

    }

    interface HomeDataListener {
        fun onGetHomeHorizonListSuccess(entity: HomeCategoryEntity, listPosition: Int)
        fun onGetDailyCollectStatusSuccess()
    }

}

/*
 * Keeps the home screen's shared state in one singleton and fills it through Retrofit requests
 * whose results go to a single HomeDataListener. A vertical request, for all content or for one
 * category, stores a HomeVerticalEntity, inserts a watch-history row and ad rows into its section
 * list, and hands the result to the listener. Each section's horizontal movie list is then fetched
 * on its own and written back into that section entity. When a response carries the isFromCache
 * header, a second request with a zero refresh argument follows to replace the cached data. Call
 * setCurrentHomePageType before getHomeListData, because every endpoint choice reads
 * currentHomePageType and currentCategoryId.
 */
package com.belrafen.xmoviehall.request

import cn.belrafen.base.util_lib.LogUtil
import com.belrafen.xmoviehall.database.DbDatabase
import com.belrafen.xmoviehall.database.manager.PlayRecordInfoManager
import com.belrafen.xmoviehall.entity.HomeCategoryEntity
import com.belrafen.xmoviehall.entity.HomeCategoryItemEntity
import com.belrafen.xmoviehall.entity.HomeDailyEntity
import com.belrafen.xmoviehall.entity.HomeTitleCategoryEntity
import com.belrafen.xmoviehall.entity.HomeTitleEntity
import com.belrafen.xmoviehall.entity.HomeVerticalEntity
import com.belrafen.xmoviehall.net.BaseRetrofitCallBack
import com.belrafen.xmoviehall.net.getApiServiceInstance
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Response

object HomeFragmentModel {
    val TAG = "HomeFragmentModel"
    //电影类型，首页就是和这个进行交互的
    const val ALL_TYPE = "ALL"
    const val MOVIE_TYPE = "MOVIE"
    const val MOVIE_SERIES_TYPE = "SERIES"
    const val DEFAULT = "DEFAULT"

    //当前选中类型的数据
    var homeDataEntity: HomeVerticalEntity? = null
    //当前显示的分类分类数据，顺序按照当前显示的分类进行
    var homeTitleCategoryList: List<HomeTitleCategoryEntity>? = null
    /**
     * Set before each vertical request and cleared by every outcome of the shared callback;
     * refreshHomeListData reads it to drop a refresh while a load is still running.
     */
    private var isLoadingHomeList = false

    /**
     * Holds only one listener, so a new assignment replaces the previous receiver of every
     * callback below.
     */
    var listener: HomeDataListener? = null
        set(value) {
            field = value
        }
    /**
     * Marks that no sub-category is selected; the vertical request then goes to one of the list
     * endpoints rather than getHomeCategoryList.
     */
    private const val allCategoryId = "all_catg"

    /**
     * Reset to allCategoryId by getHomeListData and replaced by getHomeListForCategory;
     * refreshHomeListData uses it to pick the endpoint it repeats.
     */
    var currentCategoryId = allCategoryId

    /**
     * Can change only through setCurrentHomePageType, which refuses a change that would not alter
     * what is shown.
     */
    var currentHomePageType = ALL_TYPE
        private set

    /**
     * One callback instance serves every vertical request, so the isToTop a response uses is
     * whatever the most recent setToTopOwner call stored.
     */
    private val callBack = object : BaseRetrofitCallBack<HomeVerticalEntity>() {
        var isToTop = true

        // Returns the same callback so the flag can be set inline in an enqueue call.
        fun setToTopOwner(isToTop: Boolean): BaseRetrofitCallBack<HomeVerticalEntity> {
            this.isToTop = isToTop
            return this
        }

        override fun requestFinish() {
            isLoadingHomeList = false
        }

        override fun onFailureWithErrorMessage(errorCode: String, call: Call<HomeVerticalEntity>, throwable: Throwable) {
            isLoadingHomeList = false
            // Hands the listener a null entity after clearing the loading flag.
            listener?.onGetHomeCategoryListSuccess(null, errorCode == "")
        }

        override fun onSuccess(call: Call<HomeVerticalEntity>, response: Response<HomeVerticalEntity>, entity: HomeVerticalEntity) {
            isLoadingHomeList = false
            // Stored before the rows are inserted; the insertions below change this same list, so
            // homeDataEntity already holds the decorated list.
            homeDataEntity = entity
            //1.判断是否有观看历史，如果有，那么就在最上面添加一条观看历史
            val home_template_info_list = entity.home_template_info_list


            // The history row goes in only when the local play-record table has rows, and always
            // at index 0, which refreshMovieList relies on.
            if (DbDatabase.getInstance().playRecordDao().getDataCount() > 0) {
                val historyEntity = HomeCategoryEntity()
                historyEntity.assembly_type = "PLAY_HISTORY_SELF"
                home_template_info_list.add(0, historyEntity)
            }
            //2.添加广告位置，每隔4隔添加一个广告
            val adCount = home_template_info_list.size / 4
            // Each insert lands after four items, counting earlier ads in the index. For 8 items,
            // adCount is 2: the first ad goes in at 4, the second at 9, which is the end of the
            // 9-item list.
            for (i in 0 until adCount) {
                val adEntity = HomeCategoryEntity()
                adEntity.assembly_type = "overseas_ad"
                home_template_info_list.add((i + 1) * 4 + i, adEntity)
            }
            //3.最后添加一条广告记录
            if (home_template_info_list.size > 0) {
                // With 9 items the second ad goes in at 9, leaving one item after it, so a final
                // ad is appended; with 8 the list already ends in an ad and nothing is added.
                if (home_template_info_list[home_template_info_list.size - 1].assembly_type != "overseas_ad") {
                    val adEntity = HomeCategoryEntity()
                    adEntity.assembly_type = "overseas_ad"
                    home_template_info_list.add(adEntity)
                }
            }

            for (categoryEntity in home_template_info_list) {
                LogUtil.d(TAG, "最终数据:$categoryEntity")
            }

            listener?.onGetHomeCategoryListSuccess(entity, isToTop)

            val value = response.headers()["isFromCache"]
            // The refresh call returns at once if the loading flag is set, so the flag is cleared
            // at the start of this method.
            if ("true" == value) {
                //下面的数据从缓存中获取，则需要进行刷新数据操作
                refreshHomeListData()
            }

        }
    }

    /**
     * 获取最新的每日推荐
     */
    val dailyData: List<HomeDailyEntity>?
        get() {
            // Gives null both when nothing is loaded and when the list is empty, so callers test
            // only for null.
            val dailyRecommend = homeDataEntity?.daily_recommend ?: return null
            return if (dailyRecommend.isEmpty()) null else dailyRecommend
        }

    /**
     * 获取纵向列表中某一项的横向数据
     *
     * entity 需要更新的列表
     * listPosition 对应在大列表中的位置
     * refreshStatus 电影列表是否需要刷新，0：不需要刷新，1：需要刷新
     */
    fun getHomeHorizontalListData(entity: HomeCategoryEntity, listPosition: Int, refreshStatus: Int = 1) {
        LogUtil.d(TAG, "获取横向数据，开始")
        // Returns without a request until a vertical load has stored homeDataEntity;
        // getHomeListData clears it first.
        val homeVerticalEntity = homeDataEntity ?: return
        // The removals below act on this list, captured when the request starts.
        val home_template_info_list = homeVerticalEntity.home_template_info_list ?: return
        if (home_template_info_list.isEmpty()) {
            LogUtil.d(TAG, "获取横向数据中，纵向列表为空，返回。不获取。本质上这个log不应该出现")
            return
        }
        // Per-section flag: a second call for the same section while its request is in flight is
        // ignored.
        if (entity.isLoading) {
            LogUtil.d(TAG, "获取横向数据:" + entity.assembly_name + ",进行中")
            return
        } else {
            entity.isLoading = true
            LogUtil.d(TAG, "获取横向数据，请求开始:" + entity.assembly_name)
            getApiServiceInstance().getHomeHorizontalListDetail(entity.assembly_id, entity.assembly_index, entity.assembly_show_type, refreshStatus)
                .enqueue(object : BaseRetrofitCallBack<HomeCategoryItemEntity>() {

                    override fun notRefresh() {
                        entity.isLoading = false
                        // A section that already has movies keeps them; only an empty one is
                        // removed from the vertical list.
                        val dataList = entity.dataList
                        if (dataList != null && dataList.size != 0) {
                            return
                        }
                        LogUtil.d(TAG, "获取横向数据，无需刷新:" + entity.assembly_name + ",但列表为空，大列表移除该数据")
                        home_template_info_list.remove(entity)
                        listener?.onGetHomeCategoryListSuccess(homeVerticalEntity, isToTop = false)
                    }

                    override fun isSkipErrorCodeAction(): Boolean {
                        return true
                    }

                    override fun onFailureWithErrorMessage(errorCode: String, call: Call<HomeCategoryItemEntity>, throwable: Throwable) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        entity.isLoading = false
                        // A failed section is dropped from the vertical list and the whole list is
                        // resent without scrolling to the top.
                        home_template_info_list.remove(entity)
                        listener?.onGetHomeCategoryListSuccess(homeVerticalEntity, isToTop = false)
                        LogUtil.d(TAG, "获取横向数据，请求失败:" + entity.assembly_name)
                    }

                    override fun onSuccess(call: Call<HomeCategoryItemEntity>, response: Response<HomeCategoryItemEntity>, resultEntity: HomeCategoryItemEntity) {
                        // Cleared before the cache check so the follow-up call below is not
                        // stopped by the isLoading guard.
                        entity.isLoading = false
                        val value = response.headers()["isFromCache"]
                        // A cached answer is still shown below, while a second request with
                        // refreshStatus 0 fetches current data.
                        if ("true" == value) {
                            //下面的数据从缓存中获取，则需要进行刷新横向用户数据数据操作
                            getHomeHorizontalListData(entity, listPosition, 0)
                        }
                        LogUtil.d(TAG, "获取横向数据，请求成功:" + entity.assembly_name)
                        val movieEntityList = resultEntity.assembly_movie_list
                        // An empty or null movie list removes the section from the vertical list,
                        // like a failed request.
                        if (movieEntityList == null || movieEntityList.size == 0) {
                            LogUtil.d(TAG, "获取横向数据，请求成功:" + entity.assembly_name + ",但列表为空，大列表移除该数据")
                            home_template_info_list.remove(entity)
                            listener?.onGetHomeCategoryListSuccess(homeVerticalEntity, isToTop = false)
                            return
                        } else {
                            LogUtil.d(TAG, "获取横向数据，请求成功:" + entity.assembly_name + ",成功写入数据")

                        }

                        // Copied before the comparison, so the flag updates even when the movies
                        // turn out unchanged.
                        entity.isMust_refresh_status = resultEntity.isMust_refresh_status

                        //需要判断当前列表中得内容来判断是更新内容还是刷新ui
                        val dataList = entity.dataList
                        // Lists of equal size are compared on an io thread by movie_id and
                        // movie_name at each index; the result comes back on the main thread.
                        if (dataList != null && dataList.size == movieEntityList.size) {
                            //先出进行对比，判断是否完全相等
                            Observable
                                .create { e: ObservableEmitter<Boolean> ->
                                    var isEquals = true
                                    for (i in dataList.indices) {
                                        //判断影片id和名字是否变化了
                                        val data = dataList[i]
                                        val movieListEntity = movieEntityList[i]
                                        if (movieListEntity.movie_id != data.movie_id || movieListEntity.movie_name != data.movie_name) {
                                            isEquals = false
                                            // One differing position is enough to treat the lists
                                            // as different.
                                            break
                                        }
                                    }
                                    e.onNext(isEquals)
                                    e.onComplete()
                                }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe { isEquals: Boolean ->
                                    if (!isEquals) {
                                        // Only a changed list replaces the data and notifies the
                                        // listener, so an identical answer causes no rebind.
                                        entity.dataList = movieEntityList
                                        entity.assembly_name = resultEntity.assembly_name
                                        listener?.onGetHomeHorizonListSuccess(entity)
                                    }
                                }
                        } else {
                            // With no earlier data or a different count, the new list is applied
                            // directly.
                            entity.dataList = movieEntityList
                            entity.assembly_name = resultEntity.assembly_name
                            listener?.onGetHomeHorizonListSuccess(entity)
                            LogUtil.d(TAG, "获取横向数据，请求成功:" + entity.assembly_name + ",结束")
                        }
                    }
                })
        }

    }

    /**
     * 主动获取首页的用户数据列表
     *
     * @param isToTop 是否跳转到置顶位置
     */
    fun getHomeListData(isToTop: Boolean = true) {
        LogUtil.d(TAG, "getHomeListData:")
        isLoadingHomeList = true
        listener?.onStartGetHomeVerticalData()

        // Category titles are requested alongside the vertical list, and homeTitleCategoryList
        // stays null until they arrive.
        requestHomeTitleCategoryList()

        homeDataEntity = null
        // A full load always returns to the all-content view, even if a category was selected
        // before.
        currentCategoryId = allCategoryId
        when (currentHomePageType) {
            MOVIE_TYPE -> getApiServiceInstance().getHomeMovieList(1)
            MOVIE_SERIES_TYPE -> getApiServiceInstance().getHomeEpisodeList(1)
            else -> getApiServiceInstance().getHomeList(1)
        }.enqueue(callBack.setToTopOwner(isToTop))


    }

    /**
     * 根据分类id从网络获取数据
     *
     * @param categoryId 分类的Id
     */
    fun getHomeListForCategory(categoryId: String,
                               refreshStatus: Int = 1,
                               isToTop: Boolean = false) {
        isLoadingHomeList = true
        currentCategoryId = categoryId
        // Only a refresh clears stored data and shows the waiting state; refreshStatus 0 keeps the
        // current list on screen until the answer arrives.
        if (refreshStatus == 1) {
            homeDataEntity = null
            //需要清空
            listener?.onStartGetHomeVerticalData()

        }

        getApiServiceInstance().getHomeCategoryList(currentHomePageType,
                                       categoryId,
                                       refreshStatus)
            .enqueue(callBack.setToTopOwner(isToTop))


    }

    /**
     * 获取首页的标题文字数据
     *
     * @param listener
     */
    fun getHomeTitleList(listener: (List<HomeTitleEntity>) -> Unit) {
        // Only successful responses reach the caller's lambda; on failure it is never called.
        getApiServiceInstance().getHomeTitleText()
            .enqueue(object : BaseRetrofitCallBack<List<HomeTitleEntity>>() {

                override fun onSuccess(call: Call<List<HomeTitleEntity>>,
                                       response: Response<List<HomeTitleEntity>>,
                                       entity: List<HomeTitleEntity>) {
                    listener(entity)
                }

            })
    }

    /**
     * 判断当前的分类是否为默认的分类数据
     */
    val isDefaultCategoryId: Boolean
        get() = currentCategoryId == allCategoryId

    /**
     * 刷新数据 ，根据缓存判断
     */
    fun refreshHomeListData(isToTop: Boolean = false) {
        // Drops a refresh while any vertical load is running.
        if (isLoadingHomeList) {
            return
        }
        isLoadingHomeList = true

        if (currentCategoryId != allCategoryId) {
            // getHomeListForCategory sets the loading flag again and, with refreshStatus 0, keeps
            // the current data.
            getHomeListForCategory(currentCategoryId, 0, isToTop)
            return
        }

        when (currentHomePageType) {
            // Uses the same endpoints as getHomeListData but passes 0 where that method passes 1,
            // and does not clear homeDataEntity or reset the category.
            MOVIE_TYPE -> getApiServiceInstance().getHomeMovieList(0)
            MOVIE_SERIES_TYPE -> getApiServiceInstance().getHomeEpisodeList(0)
            else -> getApiServiceInstance().getHomeList(0)
        }.enqueue(callBack.setToTopOwner(isToTop))


    }

    /**
     * 观影记录数据发生了变化，直接刷新观影记录
     */
    fun refreshMovieList() {
        //直接在这里判断数据
        if (homeDataEntity?.home_template_info_list == null) {
            return
        }
        val home_template_info_list = homeDataEntity!!.home_template_info_list
        if (home_template_info_list.isEmpty()) {
            return
        }

        // Reloads when the history row is at the top but no play records remain, so the row goes
        // away.
        if (PlayRecordInfoManager.getPlayRecordAllData().isEmpty() && home_template_info_list[0].assembly_type ==
            "PLAY_HISTORY_SELF") {
            //需要获取本地的观影记录来更新数据
            getHomeListData(false)
        } else if (home_template_info_list[0].assembly_type != "PLAY_HISTORY_SELF") {
            //需要设置进去电影记录
            getHomeListData(false)

        } else {
            //直接刷新观影记录的列表数据
            listener?.onGetHomeHorizonListSuccess(home_template_info_list[0].apply { adapterPosition = 1 })
        }
    }

    fun removeAdItem(position: Int) {
        //直接在这里判断数据
        if (homeDataEntity?.home_template_info_list == null) {
            return
        }
        val home_template_info_list = homeDataEntity!!.home_template_info_list
        // Removes without notifying the listener; a position outside the list makes removeAt
        // throw.
        home_template_info_list.removeAt(position)
    }

    /**
     * 移除观看记录对象
     *
     * @param entity
     */
    fun removeHistoryEntity(entity: HomeCategoryEntity) {
        //直接在这里判断数据
        if (homeDataEntity?.home_template_info_list == null) {
            return
        }
        val home_template_info_list = homeDataEntity!!.home_template_info_list
        if (home_template_info_list != null) {
            home_template_info_list.remove(entity)
            // The listener gets the full list with the default isToTop of true.
            listener?.onGetHomeCategoryListSuccess(homeDataEntity)
        }
    }

    /**
     * 设置当前的首页分部的种类
     *
     * @param currentHomePageType
     */
    fun setCurrentHomePageType(currentHomePageType: String): Boolean {
        // Gives false and keeps the type when nothing would change; a true result does not load
        // data by itself.
        if (willSetHomePageTypeFailure(currentHomePageType)) {
            return false
        }
        this.currentHomePageType = currentHomePageType
        return true
    }

    /**
     * 判断是否可以设置成功
     *
     * @param currentHomePageType
     */
    fun willSetHomePageTypeFailure(currentHomePageType: String): Boolean {
        // True only when the type is unchanged and no category is selected, so picking the current
        // type from inside a category is still allowed.
        return this.currentHomePageType == currentHomePageType && currentCategoryId == allCategoryId

    }

    /**
     * 获取二级分类的配置表
     */
    private fun requestHomeTitleCategoryList() {
        // Cleared first, so callers see null rather than the previous type's categories while the
        // request runs.
        homeTitleCategoryList = null
        getApiServiceInstance().getHomeTitleCategoryList(currentHomePageType)
            .enqueue(object : BaseRetrofitCallBack<List<HomeTitleCategoryEntity>>() {
                override fun onSuccess(call: Call<List<HomeTitleCategoryEntity>>,
                                       response: Response<List<HomeTitleCategoryEntity>>,
                                       entity: List<HomeTitleCategoryEntity>) {
                    if (entity.size > 0) {
                        // Only the first category gets isBigStatus; an empty list is stored as it
                        // is.
                        entity[0].isBigStatus = true
                    }
                    homeTitleCategoryList = entity
                    LogUtil.d(TAG, "分类数据获取成功:" + currentHomePageType + "；总共 " + entity.size + " 条数据")
                }
            })
    }

    /**
     * 一级页面数据监听器
     */
    interface HomeDataListener {

        /**
         * 开始获取首页整个纵向列表的数据，一般用于显示等待界面
         */
        fun onStartGetHomeVerticalData()

        /**
         * 首页整个纵向列表获取成功的回掉
         *
         * @param entity 纵向列表的内容
         * @param isToTop 是否需要跳转到顶部
         */
        fun onGetHomeCategoryListSuccess(entity: HomeVerticalEntity?, isToTop: Boolean = true,isNetError:Boolean = false)

        /**
         * 纵向列表的某项子Entity更新成功的回掉
         *
         * @param entity 子Entity
         */
        fun onGetHomeHorizonListSuccess(entity: HomeCategoryEntity)

        /**
         * 获取首页每日推荐上的收藏按钮的收藏状态
         */
        fun onGetDailyCollectStatusSuccess()
    }
}

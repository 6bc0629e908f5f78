/*
 * Fetches the home screen's category (template) list and, for one chosen template, its vertical
 * item list over Retrofit, keeps the last delivered copy of each in shared fields, and reports
 * results through a single HomeDataListener. getHomeCategoryList and getHomeDataList start the
 * requests. When a response header marks data as served from cache, the same request is sent again
 * with refreshStatus 0. Later responses are compared element by element with the held list on a
 * MainScope coroutine and are passed on only when they differ. getHomeDataList must set
 * currentTemId before its response arrives, because responses for any other id are dropped; reset
 * clears the held lists and ids.
 */
package com.belrafen.xmoviehall.activity.examine

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import com.belrafen.xmoviehall.entity.HomeCategoryEntity
import com.belrafen.xmoviehall.entity.HomeCategoryItemEntity
import com.belrafen.xmoviehall.entity.HomeVerticalEntity
import com.belrafen.xmoviehall.net.BaseRetrofitCallBack
import com.belrafen.xmoviehall.net.getApiServiceInstance
import com.belrafen.xmoviehall.utils.examutils.getUserType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response

/**
 * State lives in this process-wide object, so every caller shares the same lists, ids and
 * listener.
 */
object ExamineMainFragmentModel {
    val TAG = "HomeFragmentModel"

    private const val DEFAULT_CATEGORY_ID = "all_catg"

    private var currentHomePageType = "ALL"
    var currentCategoryId = "all_catg"
    /**
     * Template id whose vertical list is wanted; onVerticalListGetSuccess drops responses carrying
     * any other id.
     */
    var currentTemId = ""
    var currentTemName = ""
    var currentTemLocation = ""

    /**
     * Last vertical list handed to the listener; while null, the next non-empty response is
     * delivered without comparison.
     */
    var homeDataEntityList: List<HomeCategoryItemEntity.CatgItemListEntity>? = null
    var homeCategoryEntityList: List<HomeCategoryEntity>? = null
    /**
     * Holds one listener at a time, and each callback is skipped while it is null.
     */
    var listener: HomeDataListener? = null

    /**
     * MainScope launches on the main dispatcher, so after the comparison returns from IO the
     * listener is called on the main thread.
     */
    private var launchScope = MainScope()

    /**
     * Returns true only when a list is already held, both lists have the same size, and every pair
     * at the same index is equal by equals(). Example: held [A, B] and new [A, C] fail at index 1,
     * so the new list is delivered.
     */
    private suspend fun compareCategoryListData(newList: List<HomeCategoryEntity>): Boolean {
        return withContext(Dispatchers.IO) {
            val currentTemplateList = homeCategoryEntityList
            if (null == currentTemplateList) {
                return@withContext false
            }

            if (currentTemplateList.size != newList.size) {
                return@withContext false
            }

            for (i in currentTemplateList.indices) {
                if (currentTemplateList[i] != newList[i]) {
                    return@withContext false
                }
            }
            return@withContext true

        }
    }

    /**
     * Same size-then-element check as compareCategoryListData, against homeDataEntityList.
     */
    private suspend fun compareHomeVerticalListData(newList: List<HomeCategoryItemEntity.CatgItemListEntity>): Boolean {
        return withContext(Dispatchers.IO) {
            val currentTemplateList = homeDataEntityList
            if (null == currentTemplateList) {
                return@withContext false
            }

            if (currentTemplateList.size != newList.size) {
                return@withContext false
            }

            for (i in 0 until currentTemplateList.size) {
                if (currentTemplateList[i] != newList[i]) {
                    return@withContext false
                }
            }
            return@withContext true
        }
    }

    /**
     * 获取纵向列表数据
     */
    private fun getHomeDataListOnLine(
        temId: String,
        assembly_prefix: String?,
        showType: String?,
        refreshStatus: Int = 1
    ) {
        LogUtil.d(TAG, "获取纵向列表:$refreshStatus")
        // The first call uses the default refreshStatus 1, and the cache retry uses 0.
        getApiServiceInstance()
            .getHomeHorizontalListDetail(
                temId,
                assembly_prefix,
                showType,
                refreshStatus
            )
            .enqueue(object : BaseRetrofitCallBack<HomeCategoryItemEntity>() {
                override fun onSuccess(
                    call: Call<HomeCategoryItemEntity>,
                    response: Response<HomeCategoryItemEntity>,
                    entity: HomeCategoryItemEntity
                ) {
                    // The cached list is still processed below after the retry is sent, so the
                    // listener can be called for the cached data and again for fresh data that
                    // differs from it.
                    if ("true" == response.headers().get("isFromCache")) {
                        //代表数据是从缓存中获取的,这时候，再获取一次新的接口
                        LogUtil.d(TAG, "纵向列表请求成功，从缓存中，再获取一次真实数据")
                        getHomeDataListOnLine(
                            temId,
                            assembly_prefix,
                            showType,
                            0
                        )
                    }
                    entity.assembly_movie_list.let {
                        // A null or empty list returns early, leaving the held list and the
                        // listener untouched.
                        if (it.isNullOrEmpty()) {
                            return
                        }
                        if (null == homeDataEntityList) {
                            LogUtil.d(TAG, "纵向列表，首次请求，数据为空")
                            onVerticalListGetSuccess(it, temId)
                        } else {
                            // When fresh data equals the held list, for example a cached copy that
                            // was already delivered, no second callback happens.
                            launchScope.launch {
                                if (compareHomeVerticalListData(it)) {
                                    LogUtil.d(TAG, "纵向列表，不是缓存。对比后，一样")
                                    return@launch
                                }
                                LogUtil.d(TAG, "纵向列表的 onSuccess:" + Thread.currentThread())
                                onVerticalListGetSuccess(it, temId)
                            }
                        }
                    }
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<HomeCategoryItemEntity>,
                    throwable: Throwable
                ) {
                    // Calling super first keeps the base callback's own failure handling before
                    // the listener is told.
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    // A vertical list failure is reported to the listener through
                    // onGetHomeDataFail.
                    listener?.onGetHomeDataFail()
                }
            })
    }

    /**
     * 拿到了子组件的数据
     */
    private fun onVerticalListGetSuccess(
        newList: List<HomeCategoryItemEntity.CatgItemListEntity>,
        temId: String
    ) {
        //判断temid是不是一样。如果不一样，就直接跳过
        if (temId != currentTemId) {
            // For example, if the user switched templates while a request was in flight, the old
            // response is discarded and homeDataEntityList keeps its value.
            return
        }
        homeDataEntityList = newList
        listener?.onGetHomeDataSuccess(temId, newList)
    }

    /**
     * 获取首页的组件列表
     */
    fun getHomeCategoryList(
        userType: String = getUserType(),
        refreshStatus: Int = 1
    ) {
        LogUtil.d(TAG, "获取组件列表:$refreshStatus")
        getApiServiceInstance().getHomeList(refreshStatus)
            .enqueue(object : BaseRetrofitCallBack<HomeVerticalEntity>() {
                override fun onSuccess(
                    call: Call<HomeVerticalEntity>,
                    response: Response<HomeVerticalEntity>,
                    entity: HomeVerticalEntity
                ) {
                    entity.home_template_info_list.let {
                        if (it.isNullOrEmpty()) {
                            return
                        }
                        // The toast only warns, and the received data is still processed.
                        if (!NetworkUtil.isNetWorkConnected()) {
                            ToastUtil.showToast("请检查您的网络")
                        }
                        if ("true" == response.headers().get("isFromCache")) {
                            //代表数据是从缓存中获取的,这时候，再获取一次新的接口
                            LogUtil.d(TAG, "组件列表请求成功，从缓存中")
                            // Unlike the vertical list, cached category data is stored and
                            // delivered without comparison. The refresh sent here with
                            // refreshStatus 0 is then compared against it.
                            getHomeCategoryList(
                                userType,
                                0
                            )
                            homeCategoryEntityList = it
                            listener?.onGetHomeCategorySuccess(homeCategoryEntityList)
                        } else {
                            // Once reset has cleared the held list, compareCategoryListData
                            // returns false, so this response is delivered.
                            launchScope.launch {
                                if (compareCategoryListData(it)) {
                                    LogUtil.d(TAG, "组件，不是缓存。对比后，一样")
                                    return@launch
                                }
                                LogUtil.d(TAG, "onSuccess:" + Thread.currentThread())
                                homeCategoryEntityList = it
                                listener?.onGetHomeCategorySuccess(homeCategoryEntityList)
                            }
                        }
                    }
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<HomeVerticalEntity>,
                    throwable: Throwable
                ) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    // A category failure maps to onGetHomeCategoryFail, while vertical list
                    // failures go to onGetHomeDataFail.
                    listener?.onGetHomeCategoryFail()
                }
            })
    }

    /**
     * 获取首页组件的所有内容
     */
    fun getHomeDataList(
        temId: String,
        assembly_prefix: String?,
        showType: String?,
        temName: String
    ) {
        // The id is set before the request so its response passes the check in
        // onVerticalListGetSuccess. A later call with another id makes any pending response for
        // this id be dropped.
        currentTemId = temId
        currentTemName = temName
        getHomeDataListOnLine(temId, assembly_prefix, showType)
    }

    /**
     * After reset, the next responses of each kind are delivered as first results. Vertical
     * responses are dropped until getHomeDataList sets a template id again, because currentTemId
     * is then empty.
     */
    fun reset() {
        homeCategoryEntityList = null
        homeDataEntityList = null
        currentTemId = ""
        currentTemName = ""
        currentTemLocation = ""
    }

    /**
     * The data pair of callbacks serves the vertical list request, and the category pair serves
     * the template list request.
     */
    interface HomeDataListener {
        /**
         * 获取首页数据成功的回调
         */
        fun onGetHomeDataSuccess(
            temId: String,
            entity: List<HomeCategoryItemEntity.CatgItemListEntity>
        )

        /**
         * 获取首页数据失败的回调
         */
        fun onGetHomeDataFail()

        /**
         * 获取组件数据成功的回调
         */
        fun onGetHomeCategorySuccess(list: List<HomeCategoryEntity>?)

        /**
         * 获取组件数据失败的回调
         */
        fun onGetHomeCategoryFail()
    }

}

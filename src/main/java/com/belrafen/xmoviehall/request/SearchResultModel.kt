/*
 * Runs the search screen's network requests and publishes their results through LiveData fields.
 * onLoadFiltrateData fetches filter categories and then calls onNeedSearchKey from both its
 * success and failure callbacks. onNeedSearchKey resets paging, stores the key and filter, and
 * loads the first page; onLoadMore then appends later pages to the list held in dataEntity. Every
 * page goes through fillSpanPlaceholders, which inserts full-width placeholder items at fixed
 * intervals. The searchKey, pageNum and loading fields are shared by both search paths, so a
 * response for an old key or a cancelled call leaves the current state alone.
 */
package com.belrafen.xmoviehall.request

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.belrafen.xmoviehall.application.PumpkinApplication
import com.belrafen.xmoviehall.entity.search.ScreenConditionListResult
import com.belrafen.xmoviehall.entity.search.ScreenDataResponseBody
import com.belrafen.xmoviehall.entity.search.ScreenDataResponseBody.ContentBean
import com.belrafen.xmoviehall.entity.search.ScreenDataResponseBody.ContentBean.DataBean
import com.belrafen.xmoviehall.entity.search.SearchThirdResult
import com.belrafen.xmoviehall.entity.search.SearchThirdResult.SearchThirdContent
import com.belrafen.xmoviehall.net.BaseRetrofitCallBack
import com.belrafen.xmoviehall.net.getApiServiceInstance
import com.belrafen.xmoviehall.utils.NetworkUtil
import com.belrafen.xmoviehall.utils.SharedUtils
import com.belrafen.xmoviehall.utils.StringUtils
import retrofit2.Call
import retrofit2.Response

/**
 * 搜索结果页Model层
 */
class SearchResultModel {

    val TAG: String = "SearchResultModel"

    /**
     * Holds the accumulated result list: onLoadMore appends to its data list in place, and a
     * failed first page posts null.
     */
    var dataEntity: MutableLiveData<ContentBean> = MutableLiveData()

    var thirdData: MutableLiveData<SearchThirdContent> = MutableLiveData()

    var filterEntity: MutableLiveData<ScreenConditionListResult> = MutableLiveData()

    /**
     * Only the latest search request is kept; starting a new one cancels this one if it is still
     * running.
     */
    private var searchCall: Call<ScreenDataResponseBody.ContentBean>? = null
    private var pageNum = 0
    private var searchKey: String = ""
    /**
     * True while a search page is in flight; onLoadMore returns early while it is set.
     */
    private var loading: Boolean = false
    private var filterCondition: HashMap<String, String>? = null
    /******************************************* 填充占位的视图个数 */
    private val spanCount = 3
    /**
     * Together with spanCount, this makes a screen of 3 × 3 = 9 regular items, which is the
     * interval used for placeholders.
     */
    private val columnCount: Int = 3

    /**
     * 请求三方视频
     * @param searchKey
     */
    private fun requestThirdMovie(searchKey: String) {
        val searchKeyEncoded: String = StringUtils.UrlEncoder(searchKey)
        getApiServiceInstance().askForThirdMovie(searchKeyEncoded)
                .enqueue(object : BaseRetrofitCallBack<SearchThirdContent>() {

                    override fun onSuccess(call: Call<SearchThirdContent>, response: Response<SearchThirdContent>, entity: SearchThirdContent) {

                        //判断如果两个的介绍都为空，那么就不显示
                        val pumpkinThird: SearchThirdResult.PumpkinSearchResult? = entity.pumpkin_movie
                        val youkuThird: SearchThirdResult.YouKuSearchResult? = entity.youku_movie

                        // An entry counts only if it exists and has a non-empty description; if
                        // neither counts, thirdData is left unchanged.
                        val pumpkinThirdValid = !(pumpkinThird == null || TextUtils.isEmpty(pumpkinThird.desc))
                        val youkuThirdValid = !(youkuThird == null || TextUtils.isEmpty(youkuThird.desc))

                        if (pumpkinThirdValid || youkuThirdValid) {
                            thirdData.value = entity
                        }

                    }
                })
    }

    /**
     * 填充占位的View
     * 如果是第一页，不够显示一屏的时候，在最后紧接地方填入一个占位View，保证居顶显示
     * 否则每满一屏的条目之后插入一个占位View
     * 如果数据已经加载完成，并且条目数不是一屏的倍数，那么最后再填入一个占位View
     *
     * @param addDataList 要填充的数据
     * @param isRefresh   是否是刷新
     * @param isNextPage  是否是有下一页
     */
    internal fun fillSpanPlaceholders(isRefresh: Boolean,
                                      isNextPage: Boolean, addDataList: ArrayList<DataBean>): ArrayList<DataBean> {
        //如果是第一页，不够显示一屏的时候，在最后紧接地方填入占位View，保证居顶显示
        val showPagePatch = spanCount * columnCount
        // A first page shorter than one screen gets a single placeholder after its last item and
        // nothing else; for example, 5 items become 6.
        if (isRefresh && addDataList.size < showPagePatch) {
            val restPositionStart: Int = addDataList.size
            val dataBean: DataBean = DataBean()
            dataBean.itemSpan = spanCount
            addDataList.add(restPositionStart, dataBean)
            return addDataList
        }
        /**当前数据*/
        val currentDataList: java.util.ArrayList<DataBean> = dataEntity.value?.data ?: ArrayList()
        // Only items with itemSpan 1 are counted, so earlier placeholders don't shift the count.
        // When loading more with 14 such items, 14 % 9 = 5, so the first placeholder goes at 9 − 5
        // = 4, which completes the partly filled screen.
        val currentItemCount: Int = currentDataList.count { it.itemSpan == 1 }

        /**加载更多时候需要填充的占位起始位置*/
        var firstPatchPosition: Int = if (!isRefresh && currentItemCount % showPagePatch != 0) {
            /**显示的条目没有居满一页 或者最后一页没有居满一页*/
            showPagePatch - currentItemCount % showPagePatch
        } else {
            showPagePatch//需要插入占位的起始位置
        }
        // The end bound grows by one per full screen to leave room for the inserted placeholders.
        // A refresh with 20 items gives an end of 20 + 2 = 22, so placeholders go at 9 and 19 (the
        // step is 10 because the list has grown by one). The next position, 29, exceeds 22, so the
        // loop stops.
        var insertEndPosition: Int = addDataList.size + addDataList.size / showPagePatch//需要插入占位的结束位置
        while (firstPatchPosition <= insertEndPosition) {
            val patchBean: DataBean = DataBean()
            patchBean.itemSpan = spanCount
            addDataList.add(firstPatchPosition, patchBean)
            //插入占位后位置后移一位
            firstPatchPosition += showPagePatch + 1
        }

        //如果数据已经加载完成，并且条目数不是一屏的倍数，那么最后填入一个占位View
        if (!isNextPage && (addDataList.size % showPagePatch != 0)) {
            // Runs only for the last page. For example, the refreshed 22-item list above gives 22
            // % 9 = 4, so one more placeholder is appended.
            val dataBean: DataBean = DataBean()
            dataBean.itemSpan = spanCount
            addDataList.add(addDataList.size, dataBean)
        }

        return addDataList
    }

    /**
     * 释放Call
     */
    fun destory() {
        // After cancellation, the pending failure callback sees isCanceled and leaves loading and
        // the list unchanged.
        searchCall?.cancel()
    }

    /**
     * 加载筛选条件数据
     */
    fun onLoadFiltrateData(searchKey: String) {
        getApiServiceInstance().get_filtrate(SharedUtils.getTeenagerModelApiText())
                .enqueue(object : BaseRetrofitCallBack<ScreenConditionListResult>() {

                    override fun onFailureWithErrorMessage(errorCode: String, call: Call<ScreenConditionListResult>,
                                                           throwable: Throwable) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        onNeedSearchKey(searchKey)
                    }

                    override fun onSuccess(call: Call<ScreenConditionListResult>, response: Response<ScreenConditionListResult>, entity: ScreenConditionListResult) {
                        // Categories with an empty object list are skipped only while stamping;
                        // entity itself is published unfiltered.
                        entity.content?.mapNotNull {
                            when {
                                it.filtrate_catg_obj.isNotEmpty() -> it
                                else -> null
                            }
                        }?.let {
                            //首先过滤到空的
                            for (list: ScreenConditionListResult.ContentBean in it) {
                                list.filtrate_catg_obj?.forEachIndexed { index, obj ->
                                    obj.filtrate_catg_type = list.filtrate_catg_type
                                    // Each option is given its category's type and its index
                                    // within that category.
                                    obj.screenId = index
                                }
                            }
                        }

                        filterEntity.value = entity

                        onNeedSearchKey(searchKey)
                    }
                })
    }

    /**
     * 加载下一页数据
     */
    fun onLoadMore() {
        if (loading) {
            return
        }
        loading = true
        // pageNum is advanced before the request; the failure handler decrements it so the same
        // page is requested again next time.
        pageNum++

        val searchKey = searchKey

        val parameter = HashMap<String, String>()
        parameter["search_key"] = searchKey
        parameter["page_num"] = pageNum.toString()
        // Page size is fixed at 30. The filter entries are added afterwards, so a filter key with
        // the same name overrides these values.
        parameter["page_size"] = "30"
        filterCondition?.let { parameter.putAll(it) }

        if (searchCall != null && searchCall!!.isExecuted && !searchCall!!.isCanceled) {
            //如果当前请求被执行，尝试着取消
            searchCall!!.cancel()
        }

        searchCall = getApiServiceInstance().getSearchResult(parameter)
        searchCall?.enqueue(object : BaseRetrofitCallBack<ContentBean>() {
            override fun onFailureWithErrorMessage(errorCode: String, call: Call<ScreenDataResponseBody.ContentBean>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)

                // A cancelled call or a different key means onNeedSearchKey has started a new search
                // and reset pageNum and loading itself, so this stale result is dropped.
                if (call.isCanceled || searchKey != this@SearchResultModel.searchKey) {
                    return
                }
                pageNum--
                loading = false
            }

            override fun onSuccess(call: Call<ContentBean>, response: Response<ContentBean>, entity: ContentBean) {
                // The key was copied into a local when the request started; a response for a key
                // that has since changed is dropped.
                if (searchKey != this@SearchResultModel.searchKey) return

                val cacheData = dataEntity.value ?: return
                cacheData.next_page = entity.next_page
                val curList = cacheData.data ?: return

                // Passing false makes placeholder positions continue from the regular items
                // already in the list.
                val array = fillSpanPlaceholders(false, entity.next_page, entity.data)
                curList.addAll(array)
                // When the last page doesn't end on a placeholder, one closing full-width item is
                // added; spanCount is 3, the value tested here.
                if (!entity.next_page && curList.last().itemSpan != 3) {
                    val endDataBean: DataBean = DataBean()
                    endDataBean.itemSpan = spanCount
                    curList.add(curList.size, endDataBean)
                }

                // Reassigning the same object notifies observers, even though the list was changed
                // in place.
                dataEntity.value = cacheData

                loading = false
            }
        })
    }

    /**
     * Set to true when the first-page request fails and NetworkUtil reports no usable network;
     * reset to false on success.
     */
    val netErrorObserve: MutableLiveData<Boolean> = MutableLiveData()

    fun onNeedSearchKey(searchKey: String, filterCondition: HashMap<String, String>? = null) {
        // Paging starts at 0, and loading stays set until the first page returns, so onLoadMore
        // neither waits on a request from the previous key nor cancels this one.
        pageNum = 0
        this.searchKey = searchKey
        this.filterCondition = filterCondition
        loading = true

        val parameter = HashMap<String, String>()
        parameter["search_key"] = searchKey
        parameter["page_num"] = pageNum.toString()
        parameter["page_size"] = "30"
        // The stored filter is reused by every onLoadMore for this key until the next call
        // replaces it.
        this.filterCondition?.let { parameter.putAll(it) }

        if (searchCall != null && searchCall!!.isExecuted && !searchCall!!.isCanceled) {
            //如果当前请求被执行，尝试着取消
            searchCall!!.cancel()
        }

        searchCall = getApiServiceInstance().getSearchResult(parameter)
        searchCall?.enqueue(
                object : BaseRetrofitCallBack<ContentBean>() {
                    override fun onFailureWithErrorMessage(errorCode: String, call: Call<ContentBean>, throwable: Throwable) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        netErrorObserve.value = !NetworkUtil.isNetworkValidate(PumpkinApplication.getInstance())
                        // A cancelled call means a newer search or destory replaced it, so loading
                        // and the list stay as they are.
                        if (!call.isCanceled) {
                            loading = false
                            dataEntity.value = null//首页显示无数据
                        }
                    }

                    override fun onSuccess(call: Call<ContentBean>, response: Response<ContentBean>, entity: ContentBean) {
                        netErrorObserve.value = false
                        loading = false
                        //第一次返回的结果是空的，推荐空白界面
                        if (entity.data.size <= 0) {
                            // An empty first page is posted without placeholders, and a
                            // third-party lookup for the same key is started.
                            dataEntity.value = entity
                            requestThirdMovie(searchKey)
                        } else {
                            // Passing true applies either the short-page rule or placeholders
                            // every 9 items, starting at position 9.
                            entity.data = fillSpanPlaceholders(true, entity.next_page, entity.data)
                            dataEntity.value = entity
                        }
                    }
                })
    }
}

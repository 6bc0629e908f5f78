/*
 * Builds a banner list with one native ad in front and a second one after the first two banner
 * items, using two AdLoadTasks that AdPool keeps under indexes 0 and 1. Construction starts both
 * loads. When an ad arrives it is stored in nativeArr, and arrayUpdated rebuilds the list from the
 * current banners. Each rebuild goes through setNewList, which publishes the result to the refresh
 * listener. An ad slot that is still empty asks AdPool to fetch again, and that has no effect
 * while its task is loading or loaded.
 */
package com.belrafen.xmoviehall.utils.ad

import android.util.SparseArray
import com.google.android.gms.ads.nativead.NativeAd
import com.belrafen.xmoviehall.adapter.protocal.IBannerElement
import com.belrafen.xmoviehall.adapter.protocal.IElement
import com.belrafen.xmoviehall.entity.NativeAdElement

/**
 * 用于插入Ad配置
 *
 */

class BannerRefreshManager : IDataListManager<IBannerElement> {

    private val bannerList = mutableListOf<IElement>()

    /**
     * Slot 0 holds the leading ad and slot 1 the ad placed after the second banner.
     */
    private val nativeArr = arrayOfNulls<NativeAd>(2)

    private var refreshListener: DataRefreshNewListListener? = null

    private val adPool=AdPool()

    init {
        adPool.fetchAdByIndex(0)
        adPool.fetchAdByIndex(1)
        // The callback is read when an ad arrives, not when the load starts, so setting it after
        // the two fetches still routes those first ads here.
        adPool.nativeAdChangedFunc = { index, nativeAd ->
            nativeArr[index] = nativeAd
            arrayUpdated()
        }
    }

    private fun arrayUpdated(){
        val nList = mutableListOf<IElement>().apply {
            // Ad elements are removed before the rebuild, so ads already in the list are not
            // inserted twice.
            addAll(bannerList.filterNot { it is NativeAdElement })
        }
        setNewList(nList)
    }

    /**
     * 获取当前列表
     */
    override fun getItemList(): MutableList<IElement> {
        return bannerList
    }

    /**
     * 更新List
     */
    override fun <T : IElement> setNewList(newList: MutableList<out T>?) {
        // Null leaves the list unchanged and sends no notice. Example with both ads loaded: [a, b,
        // c] becomes [N0, a, b, N1, c]. [a] becomes [N0, a, N1] through the fixCount check below.
        // An empty list becomes [N0, N1].
        if (newList != null) {
            bannerList.clear()
            val primaryNativeAd = nativeArr[0]
            if(primaryNativeAd != null){
                bannerList.add(NativeAdElement(primaryNativeAd, 0, true))
            }else{
                adPool.fetchAdByIndex(0)
            }
            val secondNativeAd = nativeArr[1]
            var index = 0
            var fixCount = 1
            val iterator = newList.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (index < 0) throw ArithmeticException("Index overflow has happened.")
                if(index == 2){
                    if(secondNativeAd != null){
                        bannerList.add(NativeAdElement(secondNativeAd, 0, true))
                    }else{
                        adPool.fetchAdByIndex(1)
                    }
                    fixCount++
                }
                bannerList.add(item)
                index++
            }
            // fixCount is still 1 when the input had fewer than three items, so the second ad goes
            // at the end instead.
            if(fixCount < 2){
                if(secondNativeAd != null){
                    bannerList.add(NativeAdElement(secondNativeAd, 0, true))
                }else{
                    adPool.fetchAdByIndex(1)
                }
            }
            refreshListener?.newList(bannerList)
        }
    }

    /**
     * 设置刷新Listener
     */
    override fun setRefreshListener(dataRefreshNewListListener: DataRefreshNewListListener) {
        this.refreshListener = dataRefreshNewListListener
    }
    class AdPool{
        /**
         * One task per index, created on first fetch and reused after that.
         */
        private val indexTask  = SparseArray<AdLoadTask>()

        var nativeAdChangedFunc: ((Int, NativeAd) -> Unit)? = null


        fun fetchAdByIndex(index: Int){
            val currentAdLoadTask = indexTask.get(index) ?: AdLoadTask().apply {
                addObserver(object : AdLoadTask.NativeAdObserve{
                    override fun changed(nativeAd: NativeAd) {
                        nativeAdChangedFunc?.invoke(index, nativeAd)
                    }
                })
                indexTask.put(index, this)
            }
            currentAdLoadTask.startLoad()
        }
    }
}

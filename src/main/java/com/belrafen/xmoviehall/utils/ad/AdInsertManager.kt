/*
 * Keeps a full element list in which each IInsertAdElement marker is followed by an ad element,
 * and hands that list to DataRefreshManager, which keeps only elements whose status is true.
 * refresh takes a type code and does one of three things: a new seed rebuilds every ad element,
 * hiding turns one ad off, and an item refresh turns on the ad that follows a marker. After any
 * change that calls refreshItem on the next manager, the visible list follows. The constructor
 * already draws a seed, so the next manager gets its first filtered list at creation.
 */
package com.belrafen.xmoviehall.utils.ad

import com.belrafen.xmoviehall.adapter.protocal.IAdElement
import com.belrafen.xmoviehall.adapter.protocal.IElement
import com.belrafen.xmoviehall.adapter.protocal.IInsertAdElement
import com.belrafen.xmoviehall.entity.AdElement
import com.belrafen.xmoviehall.utils.ext.getSafe

/**
 * 用于插入Ad配置
 *
 */

class AdInsertManager(
    val list: MutableList<IElement>,
    private val nextManager: DataRefreshManager
) : IDataListManager<IElement> {

    /**
     * Type codes accepted by refresh. Any other value, or null, makes refresh do nothing.
     */
    companion object{
        const val TYPE_REFRESH_SEED = 0

        const val TYPE_HIDE_AD = 1

        const val TYPE_REFRESH_ITEM = 2
    }
    //需要这个值来去更新
    private var seed: Long = 0


    init {
        refreshAdSeed()
    }

    private fun hideAd(adId: String) {
        val itemIterator = list.iterator()
        while (itemIterator.hasNext()) {
            val item = itemIterator.next()
            // Only the first IAdElement whose adId matches is hidden. If nothing matches, the next
            // manager is not refreshed.
            if (item is IAdElement&&item.adId==adId) {
                item.status= false
                nextManager.refreshItem(list)
                break
            }
        }
    }


    /**
     * 替换广告数据
     */
    private fun refreshAd(){
        // Works in place through a ListIterator. Example: for [A, M, X, B], where M is a marker
        // and X an IAdElement, the loop moves past X, removes it and adds a new ad element in its
        // place, giving [A, M, ad, B]. Without X the new element is added right after M. The
        // iterator then stands past the new element, so it is never mistaken for a marker.
        val listIterator=list.listIterator()
       while(listIterator.hasNext()){
           val adInsertElement=listIterator.next()
           if(adInsertElement is IInsertAdElement){
               val currentEmotionElement=if(listIterator.hasNext())list[listIterator.nextIndex()]else null
               if(currentEmotionElement is IAdElement){
                   listIterator.next()
                   listIterator.remove()
               }
               listIterator.add(AdElement(seed,adInsertElement.status))
           }
       }
    }

    /**
     * 更新广告Seed
     */
    private fun refreshAdSeed() {
        seed = System.currentTimeMillis()
        refreshAd()
        nextManager.refreshItem(list)
    }

    /**
     * 更新广告Item
     */
    private fun refreshItem(elementId: String) {
        val itemIterator = list.iterator()
        var index = 0
        while (itemIterator.hasNext()) {
           val item=itemIterator.next()
            // index is raised before the match test, so after a match it already points to the
            // element just after the marker.
            index++
            if (index < 0) throw ArithmeticException("Index overflow has happened.")
            if (item.getElementId() == elementId) {
                if(item is IInsertAdElement){
                    // The ad after the marker is only switched on, never off. The next manager is
                    // still refreshed whatever the marker's status.
                    if(item.status){
                        val nextItem=list.getSafe(index)
                        if(nextItem is IAdElement){
                            nextItem.status=true
                        }
                    }
                    nextManager.refreshItem(list)
                    break
                }
            }
        }
    }

    /**
     * 获取当前列表
     */
    override fun getItemList(): MutableList<IElement> {
        return list
    }

    /**
     * 更新List
     */
    override fun <T : IElement> setNewList(newList: MutableList<out T>?) {
        // A null list leaves this manager empty. Unlike refreshAdSeed, this does not pass the list
        // on to nextManager.
        list.clear()
        if (newList != null) {
            list.addAll(newList)
            refreshAd()
        }
    }

    /**
     * 设置刷新Listener，在当前不需要设置
     */
    override fun setRefreshListener(dataRefreshNewListListener: DataRefreshNewListListener) {
    }

    /**
     * 刷新数据
     */
    fun refresh(elementId: String, t: Int?) {
        when(t){
            TYPE_REFRESH_SEED ->{
                refreshAdSeed()
            }
            TYPE_HIDE_AD->{
                hideAd(elementId)
            }
            TYPE_REFRESH_ITEM->{
                refreshItem(elementId)
            }
        }
    }
}

/*
 * Holds the list that is actually shown and reports each new version to a listener. refreshItem
 * rebuilds it from a full list, keeping only elements whose status is true. setNewList copies the
 * given list as it is, without filtering, and a null list leaves it empty.
 */
package com.belrafen.xmoviehall.utils.ad

import com.belrafen.xmoviehall.adapter.protocal.IElement

/**
 * 数据刷新管理
 * 用于管理List数据，过滤掉非Status的数据
 */

class DataRefreshManager(val list: MutableList<IElement>) : IDataListManager<IElement> {

    private var dataRefreshNewListListener: DataRefreshNewListListener? = null

    override fun getItemList(): MutableList<IElement> {
        return list
    }

    fun refreshItem(allList: MutableList<IElement>) {
        list.clear()
        val nIterator = allList.iterator()
        var index = 0
        while (nIterator.hasNext()) {
            val n=nIterator.next()
            index++
            if (index < 0) throw ArithmeticException("Index overflow has happened.")
            if (n.status) {
                list.add(n)
            }
        }
        dataRefreshNewListListener?.newList(list)
    }

    override fun <T : IElement> setNewList(newList: MutableList<out T>?) {
        list.clear()
        if (newList != null) {
            list.addAll(newList)
        }
        dataRefreshNewListListener?.newList(list)
    }

    override fun setRefreshListener(dataRefreshNewListListener: DataRefreshNewListListener) {
        this.dataRefreshNewListListener=dataRefreshNewListListener
    }
}

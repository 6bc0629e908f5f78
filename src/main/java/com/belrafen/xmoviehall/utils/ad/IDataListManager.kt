package com.belrafen.xmoviehall.utils.ad

import com.belrafen.xmoviehall.adapter.protocal.IElement

/**
 * 数据更新管理接口
 *
 */
interface IDataListManager<T> where T : IElement {

    /**
     * 获取ItemList
     */
    fun getItemList(): MutableList<IElement>

    /**
     * 设置新的数据List
     */
    fun <T> setNewList(newList: MutableList<out T>?) where T : IElement

    /**
     * 设置刷新监听接口
     */
    fun setRefreshListener(dataRefreshNewListListener: DataRefreshNewListListener)
}

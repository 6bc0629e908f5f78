/*
 * Receives each rebuilt element list that a manager publishes.
 */
package com.belrafen.xmoviehall.utils.ad

import com.belrafen.xmoviehall.adapter.protocal.IElement

/**
 * 数据更新监听接口
 *
 */
interface DataRefreshNewListListener {
    fun newList(list: List<IElement>)
}

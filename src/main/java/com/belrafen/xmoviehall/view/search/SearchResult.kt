/*
 * Contract for a search-result view: it exposes its RecyclerView and current rows, and it can load
 * filtered data or run a search started from the keyboard.
 */
package com.belrafen.xmoviehall.view.search

import androidx.recyclerview.widget.RecyclerView
import com.belrafen.xmoviehall.entity.search.ScreenDataResponseBody

interface SearchResult {

    fun getResultList(): RecyclerView

    fun getResultDataList(): List<ScreenDataResponseBody.ContentBean.DataBean>?

    /**
     * 获取筛选影片数据
     */
    fun onLoadFiltrateData(searchKey: String = "")

    /**
     * 输入法 搜索 ，开始搜索
     */
    fun onNeedSearchKey(searchKey: String? = "", isResetFilter: Boolean = false)
}

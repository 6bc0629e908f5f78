/*
 * Gives the hot-search page three editable lists: two of recommendation content and one of stored
 * search words. It also offers a call that empties the history shown.
 */
package com.belrafen.xmoviehall.view.search.interfaces

import com.belrafen.xmoviehall.entity.search.SearchRecommendEntity
import com.belrafen.xmoviehall.entity.search.WordsSearchEntity

/**
 * 热搜页面的数据：榜首列表、热搜列表和本地搜索历史
 */
interface HotSearchData {
    val topListData: MutableList<SearchRecommendEntity.ContentBean>
    val contentListData: MutableList<SearchRecommendEntity.ContentBean>
    val searchHistory: MutableList<WordsSearchEntity>

    /**
     * 清空页面上的搜索历史
     */
    fun clearHistory()
}

package com.belrafen.xmoviehall.view.search

import com.belrafen.xmoviehall.entity.search.SearchRecommendEntity

/**
 * 关联搜索列表封装类
 */
interface HotSearchFunction {
    /**
     * 获取当前页面的数据
     */
    fun getPageData(): List<SearchRecommendEntity.ContentBean>?

    /**
     * 获取一份新的数据
     */
    fun getNewData(forceRequest: Boolean)
}

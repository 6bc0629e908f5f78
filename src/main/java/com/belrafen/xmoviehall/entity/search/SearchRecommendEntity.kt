/*
 * Hot-search data for HotSearchData. The two server lists are exposed as they are, while the
 * history list is filled and cleared locally.
 */
package com.belrafen.xmoviehall.entity.search

import com.belrafen.xmoviehall.view.search.interfaces.HotSearchData
import java.io.Serializable

/**
 * 热搜（search/hot）：榜首列表、其余热搜列表，以及页面自己填入的本地搜索历史
 */
class SearchRecommendEntity : Serializable, HotSearchData {
    override var topListData: MutableList<ContentBean> = mutableListOf()
    override var contentListData: MutableList<ContentBean> = mutableListOf()
    var searchHistoryData: MutableList<WordsSearchEntity> = mutableListOf()
    /**
     * Returns the same mutable list, so changes made through either name are shared.
     */
    override val searchHistory get() = searchHistoryData

    /**
     * Clears only the local history; the two hot lists stay.
     */
    override fun clearHistory() = searchHistoryData.clear()

    class ContentBean : Serializable {
        var movie_id: String? = null
        var movie_name: String? = null
        var movie_type: String? = null
        var movie_image: MovieImage? = null

        class MovieImage : Serializable {
            var movie_horizontal_image_url: String? = null
        }
    }
}

package com.belrafen.xmoviehall.entity.search

import java.io.Serializable

/**
 * 热搜（search/hot）：榜首列表、其余热搜列表，以及页面自己填入的本地搜索历史
 */
class SearchRecommendEntity : Serializable {
    var topListData: MutableList<ContentBean> = mutableListOf()
    var contentListData: MutableList<ContentBean> = mutableListOf()
    var searchHistoryData: MutableList<WordsSearchEntity> = mutableListOf()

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

/*
 * Groups the nested types of the intro response. SearchThirdContent holds up to two optional
 * source results, each with a description and an image, and one of them also has an icon.
 */
package com.belrafen.xmoviehall.entity.search

import java.io.Serializable

/**
 * 无搜索结果时的第三方影片介绍（movie/ask_movie_desc）
 */
class SearchThirdResult : Serializable {

    class SearchThirdContent : Serializable {
        var pumpkin_movie: PumpkinSearchResult? = null
        var youku_movie: YouKuSearchResult? = null
    }

    class PumpkinSearchResult : Serializable {
        var desc: String? = null
        var movie_image: String? = null
        var icon: String? = null
    }

    class YouKuSearchResult : Serializable {
        var desc: String? = null
        var movie_image: String? = null
    }
}

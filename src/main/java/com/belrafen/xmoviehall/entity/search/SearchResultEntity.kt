/*
 * Holds one page of movie results with the same paging fields as
 * ScreenDataResponseBody.ContentBean. Each Data entry has the same movie fields as
 * ContentBean.DataBean, minus category, duration, season, pktype and itemSpan.
 */
package com.belrafen.xmoviehall.entity.search

import java.io.Serializable
import java.util.ArrayList

/**
 * 请求搜索结果的响应实体类
 *
 */
class SearchResultEntity : Serializable {
    var next_page: Boolean = false
    var total: Int = 0
    var total_page: Int = 0
    var data: ArrayList<Data> = arrayListOf()

    class Data : Serializable {
        var movie_image: MovieImageData? = null
        var movie_director: String? = ""
        var movie_actor: String? = ""
        var movie_country: String? = ""
        var movie_year: String? = ""
        var movie_type: String? = ""
        var movie_index: String? = ""
        var movie_name: String? = ""
        var movie_id: String? = ""

        class MovieImageData : Serializable {
            var movie_vertical_image_url: String? = ""
            var movie_horizontal_image_url: String? = ""
        }
    }
}

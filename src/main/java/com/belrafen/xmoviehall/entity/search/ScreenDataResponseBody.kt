/*
 * Describes a paged list of movie entries; the outer class has no fields of its own, so the page
 * data lives in the nested ContentBean. Every class here is Serializable, and every property is a
 * mutable var with a default, so an instance can be created empty and filled in afterwards.
 */
package com.belrafen.xmoviehall.entity.search

import java.io.Serializable
import java.util.ArrayList

/**
 * 响应实体类
 *
 */
class ScreenDataResponseBody : Serializable {
    class ContentBean : Serializable {
        var next_page: Boolean = false
        var total: Int = 0
        var total_page: Int = 0
        var data: ArrayList<DataBean> = arrayListOf()

        class DataBean : Serializable {
            var movie_image: MovieImageData? = null
            var movie_director: String? = ""
            var movie_actor: String? = ""
            var movie_country: String? = ""
            var movie_year: String? = ""
            var movie_type: String? = ""
            var movie_index: String? = ""
            var movie_name: String? = ""
            var movie_id: String? = ""
            var movie_category: String? = null
            var movie_duration: Long? = null
            var movie_season_number_str: String? = null
            var pktype: Int? = 0
            // Every entry starts with span type TYPE_SHOW_SEARCH_DESC, which is 1, unless this
            // field is set afterwards.
            var itemSpan: Int = TYPE_SHOW_SEARCH_DESC
            class MovieImageData : Serializable {
                var movie_vertical_image_url: String? = ""
                var movie_horizontal_image_url: String? = ""
            }

            companion object {
                const val TYPE_SHOW_SEARCH_DESC = 1
            }
        }
    }



}

/*
 * Holds one movie's detail fields and implements MulItemType. Each field is nullable and defaults
 * to an empty string, zero or null. The season getters read only the first entry of
 * movie_season_info_list, so they give null when that list is null or empty. isMultiSeasonMovie is
 * true only when movie_type equals "2" and movie_season_is_show equals 1. A null movie_type counts
 * as not equal to "2".
 */
package com.belrafen.xmoviehall.entity

import android.text.TextUtils
import com.belrafen.xmoviehall.adapter.detail.MulItemType

data class MovieDetailEntity(
    val movie_id: String? = "",
    val movie_name: String? = "",
    val movie_director: String? = "",
    val movie_actor: String? = "",
    val movie_country: String? = "",
    val movie_year: String? = "",
    val movie_desc: String? = "",
    val movie_title: String? = "",
    val movie_duration: Long? = 0L,
    val movie_type: String? = "",
    val movie_category: String? = "",
    val movie_image: MovieImageEntity? = null,
    val movie_season_is_show: Int? = 0,
    val movie_season_number: String? = "",
    val movie_season_number_str: String? = "",
    var movie_season_info_list: List<MovieSeasonInfoListEntity>? = null,
    var itemSpan: Int = 3,
    var currentSeasonMovieId: String? = "",
    var itemType: Int = 0,
): MulItemType {

    /**
     * 获取第一季的信息
     */
    val firstSeasonData: MovieSeasonInfoListEntity?
        get() = movie_season_info_list?.getOrNull(0)

    /**
     * 获取第一季的第一集数据
     */
    val firstSeasonFirstSeriesData: MovieDetailSeriesInfoEntity?
        get(): MovieDetailSeriesInfoEntity? = firstSeasonData?.getFirstSeriesData()

    /**
     * 判读这个电影是否是多季电影
     */
    fun isMultiSeasonMovie(): Boolean = TextUtils.equals(movie_type, "2") && movie_season_is_show == 1

    /**
     * Returns the mutable itemType field, which starts at 0, so the type can be changed after
     * construction.
     */
    override fun itemType(): Int = itemType
    override fun isSticky(): Boolean = false
    override fun stickyTitle(): String = ""
}

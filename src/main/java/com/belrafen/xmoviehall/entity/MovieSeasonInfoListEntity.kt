/*
 * Holds one season's data and its episode list for a TV detail screen, plus UI state such as the
 * adapter span and selected episode id, and serves it to the player's season picker through
 * AbsSeasonItem.
 */
package com.belrafen.xmoviehall.entity

import cn.belrafen.player.ui.view.pop_view.AbsSeasonItem

/**
 * 电视播放详情页数据类
 * 这里包含 季信息 和 这个季的集信息
 */
data class MovieSeasonInfoListEntity(

    /** 电影id（季的Id）*/
    val movie_id: String? = "",
    /** 电影名称 */
    val movie_name: String? = "",
    /** 一季的数据 */
    var movie_series_info_list: List<MovieDetailSeriesInfoEntity>? = null,
    /** 本季总集数 */
    val movie_total_number: Int? = 0,
    /** 本季总集数 用于显示 */
    val movie_total_number_str: String? = "",
    /**  当前更新集数 */
    val movie_update_number: Int? = 0,
    /** 当前更新集数字符串 */
    val movie_update_number_str: String? = "",
    /** 当前季序号 如 一季 就是1，二季 就是2 */
    val movie_season_now_number: Int? = 0,
    /** 当前季序号 如 一季 就是1，二季 就是2 */
    val movie_season_now_number_str: String? = "",
    //  ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 下面这些表示界面的属性

    /** 在Adapter里面的占用位置 */
    var itemSpan: Int = 3,
    /** 当前选中的剧集MovieId */
    var currentSeriesMovieId: String? = ""

) : AbsSeasonItem {
    /**
     * Equality rests on movie_id alone, so instances that differ in episodes, span or selection
     * still compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MovieSeasonInfoListEntity) return false
        return this.movie_id == other.movie_id
    }

    /**
     * Matches equals by hashing only movie_id; a null id hashes to 0.
     */
    override fun hashCode(): Int {
        return movie_id?.hashCode() ?: 0
    }

    override fun getSeasonName(): String = movie_name ?: ""

    /**
     * Each call builds a new list, so changes to it leave movie_series_info_list untouched, though
     * the episode objects are shared.
     */
    override fun getCurrentEpisodeList(): MutableList<AbsSeasonItem.AbsEpisodeItem> = getSeriesCopyList().toMutableList()

    override fun getSeasonId(): String = movie_id ?: ""

    fun getFirstSeriesData(): MovieDetailSeriesInfoEntity? {
        return movie_series_info_list?.firstOrNull()
    }

    fun getSeriesCopyList(): List<MovieDetailSeriesInfoEntity> {
        val seriesList = mutableListOf<MovieDetailSeriesInfoEntity>()
        // A null episode list yields an empty copy instead of null.
        seriesList.addAll(movie_series_info_list ?: ArrayList<MovieDetailSeriesInfoEntity>())
        return seriesList
    }
}

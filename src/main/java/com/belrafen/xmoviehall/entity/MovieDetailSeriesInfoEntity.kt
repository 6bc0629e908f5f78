/*
 * Describes one entry in a movie's series list and hands it to the player's season popup as an
 * episode, named by its number string and identified by movie_id.
 */
package com.belrafen.xmoviehall.entity

import cn.belrafen.player.ui.view.pop_view.AbsSeasonItem

/**
 * 电影详情接口系列电影信息实体类
 */
data class MovieDetailSeriesInfoEntity(
    /**
     * 电影id 字符串
     */
    val movie_id : String ?= "",


    /**
     * 电影名称
     */
    val movie_name : String ?= "",

    /**
     * 电影播放时长
     */
    val movie_duration : Long ?= 0,

    /**
     * 电影集数 格式 1
     */
    val movie_number_str : String ?= "",

    /**
     * 电影集数 格式 1
     */
    val movie_number : Int = 0,

    /**
     * 电影封面图 字段
     */
    val movie_image : MovieScreenshotImageUrlEntity? = null,

    /**
     *当前电影id
     */
    var currentPlayerMovieId : String? = ""








) : AbsSeasonItem.AbsEpisodeItem
{
    // A null number string becomes empty, so the popup never receives null.
    override fun getEpisodeName(): String = movie_number_str ?: ""

    override fun getEpisodeId(): String = movie_id ?: ""

    // 只按电影id判断相等
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MovieDetailSeriesInfoEntity) return false

        if (movie_id != other.movie_id) return false

        return true
    }

    override fun hashCode(): Int {
        // A null movie_id hashes to 0; like equals, this ignores every other field, including
        // currentPlayerMovieId.
        return movie_id.hashCode()
    }


}

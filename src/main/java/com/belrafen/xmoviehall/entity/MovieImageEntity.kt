/*
 * Holds the image URLs a movie shows on the home page: vertical, large vertical, still,
 * horizontal, selection-state and title-name images. Every field may be null. The hand-written
 * equals and hashCode both cover all seven fields, so two entries are equal only when every URL
 * matches, nulls included.
 */
package com.belrafen.xmoviehall.entity

/**
 * 电影首页图片字段内部的实体封装类
 */
data class MovieImageEntity(

    /**
     * 竖版图片
     */
    val movie_vertical_image_url : String ?= "" ,

    /**
     * 竖版大图
     */
    val movie_vertical_big_image_url : String ?= "" ,

    /**
     * 剧照
     */
    val movie_cover_image_url : String ?= "" ,

    /**
     * 横版图片
     */
    val movie_horizontal_image_url : String ?= "" ,

    /**
     * 选种时候的竖版图
     */
    val movie_choice_image_url : String ?= "" ,

    /**
     * 电影海报名称图片
     */
    val movie_name_image_url : String ?= "" ,

    /**
     * 选中时候在竖版图上面展示的横版图
     */
    val movie_horizontal_choice_image_url : String ?= null


)
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MovieImageEntity) return false

        // Nullable strings compare with ==, so null matches null but not an empty string; the
        // empty-string defaults and the null default of the last field count as different values.
        if (movie_vertical_image_url != other.movie_vertical_image_url) return false
        if (movie_vertical_big_image_url != other.movie_vertical_big_image_url) return false
        if (movie_cover_image_url != other.movie_cover_image_url) return false
        if (movie_horizontal_image_url != other.movie_horizontal_image_url) return false
        if (movie_choice_image_url != other.movie_choice_image_url) return false
        if (movie_name_image_url != other.movie_name_image_url) return false
        if (movie_horizontal_choice_image_url != other.movie_horizontal_choice_image_url) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, which keeps the hash consistent with equals. Each step
        // multiplies the running value by 31 before adding the next field, so field order matters,
        // and Int overflow simply wraps.
        var result = movie_vertical_image_url?.hashCode() ?: 0
        result = 31 * result + (movie_vertical_big_image_url?.hashCode() ?: 0)
        result = 31 * result + (movie_cover_image_url?.hashCode() ?: 0)
        result = 31 * result + (movie_horizontal_image_url?.hashCode() ?: 0)
        result = 31 * result + (movie_choice_image_url?.hashCode() ?: 0)
        result = 31 * result + (movie_name_image_url?.hashCode() ?: 0)
        result = 31 * result + (movie_horizontal_choice_image_url?.hashCode() ?: 0)
        return result
    }


}

/*
 * Wraps a single screenshot URL; equality and hashing depend only on that string, and a null URL
 * hashes to 0.
 */
package com.belrafen.xmoviehall.entity

/**
 * 返回图片url实体类
 */
data class MovieScreenshotImageUrlEntity(
        val movie_screenshot_image_url : String ?= ""


)
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MovieScreenshotImageUrlEntity) return false

        if (movie_screenshot_image_url != other.movie_screenshot_image_url) return false

        return true
    }

    override fun hashCode(): Int {
        return movie_screenshot_image_url.hashCode()
    }


}

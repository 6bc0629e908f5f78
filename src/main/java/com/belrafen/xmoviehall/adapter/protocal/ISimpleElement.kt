package com.belrafen.xmoviehall.adapter.protocal

/**
 * Every getter may return null, so callers must supply their own fallbacks.
 */
interface ISimpleElement {

    /**
     * get movie id
     */
    fun getMovieId(): String?

    /**
     * movie title
     */
    fun getMovieTitle(): String?

    /**
     * 获取封面的URL
     */
    fun getMovieCoverUrl(isHorizontal: Boolean): String?

    /**
     * 获取电影名字
     */
    fun getMovieName(): String?
}

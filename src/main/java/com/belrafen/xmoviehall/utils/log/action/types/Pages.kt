/*
 * Builds page maps for action logs; each call returns a fresh map with page_id, and P0066 also
 * carries the movie id.
 */
package com.belrafen.xmoviehall.utils.log.action.types

object Pages {

    /**
     * 基础的pageId
     * @param pageId
     * @return map
     */
    private fun _BuildBasicsMap(pageId: String): HashMap<String, String> {
        // Fresh per call, so adding keys to one page map leaves every other page map unchanged.
        val hashMap = HashMap<String, String>()
        hashMap["page_id"] = pageId
        return hashMap
    }


    /** base页面 P0001_key*/
    fun P0001() = _BuildBasicsMap("P0001")

    /** 搜索首页 P0004_key*/
    fun P0004() = _BuildBasicsMap("P0004")

    /** 搜索中间页 P0005_key*/
    fun P0005() = _BuildBasicsMap("P0005")


    /** 影片详情页P0066_key*/
    fun P0066(movieId: String) =
        _BuildBasicsMap("P0066")
            .apply {
                this["movie_id"] = movieId
            }

    /** 所有页面 P0234_key*/
    fun P0234() = _BuildBasicsMap("P0234")

    /** 跑马灯公告页面*/
    fun P0235() = _BuildBasicsMap("P0235")



}

/*
 * Builds the element maps attached to action logs, each keyed by element_id plus fields describing
 * what was acted on.
 */
package com.belrafen.xmoviehall.utils.log.action.types

import com.belrafen.base.player.assist.SinglePlayerLibrary

object Elements {

    /**
     * 构建基础的元素数据
     *
     * @param elementId 组件id
     * @return Map
     */
    private fun _BuildBasicsMap(elementId: String): HashMap<String, String> {
        // A new map per call, so callers may add entries with apply without touching other logs.
        val hashMap = HashMap<String, String>()
        hashMap["element_id"] = elementId
        return hashMap
    }

    /**
     * 构建专门用于影片相关的元素数据，未传入的影片信息取自当前播放的数据源
     *
     * @param elementId 元素Id
     * @return HashMap<String, String>
     */
    private fun _BuildMovieMap(
        elementId: String,
        movie_name: String? = SinglePlayerLibrary.mDataSource?.title ?: "",
        movie_id: String? = SinglePlayerLibrary.mDataSource?.sid ?: "",
        season_id: String? = SinglePlayerLibrary.mDataSource?.seasonId ?: "",
        series_id: String? = SinglePlayerLibrary.mDataSource?.episodeId ?: ""
    ): HashMap<String, String> {
        SinglePlayerLibrary.mDataSource?.run {
        }
        // Movie defaults read SinglePlayerLibrary.mDataSource when the call is made; with no data
        // source, or a null passed in, each movie field is stored as an empty string.
        return HashMap<String, String>().apply {
            this["element_id"] = elementId
            this["movie_name"] = movie_name ?: ""
            this["movie_id"] = movie_id ?: ""
            this["season_id"] = season_id ?: ""
            this["series_id"] = series_id ?: ""
        }
    }


    /** 选择历史搜索记录(词条)组件 E0233_key*/
    fun E0233(search_history_record: String) =
        _BuildBasicsMap("E0233")
            .apply {
                // Carries the history entry the user picked.
                this["search_history_record"] = search_history_record
            }


}

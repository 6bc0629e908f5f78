/*
 * Keeps one lazily created shared instance holding the current movie detail, the current season id
 * and a PlayInfo derived from them. setMovieDetail stores both values and, only when movie_type is
 * "2", rebuilds PlayInfo's season list and the episode list of the season whose id matches
 * nowSeasonId. getCurrentPlayIndex then reads PlayInfo to find the position of the current
 * resolution. updateSeasonId changes only the id, so the lists stay as they were until
 * setMovieDetail runs again.
 */
package com.belrafen.xmoviehall.player

import com.belrafen.xmoviehall.entity.MovieDetailEntity
import com.belrafen.xmoviehall.entity.PlayInfo
import com.belrafen.xmoviehall.utils.ChipRateManager

class PlayerManager {
    var entity: MovieDetailEntity? = null//电影详情实体类
    var chipRateManager:ChipRateManager? = ChipRateManager()
    var nowSeasonId: String = "" //传入的当前的季id
    var playInfo :PlayInfo? = PlayInfo()

    companion object {
        private var instance: PlayerManager? = null

        // Synchronized so that concurrent first calls create a single instance, since
        // ensureInstance itself takes no lock.
        @Synchronized
        fun get(): PlayerManager {
            return ensureInstance()!!
        }

        private fun ensureInstance(): PlayerManager? {
            if (instance == null) {
                instance = PlayerManager()
            }
            return instance
        }
    }

    /**
     * 组装季列表和当前季的集列表到PlayInfo
     */
    private fun buildSeasonAndSeriesList() {
        // Without a detail entity nothing is rebuilt, and PlayInfo keeps its previous lists.
        if (entity == null)
            return
        val seriesList: MutableList<PlayInfo.SeriesInfo> = mutableListOf()
        val seasonList: MutableList<PlayInfo.SeasonInfo> = mutableListOf()
        // A null season list gives empty season and series lists, and these still replace the old
        // ones.
        for (data in entity?.movie_season_info_list
                ?: mutableListOf()) {
            val season = PlayInfo.SeasonInfo()
            // Each !! throws NullPointerException if that season field is null.
            season.season_id = data.movie_id!!
            season.season_name = data.movie_name!!
            season.season_num = data.movie_season_now_number!!
            season.series_count = data.movie_total_number!!
            seasonList.add(season)
            // Only the season matching nowSeasonId adds episodes; if none matches, seriesList
            // stays empty while seasonList is still filled.
            if (data.movie_id == nowSeasonId) {
                playInfo?.nowSeasonNum = data.movie_season_now_number
                for (listData in data.movie_series_info_list!!) {
                    val series = PlayInfo.SeriesInfo()
                    series.series_id = listData.movie_id!!
                    series.series_num = listData.movie_number
                    series.series_name = listData.movie_number_str!!
                    series.season_id = nowSeasonId
                    series.isCache = false
                    seriesList.add(series)
                }
            }
        }
        playInfo?.seriesList = seriesList
        playInfo?.seasonList = seasonList
    }

    /**
     * 获取当前码率的位置
     */
    fun getCurrentPlayIndex(): Int {
        //首页进来或者是切换码率的时候，确定当前的码率位置
        //选集的时候就是第一个
        var selectPosition = 0
        // Keeps the last matching index, so a duplicated resolution resolves to its later entry,
        // and no match returns 0. Example: resolutions [480, 720, 1080] with 720 current gives 1.
        for (i in 0 until playInfo!!.listPlayInfo.size) {
            if (playInfo?.currentPlayInfo?.media_resolution == playInfo!!.listPlayInfo[i].media_resolution) {
                selectPosition = i
            }
        }
        return selectPosition
    }

    /**
     * 这个判断是一个变化的 但是外面调用的时候只需要取这个字段判断是否是 然后去做后续的决定
     */
    val isSeries: Boolean
        get() = entity?.movie_type.equals("2")

    //传入实体类并且拿到当前的seasonId 目前电影类型就拿传过来的seasonId
    //电视剧类型需要根据传过来的季来获取播放的季集信息
    fun setMovieDetail(entity: MovieDetailEntity, nowSeasonId: String) {
        this.entity = entity
        this.nowSeasonId = nowSeasonId
        // Other types leave PlayInfo's lists untouched.
        if (entity.movie_type.equals("2")) {
            //这个地方是处理出选集信息和当前季的集
            buildSeasonAndSeriesList()
        }
    }

    //设置当前播放季id
    fun updateSeasonId(nowSeasonId: String) {
        this.nowSeasonId = nowSeasonId
    }

}

/*
 * Holds one title's playback state: the current stream, the alternative streams, the season and
 * episode lists and the resume position. isAutoTrack reads only the current stream. The other
 * track checks scan listPlayInfo through its reversed view, so the indexes they compare count from
 * the end of the stored list. title is rebuilt from the name fields on each read.
 */
package com.belrafen.xmoviehall.entity

import com.belrafen.xmoviehall.utils.Constants

/**
 * 播放信息
 */
class PlayInfo{

    var currentPlayInfo:CurrentPlayInfo ?= null
    // 读取时返回倒序视图
    var listPlayInfo:MutableList<CurrentPlayInfo> = ArrayList()
        get() = field.asReversed()
    var isDownload:Boolean = false
    var seriesList:MutableList<SeriesInfo> = ArrayList()
    var movie_id:String = ""
    var trailler_id:String = ""
    var movie_type:Int = 1
    var movie_season_is_show:Int = 1 //不为1时，在标题的时候只显示合集和分集信息
    var isPumpkinVod:Boolean = false //标记是不是南瓜电影点播页面
    var movie_name = ""
    var season_name = ""
    var series_name = ""
    var seasonList:MutableList<SeasonInfo> = ArrayList()
    var play_desc = "" //电影介绍
    var nowSeriesId = 0 //当前系列的id
    var nowSeasonId = 0 //当前电影对应的季的id
    var nowSeriesNum = 1 //第几集
    var nowSeasonNum = 1 //第几季
    var nowSeriesDuration = 0L //当前系列的播放时长
    var start_pos = 0 //上次播放到的位置

    var title = ""
        get() = if (movie_type == 1){
            movie_name
        }else{
            if (movie_season_is_show == 1) movie_name + season_name + series_name else movie_name + series_name
        }

    fun isAutoTrack():Boolean{
        // False when there is no current stream.
        return currentPlayInfo?.multi_bit_status?:false
    }

    /**
     * 是否有多码率的播放信息
     */
    fun isHaveAutoTrack():Boolean{
        // An empty list gives false; otherwise true on the first multi-bitrate entry.
        if (listPlayInfo.size > 0){
            listPlayInfo.forEach {
                if (it.multi_bit_status)
                    return true
            }
        }
        return false
    }

    /**
     * 当前码率是否不是列表中的最后一项（有多码率项时为倒数第二项）
     */
    fun isHaveLowChipRate():Boolean{
        if (currentPlayInfo == null && listPlayInfo.size == 0){
            return false
        }
        var currentPos = -1
        // A match does not stop the loop, so with duplicate resolutions the last matching index is
        // kept; no match leaves -1.
        for (i in 0 until listPlayInfo.size) {
            if (currentPlayInfo?.media_resolution == null) {
                break
            }
            if (currentPlayInfo?.media_resolution == listPlayInfo[i].media_resolution) {
                currentPos = i
            }
        }
        // Example with 3 entries and none multi-bitrate: a match at index 2 gives false, at index
        // 0 gives true. With a multi-bitrate entry, index 1 is the one that gives false.
        return if (isHaveAutoTrack()) currentPos != listPlayInfo.size - 2 else currentPos != listPlayInfo.size-1
    }

    fun getHeighTrack():String{
        if (listPlayInfo.size > 0){
            listPlayInfo.forEach {
                // Constants.HDR4K wins over every other resolution regardless of position in the
                // list.
                if (it.media_resolution == Constants.HDR4K){
                    return Constants.HDR4K
                }
            }
            if (!("".length != 0)){
                listPlayInfo.forEach {
                    if (it.media_resolution == Constants.HDR){
                        return Constants.HDR
                    }
                }
            }
            if (!("".length != 0)){
                listPlayInfo.forEach {
                    if (it.media_resolution == Constants.PURE_4K){
                        return Constants.PURE_4K
                    }
                }
            }
        }
        return ""
    }

    class CurrentPlayInfo{
        var media_url = ""
        var media_name = ""
        var media_resolution = ""
        var media_size = ""
        var selected_icon = ""
        var default_icon = ""
        var aliyun_secret_video_id = "" //阿里云视频加密id
        var play_auth_key = "" //阿里云视频播放密钥
        var region = ""
        var content_id = ""
        var movie_id:Int = 0
        var drm_status = false
        var multi_bit_status = false
        var trailer_id = ""
    }

    class SeasonInfo{
        var series_count = 0 //若此集合有分集时,该字段为每个分季的集数
        var season_id = ""  //若此集合有分集时,分季id号
        var season_name = ""  //若此集合有分集时,分季名称
        var season_num = 1
    }

    class SeriesInfo{
        var series_id = ""
        var series_name = ""
        var series_num = 1
        var season_id = ""  //若此集合有分集时,分季id号
        var isCache = false
    }
}

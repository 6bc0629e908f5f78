/*
 * Holds one page of video results: a total count, a flag for whether another page follows, and a
 * list of items. Each item carries the video's media, movie, status and counter fields, all
 * nullable with defaults, plus an optional nested collection record. Each item's id() turns its
 * video and movie ids into one string key.
 */
package com.belrafen.xmoviehall.entity

/**
 * @描述： 聊视频，放映厅的视频
 */
data class VideoNarrateResultEntity(
    var total: Int? = 0,
    var next_page: Boolean? = null,
    var data: List<DataBean>? = null
){
    /**
     * A plain class, not a data class, so equals compares object identity; id() gives a
     * value-based key instead. The collection parameter has no default, so every caller must pass
     * it, even if only as null.
     */
    class DataBean(
        var video_id: String? = "",
        var video_author_id: String? = "",
        var playUrl: String? = "",
        var video_media_url: String? = "",
        var video_media_size: String? = "",
        var video_duration: Int? = 0,
        var video_horizontal_img: String? = "",
        var trailer_vertical_img: String? = "",
        var video_name: String? = "",
        var video_introduction: String? = "",
        var movie_id: String? = "",
        var movie_type: Int? = 0,
        var movie_name: String? = "",
        var play_movie_id: String? = "",
        var status: Boolean? = false,
        var wish_status: Boolean? = false,
        var prevue_status: Boolean? = false,
        var remind_status: Boolean? = false,
        var user_like_status: Boolean? = false,
        var number_of_likes: Int? = 0,
        var number_of_likes_str: String? = "",
        var number_of_comments: Int? = 0,
        var number_of_comments_str: String? = "",
        var number_of_shares: Int? = 0,
        var number_of_shares_str: String? = "",
        var isOnline_status: Boolean? = false,
        var isSeed_movie_status: Boolean? = false,
        var movie_horizontal_img: String? = "",
        var index: String? = "",
        var exchange_status: Boolean? = false,
        var last_update_time: String? = "",
        var movie_year: String? = "",
        var movie_category:String?="",
        var video_category:String?="",
        var show_collection_status: Boolean? = false,
        var collection:CollectionBean?){
            data class CollectionBean(
                var collection_id:String?="",
                var collection_name:String?="",
                var collection_coord:String?="",
                var collection_video_position:String?="",
                var collection_update_str:String?=""
            )

            // Builds "video_id|movie_id", for example "v1|m9"; a null or empty movie_id gives
            // "v1|null" in both cases.
            fun id():String{
                //初始化Id，方便处理
                var id:String?=""
                if(movie_id!=null&&movie_id!=""){
                    // A null video_id is written by the string template as the text "null".
                    id="$video_id|$movie_id"
                }else{
                    id="$video_id|null"
                }
                return id
            }
    }
}

package com.belrafen.xmoviehall.entity.examine

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 重点提示广告信息实体
 */
@Entity
data class AdvertiseInfoEntity(
    /**广告id*/
    @PrimaryKey
    val ad_id : String,
    val cache_status : Int,
    /** 资源大小*/
    val image_size : String?,
    /** 跳转类型，1.外链 2内链 3.三方应用 */
    val jump_type : Int,
    /** 广告跳转URL*/
    val jump_url : String?,
    /** 广告封面图*/
    val cover_url : String?,
    /** 广告跳转链接*/
    val link_url : String?,
    /** 资源类型 0.图片 1.视频 */
    val resources_type : Int,
    /** 跳过按钮显示时长**/
    val skip_video_duration : Int,
    /** 广告标题**/
    val title : String?,
    /** 视频广告，总时长*/
    val video_duration : Int
)

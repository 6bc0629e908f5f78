package com.belrafen.pumpkin_log.entity

import com.google.gson.annotations.SerializedName

/**
 * 用于装这些日志帧的集合
 * */
class MoviePlayerLoggerFrameEntity {
    //电影标签
    var movieTag: String? = null

    //动作类型
    @SerializedName(value = "a_t")
    var actionType: String? = null

    //cdn盒子地址
    @SerializedName(value = "a_1")
    var cdnIp: String? = null

    //网络运营商名字
    @SerializedName(value = "a_2")
    var ispName: String? = null

    //公网ip
    @SerializedName(value = "a_3")
    var ip: String? = null

    //网络类型
    @SerializedName(value = "a_4")
    var networkType: String? = null

    //播放器模式
    @SerializedName(value = "a_5")
    var viewMode: String? = null

    //电影来源
    @SerializedName(value = "a_6")
    var viewSource: String? = null

    //电影ID
    @SerializedName(value = "a_7")
    var movieId: String? = null

    //电影uri
    @SerializedName(value = "a_8")
    var movieUrl: String? = null

    //pcdn模式
    @SerializedName(value = "a_9")
    var aliPcdn: String? = null

    //在这个实体中具体的操作日志都在这个集合中
    @SerializedName(value = "p")
    var playLog: List<PlayerActionLoggerEntity>? = null

}

package com.belrafen.pumpkin_log.entity

import com.google.gson.annotations.SerializedName

//用于存储通用的一些参数
class PlayerActionLoggerEntity {
    //电影标签
    var movieTag: String? = null

    //跟随着的一些参数
    var moviePlayerLoggerEntity: MoviePlayerLoggerFrameEntity? = null

    //日志记录的时间戳
    @SerializedName(value = "p_0")
    var logRecordTime: String? = null

    //解码类型
    @SerializedName(value = "p_1")
    var decodeType: String? = null


    //当前操作类型
    @SerializedName(value = "p_2")
    var operateType: String? = null

    //当前播放状态
    @SerializedName(value = "p_3")
    var isPlayStatus: String? = null

    //当前缓冲开始时间点
    @SerializedName(value = "p_4")
    var bufferStartTime: String? = null

    //当前缓冲结束时间点
    @SerializedName(value = "p_5")
    var bufferEndTime: String? = null

    //当前开始播放时间点
    @SerializedName(value = "p_6")
    var startPosition: String? = null

    //当前结束播放时间点
    @SerializedName(value = "p_7")
    var endPosition: String? = null

    //当前播放视频总时长
    @SerializedName(value = "p_8")
    var playTotalTime: String? = null

    //错误码
    @SerializedName(value = "p_9")
    var errorCode: String? = null

}

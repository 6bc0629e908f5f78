/*
 * Holds one user action log record for Gson, keyed a_0 to a_5 plus a_t, with the action text and
 * position taken from the constructor.
 */
package com.belrafen.pumpkin_log.entity

import cn.belrafen.base.util_lib.ServerDateUtils

import com.google.gson.annotations.SerializedName
import com.belrafen.pumpkin_log.type.USERACTION

/**
 * The three time fields each read the server clock separately while the object is built, so the
 * start and end times match closely until the caller overwrites them. The status starts at "0".
 */
class UserActionLoggerEntity(actionDetail:String,position : String) {

    /**
     * 当前日志的上报时间
     */
    @SerializedName("a_0")
    var logRecordTime: String? = ServerDateUtils.getServerTime().toString()

    /**
     * 日志上报的动作描述
     */
    @SerializedName("a_1")
    var actionDetail: String? = actionDetail

    /**
     * 当前行为发生的开始时间
     */
    @SerializedName("a_2")
    var actionStartTime: String? = ServerDateUtils.getServerTime().toString()

    /**
     * 当前行为发生的结束时间
     */
    @SerializedName("a_3")
    var actionEndTime: String? = ServerDateUtils.getServerTime().toString()

    /**
     * 当前行为的结果状态，默认为0
     */
    @SerializedName("a_4")
    var actionStatus: String? = "0"


    /**
     * 当前行为发生的位置
     */
    @SerializedName("a_5")
    var actionPosition: String? = position

    /**
     * 日志类型，默认为行为日志
     */
    @SerializedName("a_t")
    var actionType:String? = USERACTION

}

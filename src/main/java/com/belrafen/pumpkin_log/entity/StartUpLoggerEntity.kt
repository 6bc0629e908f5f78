/*
 * Holds one start-up log record that Gson turns into JSON under the short keys a_0 to a_10 plus
 * a_t. Building an instance fills the device and network fields at once. Start kind, start time,
 * push id, GPS and package names stay null until the caller sets them.
 */
package com.belrafen.pumpkin_log.entity

import android.os.Build

import cn.belrafen.base.util_lib.ServerDateUtils
import cn.belrafen.base.util_lib.net.NetworkUtil

import com.google.gson.annotations.SerializedName
import com.belrafen.pumpkin_log.LoggerCommonDataGetter
import com.belrafen.pumpkin_log.type.STARTUP

class StartUpLoggerEntity {

    /**
     * 日志打印的时间
     */
    @SerializedName("a_0")
    var logRecordTime: String? = null

    /**
     * 启动的方式
     */
    @SerializedName("a_1")
    var startKind: String? = null

    /**
     * 应用启动的开始时间
     */
    @SerializedName("a_2")
    var startTime: String? = null

    /**
     * 推送对应的pushID
     */
    @SerializedName("a_3")
    var pushId: String? = null

    /**
     * IP地址
     */
    @SerializedName("a_4")
    var ip: String? = null

    /**
     * 网络类型
     */
    @SerializedName("a_5")
    var networkType: String? = null

    /**
     * GPS地址信息
     */
    @SerializedName("a_6")
    var gps: String? = null

    /**
     * 当前内存总量
     */
    @SerializedName("a_7")
    var totalMemory: String? = null

    /**
     * 当前内存剩余量
     */
    @SerializedName("a_8")
    var freeMemory: String? = null

    /**
     * CPU信息
     */
    @SerializedName("a_9")
    var cpuInfo: String? = null

    /**
     * 应用程序包名
     */
    @SerializedName("a_10")
    var packageNames: String? = null

    /**
     * 日志类型，默认为启动日志
     */
    @SerializedName("a_t")
    var actionType:String? = STARTUP

    /**
     * Runs after every property initializer, so these values replace the nulls above. Each one is
     * read only once, when the object is built, and does not update later.
     */
    init {
        ip = LoggerCommonDataGetter.getIp()
        // Stores the string form of whatever the network state call returns, not the raw value.
        networkType = NetworkUtil.getNetState().toString()
        totalMemory = LoggerCommonDataGetter.getTotalMemory()
        freeMemory = LoggerCommonDataGetter.getFreeMemory()
        cpuInfo = Build.CPU_ABI
        logRecordTime = ServerDateUtils.getServerTime().toString()
    }
}

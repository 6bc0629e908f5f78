package com.belrafen.pumpkin_log.entity

import cn.belrafen.base.util_lib.ServerDateUtils

import com.google.gson.annotations.SerializedName
import com.belrafen.pumpkin_log.LoggerCommonDataGetter

/**
 * 描述：
 * @property actionType String? a_t	用户行为类型。	String3	是。1、直接播放 2、点播 3、下载
 * @property logRecordTime String? a_0	记录时间	String
 * @property cdnIp String? a_1	下载链接IP
 * @property isDownloadStatus String? a_11	下载状态	int	0 下载成功，1 下载中 2  下载失败
 * @property downloadEndTime String? a_10	下载结束时间（毫秒）	long	下载失败的时间也是下载结束时间
 * @property downloadDataAmount String? a_12	下载量	int	字节
 * @property downloadAverageSpeed String? a_13	下载用户的平均速度	int	KB/S
 * @property downloadMode String? a_5	保留字段	String	默认传0
 * @property downloadSource String? a_6	下载来源	String	1 来源用户点击下载，手动下载来源不需要传movie_id以及movie_url,2 来源断点续传 , 3 来源列表刷新 4 下载管理点击重试
 * @property movieId String? a_7	下载movie_id	String	下载时的movie_id
 * @property movieUrl String? a_8	下载movie_url	String	下载时的movie_url
 * @property downloadStartTime String? a_9	下载开始时间（毫秒）	long	用户点击下载或断点续传后，开始下载的时间
 * @property storagaPath String? a_14	存储路径	String	缓存地址，例如：“/data/user/0/com.belrafen.mobile/cache”
 * @property ispName String? a_2	运营商信息
 * @property ip String? a_3	设备的ip
 * @property networkType String? a_4	网络类型
 *
 */
class DownloadLoggerEntity {
    //a_t
    /**
     * a_t	用户行为类型。	String3	是。1、直接播放 2、点播 3、下载
     */
    @SerializedName("a_t")
    private var actionType: String? = null

    //a_0
    /**
     * a_0	记录时间	String
     */
    @SerializedName("a_0")
    private var logRecordTime: String? = null

    //a_1
    /**
     * a_1	IP		下载链接IP
     */
    @SerializedName("a_1")
    var cdnIp: String? = null

    //a_2
    /**
     * a_2	运营商信息	String		运营商ID 例：电信：46011 联通：46001 移动：46000 其他：9999
     */
    @SerializedName("a_2")
    private var ispName: String? = null

    //a_3
    /**
     * a_3	设备的IP	String		获取用户网络的ip
     */
    @SerializedName("a_3")
    private var ip: String? = null

    //a_4
    /**
     * a_4	网络类型	String		1 WIFI网络  2 4G网络
     */
    @SerializedName("a_4")
    var networkType: String? = null

    //a_5
    /**
     * a_5	保留字段	String		默认传0
     */
    @SerializedName("a_5")
    private var downloadMode: String? = null

    //a_6
    /**
     * a_6	下载来源	String		1 来源用户点击下载
     * 2 来源断点续传
     * 3 来源列表刷新
     * 4 下载管理点击重试
     * 手动下载来源不需要传movie_id以及movie_url
     */
    @SerializedName("a_6")
    var downloadSource: String? = null

    //a_7
    /**
     * a_7	下载movie_id	String		下载时的movie_id
     */
    @SerializedName("a_7")
    var movieId: String? = null

    //a_8
    /**
     * a_8	下载movie_url	String	下载时的movie_url
     */
    @SerializedName("a_8")
    var movieUrl: String? = null

    //a_9
    /**
     * a_9	下载开始时间（毫秒）	long	用户点击下载或断点续传后，开始下载的时间
     */
    @SerializedName("a_9")
    var downloadStartTime: String? = null

    //a_10
    /**
     * a_10	下载结束时间（毫秒）	long	下载失败的时间也是下载结束时间
     */
    @SerializedName("a_10")
    var downloadEndTime: String? = null

    //a_11
    /**
     * a_11	下载状态	int	0 下载成功，1 下载中 2  下载失败
     */
    @SerializedName("a_11")
    var isDownloadStatus: String? = null

    //a_12
    /**
     * a_12	下载量	int	字节
     */
    @SerializedName("a_12")
    var downloadDataAmount: String? = null

    //a_13
    /**
     * a_13	下载用户的平均速度	int	KB/S
     */
    @SerializedName("a_13")
    var downloadAverageSpeed: String? = null

    //a_14
    /**
     * a_14	存储路径	String		缓存地址，例如：“/data/user/0/com.belrafen.mobile/cache”
     */
    @SerializedName("a_14")
    var storagaPath: String? = null

    /**
     * Construction fixes the private fields: a_t is always "3" (download) and a_5 is always "0",
     * and nothing shown changes them afterwards. Record time, ISP and IP are read once here, so an
     * entity built early and sent later keeps the values from when it was made.
     */
    init {
        actionType = "3"
        // The time is stored as text because every a_* field here is a String, including the
        // millisecond times a_9 and a_10.
        logRecordTime = ServerDateUtils.getServerTime().toString()
        ispName = LoggerCommonDataGetter.getIspName()
        ip = LoggerCommonDataGetter.getIp()
        downloadMode = "0"
    }
}

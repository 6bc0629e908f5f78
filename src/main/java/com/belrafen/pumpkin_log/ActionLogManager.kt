/*
 * Entry points of the logging module. vclogActionInit stores the common-data provider and then
 * initializes the logger with the batch size and send interval. setStartUpLog picks a start-kind
 * code, fills a startup entity with it, server time and the push id, and passes it to LoggerGlobal
 * for upload. getCurProcessName looks up this process's name from the running processes.
 */
package com.belrafen.pumpkin_log

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.text.TextUtils

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.ServerDateUtils

import com.belrafen.pumpkin_log.entity.StartUpLoggerEntity

/**
 * 获取当前进程的进程名
 */
fun getCurProcessName(context: Context?): String? {
    val pid = Process.myPid()
    if (context != null) {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches this process's pid against each running process; the result is null when no
        // entry matches or context is null.
        for (item in am.runningAppProcesses) {
            if (item.pid == pid) {
                return item.processName
            }
        }
    }
    return null
}

/**
 * 传输参数,类型 MAIN,BACKGROUND,PUSH
 */
fun setStartUpLog(@StartKind kind: String, pushId: String, source: String) {
    var startKinds = source  //渠道启动
    // A non-empty source is used as the start kind unchanged; only an empty one maps kind to a
    // code, so kind "PUSH" with source "" gives "300", and unknown kinds give "0".
    if (TextUtils.isEmpty(source)) {
        when (kind) {
            "MAIN" -> //主动启动
                startKinds = "0"

            "BACKGROUND" -> //后台启动
                startKinds = "1"

            "PUSH" -> //推送启动
                startKinds = "300"

            else ->
                startKinds = "0"
        }
    }
    LogUtil.d("nihao_log", "push id   :   $pushId")
    LogUtil.d("nihao_log", "启动类型   startKinds   ：   $startKinds")
    //启动日志上传
    val startUpEntity = StartUpLoggerEntity()
    startUpEntity.startKind = startKinds
    // Start time comes from server time, not the device clock, and is sent as a string.
    startUpEntity.startTime = ServerDateUtils.getServerTime().toString()
    startUpEntity.pushId = pushId
    // GPS and package names are always sent empty.
    startUpEntity.gps = ""
    startUpEntity.packageNames = ""
    LoggerGlobal.sendStarUpLogger(startUpEntity)
}

/**
 * 日志模块初始化
 *
 * @param sendNum - 单次发送日志的条数
 * @param sendTime - 发送日志的一个间隔时间
 * @param dataProvider - 日志通用数据获取接口
 */
fun vclogActionInit(
    context: Context,
    sendNum: Int,
    sendTime: Int,
    dataProvider: LoggerCommonDataGetter.DataProvider?
) {
    // The provider is stored before the logger is initialized.
    LoggerCommonDataGetter.init(dataProvider)
    LoggerGlobal.initLogger(sendNum, sendTime)
}

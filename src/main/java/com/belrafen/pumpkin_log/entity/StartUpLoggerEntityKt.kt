/*
 * Writes a readable dump of a start-up log record to the debug log, pairing each field name with
 * its JSON key.
 */
@file:JvmName("StartUpLoggerEntityKt")

package com.belrafen.pumpkin_log.entity

import cn.belrafen.base.util_lib.LogUtil

import com.belrafen.pumpkin_log.LoggerGlobal

fun StartUpLoggerEntity.getEntityToStringLog() {
    // Builds one multi-line message under LoggerGlobal.TAG. Null fields print as the text null,
    // and the function returns nothing.
    LogUtil.d(
        LoggerGlobal.TAG, " \n启动日志: " +
                "\nactionType = a_t---->${actionType}" +
                "\nlogRecordTime = a_0---->${logRecordTime}" +
                "\nstartKind = a_1---->${startKind}" +
                "\nstartTime = a_2---->${startTime}" +
                "\npushId = a_3---->${pushId}" +
                "\nip = a_4---->${ip}" +
                "\nnetworkType = a_5---->${networkType}" +
                "\ngps = a_6---->${gps}" +
                "\ntotalMemory = a_7---->${totalMemory}" +
                "\nfreeMemory = a_8---->${freeMemory}" +
                "\ncpuInfo = a_9---->${cpuInfo}" +
                "\npackageNames = a_10---->${packageNames}" +
                "\n------------------------------------------------------"
    )
}

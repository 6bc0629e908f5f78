/*
 * Writes a readable dump of a user action log record to the debug log, choosing the header by log
 * type.
 */
@file:JvmName("UserActionLoggerEntityKt")

package com.belrafen.pumpkin_log.entity

import cn.belrafen.base.util_lib.LogUtil

import com.belrafen.pumpkin_log.LoggerGlobal
import com.belrafen.pumpkin_log.type.USERACTION

fun UserActionLoggerEntity?.getEntityToStringLog() {
    // The receiver may be null, and then every field prints null. A null type is not USERACTION,
    // so it gets the interface-timeout header, as any other type does.
    LogUtil.d(LoggerGlobal.TAG, " " + (if (this?.actionType == USERACTION) "\n行为日志: " else "\n接口请求超时日志: ")
            + "\nactionType = a_t---->${this?.actionType}"
            + "\nlogRecordTime = a_0---->${this?.logRecordTime}"
            + "\nactionDetail = a_1---->${this?.actionDetail}"
            + "\nactionStartTime = a_2---->${this?.actionStartTime}"
            + "\nactionEndTime = a_3---->${this?.actionEndTime }"
            + "\nactionStatus = a_4---->${this?.actionStatus}"
            + "\nactionPosition = a_5---->${this?.actionPosition}"
            + "\n------------------------------------------------------"
    )
}

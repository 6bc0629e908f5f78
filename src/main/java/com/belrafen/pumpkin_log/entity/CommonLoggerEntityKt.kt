/*
 * Builds the common log record at call time from device build fields, channel, device id, user
 * data and the OA header value. Phone, user state and box number come from getters inside one try
 * block, so a throwing getter leaves that value and the ones after it null, and defaults then fill
 * the gaps.
 */
@file:JvmName("CommonLoggerEntityKt")

package com.belrafen.pumpkin_log.entity

import android.os.Build

import com.belrafen.base.library.http.security.HttpHeadersSaver
import com.belrafen.base.library.util.AppUtil
import com.belrafen.pumpkin_log.LoggerCommonDataGetter
import com.belrafen.pumpkin_log.PumpkinLogLibrary

fun createCommonLoggerEntity(): CommonLoggerEntity {
    var phone: String? = null
    var userState: Int? = null
    var boxNumber:String?=null
    try {
        phone = PumpkinLogLibrary.getUserPhone()
        userState = LoggerCommonDataGetter.getUserState()
        boxNumber = LoggerCommonDataGetter.getBoxNumber()
    } catch (e: Exception) {
    }

    // Terminal categories 101 and 106 take the user id from getLogUserIdForXmovie; every other
    // category uses getUserId converted to text.
    val userId = if(PumpkinLogLibrary.getTerminal_category()=="101" || PumpkinLogLibrary.getTerminal_category()=="106"){
        PumpkinLogLibrary.getLogUserIdForXmovie()
    }else{
        PumpkinLogLibrary.getUserId().toString()
    }

    return CommonLoggerEntity(
        t_1 = LoggerCommonDataGetter.getTerminal_category() ?: "",
        t_2 = LoggerCommonDataGetter.isLowRamDeviceValue() ?: "",
        t_3 = Build.MODEL ?: "",
        t_4 = "Android_" + Build.VERSION.RELEASE,
        t_5 = PumpkinLogLibrary.getChannel(),
        t_6 = PumpkinLogLibrary.getDeviceId(),
        t_7 = phone ?: "",
        t_8 = userState ?: 4,
        t_9 = AppUtil.getVersion(),
        t_10 = Build.VERSION.RELEASE ?: "",
        t_11 = boxNumber?:Build.SERIAL,
        t_12 = userId,
        t_13 = HttpHeadersSaver.oaId()
    )
}

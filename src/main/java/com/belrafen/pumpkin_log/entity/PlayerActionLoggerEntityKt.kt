/*
 * Builds one multi-line debug string for a PlayerActionLoggerEntity and writes it through
 * LogUtil.d under LoggerGlobal.TAG. The shared a_t to a_9 fields come from the nested
 * moviePlayerLoggerEntity, followed by the entry's own p_0 to p_9 fields, and each label shows the
 * property name beside its JSON key.
 */
@file:JvmName("PlayerActionLoggerEntityKt")

package com.belrafen.pumpkin_log.entity

import cn.belrafen.base.util_lib.LogUtil
import com.belrafen.pumpkin_log.LoggerGlobal

/**
 * 拼接成字符串并输出日志（实体为空时各项输出为 null）
 * */
fun PlayerActionLoggerEntity?.getEntityToStringLog() {
    // Uses plain let, not ?.let, so the block still runs on a null receiver and every line prints
    // null.
    this.let { playLog ->
        val logStrBuilder = StringBuilder()
        logStrBuilder.run {
            //公共参数
            append(" ")
            append("\n正片播放日志: ")
            // moviePlayerLoggerEntity can be null even when the entry is not; then all a_ lines
            // print null.
            append("\nactionType = a_t---->").append(playLog?.moviePlayerLoggerEntity?.actionType)
            append("\ncdnIp = a_1---->").append(playLog?.moviePlayerLoggerEntity?.cdnIp)
            append("\nispName = a_2---->").append(playLog?.moviePlayerLoggerEntity?.ispName)
            append("\nip = a_3---->").append(playLog?.moviePlayerLoggerEntity?.ip)
            append("\nnetworkType = a_4---->").append(playLog?.moviePlayerLoggerEntity?.networkType)
            append("\nviewMode = a_5---->").append(playLog?.moviePlayerLoggerEntity?.viewMode)
            append("\nviewSource = a_6---->").append(playLog?.moviePlayerLoggerEntity?.viewSource)
            append("\nmovieId = a_7---->").append(playLog?.moviePlayerLoggerEntity?.movieId)
            append("\nmovieUrl = a_8---->").append(playLog?.moviePlayerLoggerEntity?.movieUrl)
            append("\naliPcdn = a_9---->").append(playLog?.moviePlayerLoggerEntity?.aliPcdn)
            append("\n   ")

            //具体日志参数
            append("\nlogRecordTime = p_0---->").append(playLog?.logRecordTime)
            // Keys match the @SerializedName values on PlayerActionLoggerEntity, so log lines can
            // be matched against uploaded JSON.
            append("\ndecodeType = p_1---->").append(playLog?.decodeType)
            append("\noperateType = p_2---->").append(playLog?.operateType)
            append("\nisPlayStatus = p_3---->").append(playLog?.isPlayStatus)
            append("\nbufferStartTime = p_4---->").append(playLog?.bufferStartTime)
            append("\nbufferEndTime = p_5---->").append(playLog?.bufferEndTime)
            append("\nstartPosition = p_6---->").append(playLog?.startPosition)
            append("\nendPosition = p_7---->").append(playLog?.endPosition)
            append("\nplayTotalTime = p_8---->").append(playLog?.playTotalTime)
            append("\nerrorCode = p_9---->").append(playLog?.errorCode)
            append("\n------------------------------------------------------")
        }
        // Logged in one call so the entry stays in one block.
        LogUtil.d(LoggerGlobal.TAG, logStrBuilder.toString())
    }
}

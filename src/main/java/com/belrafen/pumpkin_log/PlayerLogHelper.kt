/*
 * Builds playback action log records and hands them to LoggerGlobal.sendPlayerActionLogger.
 * createMoviePlayerLoggerEntity stores one frame of network and movie details in the object's
 * single shared field. Each createPlayerLog call then wraps one player action together with that
 * frame. The frame must be created first, or log calls are dropped. The two createPlayerLog
 * overloads differ only in where the decode type comes from.
 */
package com.belrafen.pumpkin_log

import cn.belrafen.base.util_lib.ServerDateUtils
import com.belrafen.pumpkin_log.entity.MoviePlayerLoggerFrameEntity
import com.belrafen.pumpkin_log.entity.PlayerActionLoggerEntity

object PlayerLogHelper {

    /**
     * Holds the frame for the current movie; each createMoviePlayerLoggerEntity call replaces it,
     * so later logs point at the most recent one.
     */
    private var moviePlayerLoggerFrame: MoviePlayerLoggerFrameEntity? = null

    fun createMoviePlayerLoggerEntity(
        actionType: String, cdnIp: String, ispName: String, ip: String, networkType: String,
        viewMode: String, viewSource: String, movieId: String, movieUrl: String,
        aliPcdn: String
    ) {
        // A new entity is built rather than mutating the old one, so records already sent keep the
        // frame they were given.
        val entity = MoviePlayerLoggerFrameEntity()
        entity.actionType = actionType
        entity.cdnIp = cdnIp
        entity.ispName = ispName
        entity.ip = ip
        entity.networkType = networkType
        entity.viewMode = viewMode
        entity.viewSource = viewSource
        entity.movieId = movieId
        entity.movieUrl = movieUrl
        //pcdn的信息
        entity.aliPcdn = aliPcdn
        // From here on, every createPlayerLog call attaches this frame until the next replacement.
        moviePlayerLoggerFrame = entity
    }

    /**
     * 解码类型固定为 "0"
     */
    fun createPlayerLog(
        action: String,
        playTotalTime: Long,
        bufferStartTime: Long = 0,
        bufferEndTime: Long = 0,
        seekStartPosition: Long = 0,
        seekToPosition: Long = 0,
        errorMessage: String = ""
    ) {
        // Until a frame exists, the call returns without sending anything or reporting an error.
        if (moviePlayerLoggerFrame == null) return
        val playerActionLoggerEntity = PlayerActionLoggerEntity()
        playerActionLoggerEntity.decodeType = "0"
        playerActionLoggerEntity.operateType = action
        //操作类型为 "6" 时记为失败
        if (action.equals("6")) {
            // For example, action "6" gives "0", and any other action, such as "3", gives "1".
            playerActionLoggerEntity.isPlayStatus = "0"
        } else {
            playerActionLoggerEntity.isPlayStatus = "1"
        }
        // Numbers are sent as decimal strings, so omitted buffer or seek values appear as "0".
        playerActionLoggerEntity.bufferStartTime = bufferStartTime.toString()
        playerActionLoggerEntity.bufferEndTime = bufferEndTime.toString()
        playerActionLoggerEntity.startPosition = seekStartPosition.toString()
        playerActionLoggerEntity.endPosition = seekToPosition.toString()
        playerActionLoggerEntity.playTotalTime = playTotalTime.toString()
        // The record time comes from ServerDateUtils.getServerTime when this call runs, not from
        // the caller.
        playerActionLoggerEntity.logRecordTime = ServerDateUtils.getServerTime().toString()
        playerActionLoggerEntity.errorCode = errorMessage
        playerActionLoggerEntity.moviePlayerLoggerEntity = moviePlayerLoggerFrame
        // The !! relies on the null check at the top of the method.
        playerActionLoggerEntity.movieTag = moviePlayerLoggerFrame!!.movieTag.toString()
        LoggerGlobal.sendPlayerActionLogger(playerActionLoggerEntity)
    }

    /**
     * 指定解码类型
     */
    fun createPlayerLog(
        action: String,
        decodeType: String,
        playTotalTime: Long,
        bufferStartTime: Long = 0,
        bufferEndTime: Long = 0,
        seekStartPosition: Long = 0,
        seekToPosition: Long = 0,
        errorMessage: String = ""
    ) {
        // Same steps as the other overload, except that decodeType is taken from the caller
        // instead of fixed at "0".
        if (moviePlayerLoggerFrame == null) return
        val playerActionLoggerEntity = PlayerActionLoggerEntity()
        playerActionLoggerEntity.decodeType = decodeType
        playerActionLoggerEntity.operateType = action
        //操作类型为 "6" 时记为失败
        if (action.equals("6")) {
            playerActionLoggerEntity.isPlayStatus = "0"
        } else {
            playerActionLoggerEntity.isPlayStatus = "1"
        }
        playerActionLoggerEntity.bufferStartTime = bufferStartTime.toString()
        playerActionLoggerEntity.bufferEndTime = bufferEndTime.toString()
        playerActionLoggerEntity.startPosition = seekStartPosition.toString()
        playerActionLoggerEntity.endPosition = seekToPosition.toString()
        playerActionLoggerEntity.playTotalTime = playTotalTime.toString()
        playerActionLoggerEntity.logRecordTime = ServerDateUtils.getServerTime().toString()
        playerActionLoggerEntity.errorCode = errorMessage
        playerActionLoggerEntity.moviePlayerLoggerEntity = moviePlayerLoggerFrame
        playerActionLoggerEntity.movieTag = moviePlayerLoggerFrame!!.movieTag.toString()
        LoggerGlobal.sendPlayerActionLogger(playerActionLoggerEntity)
    }
}

/*
 * Records player tracking events. Each public event method reads the cumulative watch time on the
 * caller's thread, then queues a task that calls createPlayLog with that event's numeric operation
 * type. playTotalTime is shared mutable state: addTotalTime adds the finished segment to it,
 * resetTotalTime and setPlayTotalTime overwrite it, and the start event also builds a movie entity
 * from playType, viewSource and network data before logging type 0. Because the total is read
 * before submitting, each event reports the value at call time, not when the task runs.
 */
package com.belrafen.xmoviehall.utils.log

import cn.belrafen.base.util_lib.LogUtil
import com.belrafen.base.library.util.SingleThreadExecutor
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.entity.ListDataSource
import com.belrafen.pumpkin_log.PlayerLogHelper
import com.belrafen.xmoviehall.application.PumpkinApplication
import com.belrafen.xmoviehall.utils.DeviceUtils
import com.belrafen.xmoviehall.utils.NetworkUtil
import java.net.InetAddress
import java.net.URL
import kotlin.jvm.JvmStatic

/**
 * 播放埋点工厂类
 */
object PlayerLogCreater {
    /**
     * Watch time carried over from earlier segments. If addTotalTime is not called before the
     * player's look time is cleared (startPlayLogNumber0 and stopPlayLogNumber9 clear it), that
     * segment's time is not carried into later totals.
     */
    private var playTotalTime: Int = 0
    
    /**
     * Passed first to createMoviePlayerLoggerEntity on start; stays "1" until setPlayType changes
     * it.
     */
    private var playType = "1"
    /**
     * Set by bindViewSource and only read when the start entity is built.
     */
    private var viewSource: String = ""
    
    private fun createPlayLog(
        operateType: Int,//埋点 序号
        playTotalTime: Int, //总播放时间
        bufferStartTime: Long = 0L, //buffer开始时间
        bufferEndTime: Long = 0L, //buffer结束时间
        seekStartPosition: Int = 0, //拖动前位置
        seekToPosition: Int = 0, //拖动位置
        errorMessage: String = ""
    ) {
        //播放总时间为0，而且类型为8，则不记录
        if (playTotalTime <= 0 && operateType == 8) {
            return
        }
        val mErrorMessage =
            if (errorMessage == "") {
                //当异常信息为空的时候，则传 错误码为0
                "0"
            } else {
                errorMessage
            }
        // Ints are widened to Long for the helper. For example, a seek from 1200 to 5000 with a
        // total of 150 sends "1", 150, 0, 0, 1200, 5000, "0".
        PlayerLogHelper.createPlayerLog(
            operateType.toString(),
            playTotalTime.toLong(),
            bufferStartTime,
            bufferEndTime,
            seekStartPosition.toLong(),
            seekToPosition.toLong(),
            mErrorMessage
        )
        // The debug line shows only the type and the total, not the buffer, seek or error fields.
        LogUtil.d(
            "zmq_log_debug",
            "operateType:$operateType     playTotalTime：$playTotalTime    "
        )
    }
    
    /**
     * 内部封装一个计算总播放长度的方法，
     * 总时间 = 当前观看累计时间+之前累计的时间
     */
    private fun getAllTotalTime(): Int {
        // For example, a look time of 30 plus a stored 120 gives 150. playTotalTime itself is not
        // changed here.
        return SinglePlayerLibrary.getLookTime() + playTotalTime
    }
    
    private fun submit(runnable: Runnable) {
        // Hands the task to SingleThreadExecutor, so createPlayLog and the host lookup run there
        // instead of inside the calling method.
        SingleThreadExecutor.submit(runnable)
    }
    
    /**
     * 将本次观看时长添加到播放总时长
     */
    fun addTotalTime() {
        // Adds the current look time to the stored total, so 120 + 30 becomes 150. Calling it
        // twice before the look time is cleared counts the segment twice.
        playTotalTime += SinglePlayerLibrary.getLookTime()
    }
    
    fun bindViewSource(viewSource: String) {
        LogUtil.d(TAG, "bindViewSource $viewSource")
        PlayerLogCreater.viewSource = viewSource
    }
    
    fun bufferLogNumber5(
        bufferStartTime: Long,
        bufferEndTime: Long
    ) {
        // Captured before submit, so the buffer event (type 5) reports the total at the moment the
        // buffering ended.
        val allTotalTime = getAllTotalTime()
        submit(Runnable {
            createPlayLog(
                operateType = 5,
                playTotalTime = allTotalTime,
                bufferStartTime = bufferStartTime,
                bufferEndTime = bufferEndTime
            )
        })
    }
    
    /**
     * 切换清晰度，在子线程异步处理
     */
    fun changeDefinitionLogNumber11() {
        val allTotalTime = getAllTotalTime()
        submit(Runnable {
            createPlayLog(
                operateType = 11,
                playTotalTime = allTotalTime
            )
        })
    }
    
    fun completePlayLogNumber8() {
        // For type 8, createPlayLog drops the event when this total is 0 or less.
        val allTotalTime = getAllTotalTime()
        submit(Runnable {
            createPlayLog(
                operateType = 8,
                playTotalTime = allTotalTime
            )
        })
    }
    
    fun errorLogNumber6(errorCode: String) {
        // An empty errorCode is sent as "0" by createPlayLog.
        val allTotalTime = getAllTotalTime()
        submit(Runnable {
            createPlayLog(
                operateType = 6,
                playTotalTime = allTotalTime,
                errorMessage = errorCode
            )
        })
    }
    
    /**
     * 获取播放打点区间的总时间
     */
    fun getPlayTotalTime(): Int {
        // Returns only the stored part, without the current look time that getAllTotalTime adds.
        return playTotalTime
    }
    
    fun otherStopPlayLogNumber7() {
        val allTotalTime = getAllTotalTime()
        submit(Runnable {
            createPlayLog(
                operateType = 7,
                playTotalTime = allTotalTime
            )
        })
    }
    
    fun pauseLogNumber2() {
        val allTotalTime = getAllTotalTime()
        submit(Runnable {
            createPlayLog(
                operateType = 2,
                playTotalTime = allTotalTime
            )
        })
    }
    
    /**
     * 重置播放总时间
     */
    fun resetTotalTime() {
        // Later totals then equal the player's look time alone.
        playTotalTime = 0
    }
    
    fun resumeLogNumber3() {
        val allTotalTime = getAllTotalTime()
        submit(Runnable {
            createPlayLog(
                operateType = 3,
                playTotalTime = allTotalTime
            )
        })
    }
    
    
    /**
     * 拖动（跳转）埋点
     */
    fun seekLogNumber1(
        seekStartPosition: Int,
        seekToPosition: Int
    ) {
        // Positions are passed through unchanged and are widened to Long in createPlayLog.
        val allTotalTime = getAllTotalTime()
        submit(Runnable {
            createPlayLog(
                operateType = 1,
                playTotalTime = allTotalTime,
                seekStartPosition = seekStartPosition,
                seekToPosition = seekToPosition
            )
        })
    }
    
    
    /**
     * Overwrites the accumulated value with no check on sign.
     */
    fun setPlayTotalTime(playTotalTime: Int) {
        PlayerLogCreater.playTotalTime = playTotalTime
    }
    
    
    fun setPlayType(playType: String) {
        PlayerLogCreater.playType = playType
    }
    
    
    fun signChangeDefinitionTipLogNumber13() {
        val allTotalTime = getAllTotalTime()
        submit(Runnable {
            createPlayLog(
                operateType = 13,
                playTotalTime = allTotalTime
            )
        })
    }
    
    fun signPlayFixTipLogNumber14() {
        val allTotalTime = getAllTotalTime()
        submit(Runnable {
            createPlayLog(
                operateType = 14,
                playTotalTime = allTotalTime
            )
        })
    }
    
    /**
     * 开始播放埋点
     */
    fun startPlayLogNumber0() {
        // Runs before getAllTotalTime is read below, so the start event's total is taken after the
        // look time is cleared.
        SinglePlayerLibrary.clearLookTime()
        // Prefers mDataSource and falls back to mListDataSource. If both are null, no start entity
        // or type 0 event is produced.
        val mDataSource: DataSource? = if (SinglePlayerLibrary.mDataSource != null) {
            SinglePlayerLibrary.mDataSource
        } else {
            null
        } ?: if (SinglePlayerLibrary.mListDataSource != null) {
            SinglePlayerLibrary.mListDataSource
        } else {
            null
        }
        if (mDataSource == null) {
            return
        }
        var originUrl = ""
        var movieId = ""
        
        // A list source gives the URL and id of its current item. A single source gives
        // playUrlFromService and sid, with null turned into an empty string.
        if (mDataSource is ListDataSource) {
            originUrl = mDataSource.getCurrentPlayUrl()
            movieId = mDataSource.getCurrentMovieId()
        } else {
            originUrl = mDataSource.playUrlFromService ?: ""
            movieId = mDataSource.sid ?: ""
        }
        
        val allTotalTime = getAllTotalTime()
        LogUtil.d(TAG, "startPlayLogNumber0")
        submit(Runnable {
            // domain stays empty when the URL is empty or the lookup throws.
            var domain = ""
            if (originUrl.isNotEmpty()) {
                if (originUrl.startsWith("file:")) {
                    //播放离线视频时域名设置为 localhost
                    domain = "localhost"
                } else {
                    try {
                        val uri = URL(originUrl)
                        // Resolves the URL's host by DNS on the executor thread and stores the
                        // numeric IP text, not the host name.
                        val hostAddress = InetAddress.getByName(uri.host).hostAddress
                        domain = hostAddress
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // The entity is built in the same task, immediately before the type 0 event is
            // created.
            PlayerLogHelper.createMoviePlayerLoggerEntity(
                playType,
                domain,
                DeviceUtils.getOperatorName(PumpkinApplication.getInstance()),
                NetworkUtil.getLocalIPV4Address(),
                cn.belrafen.base.util_lib.net.NetworkUtil.getNetState().toString(),
                "0",
                viewSource,
                movieId,
                originUrl,
                "0"
            )
            createPlayLog(
                operateType = 0,
                playTotalTime = allTotalTime
            )
        })
    }
    
    /**
     * 停止播放埋点
     */
    @JvmStatic
    fun stopPlayLogNumber4() {
        // Unlike stopPlayLogNumber9, this stop event leaves the look time as it is.
        val allTotalTime = getAllTotalTime()
        submit(Runnable {
            createPlayLog(
                operateType = 4,
                playTotalTime = allTotalTime
            )
        })
    }
    
    /**
     * 停止播放埋点，并清空观看时长
     */
    fun stopPlayLogNumber9() {
        val allTotalTime = getAllTotalTime()
        submit(Runnable {
            createPlayLog(
                operateType = 9,
                playTotalTime = allTotalTime
            )
            // The look time is cleared inside the queued task after logging, so it is cleared
            // later than the total was captured.
            SinglePlayerLibrary.clearLookTime()
        })
    }
    
    /**
     * Used as the debug log tag in bindViewSource and startPlayLogNumber0.
     */
    val TAG = PlayerLogCreater::class.java.simpleName
}

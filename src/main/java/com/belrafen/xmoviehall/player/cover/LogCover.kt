/*
 * Turns player events into playback log reports through PlayerLogCreater and draws no visible view
 * of its own. A start report is sent when a play-start event carries a new sid. The stored sid is
 * cleared on completion or through clearCacheId, so the same video can be reported again. The two
 * enable flags each suppress one report and then reset themselves. Errors are reported with their
 * int_arg1 code.
 */
package com.belrafen.xmoviehall.player.cover

import android.content.Context
import android.os.Bundle
import android.view.View
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.xmoviehall.utils.PkLog
import com.belrafen.xmoviehall.utils.log.PlayerLogCreater

/**
 * 播放日志埋点
 */
class LogCover(context: Context, var viewSource:String?, val playType: String) : BaseCover(context) {
    //为true时，停止播放事件会发送结束播放的埋点
    var enableCompleteReport: Boolean = true

    /**
     * When false, the next seek event is not reported and the flag resets to true, so each false
     * suppresses exactly one seek.
     */
    var enableSeekReport: Boolean = true

    /**
     * While true, pause events are reported as the other-stop log instead of the pause log.
     */
    var isInBackground: Boolean = false

    val TAG = "LogCoverTag"

    var isComplete: Boolean = false

    var isStart: Boolean = false

    var isNeedStartPlay: Boolean = false
    /**
     * Holds only the sid of the last reported start, which is used to skip duplicates.
     */
    private var dataSource: DataSource = DataSource()

    fun changeViewSource(viewSource:String) {
        this.viewSource = viewSource
    }

    /**
     * An empty view, because this cover only reacts to events.
     */
    override fun onCreateCoverView(context: Context?): View {
        return View(context)

    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {

    }

    fun clearCacheId() {
        dataSource.sid = ""
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99005 -> {
                if (isInBackground){
                    PlayerLogCreater.otherStopPlayLogNumber7()
                    return
                }
                PlayerLogCreater.pauseLogNumber2()
            }
            -99011 -> {

                if (bundle == null) {
                    return
                }

                val pos = bundle.getLong("long_data")
                val duration = bundle.getLong("long_arg1")
                PlayerLogCreater.bufferLogNumber5(pos,duration)
            }
            -99013 -> {

                if (bundle == null) {
                    return
                }
                val newSeek = bundle.getInt("int_data")
                val oldSeek = bundle.getInt("int_arg1")
                if(enableSeekReport) {
                    PlayerLogCreater.seekLogNumber1(oldSeek,newSeek)
                }else{
                    enableSeekReport = true
                }
            }
            -99006 -> {
                PlayerLogCreater.resumeLogNumber3()
            }

            -99016 -> {

                if (enableCompleteReport) {
                    PlayerLogCreater.completePlayLogNumber8()

                }
                // Clearing the sid lets a replay of the same source send a fresh start report.
                dataSource.sid = null
                enableCompleteReport = true
                SinglePlayerLibrary.clearLookTime()
            }

            -99018 -> {
                enableCompleteReport = true
                val mDataSource = SinglePlayerLibrary.mDataSource ?: return
                //相同的Sid不发送日志
                if(!mDataSource.sid.isNullOrEmpty() && mDataSource.sid == dataSource.sid){
                    return
                }
                dataSource.sid = mDataSource.sid
                startPlayLog()
            }
        }

    }

    /**
     * 根据条件判断开始播放日志
     */
    private fun startPlayLog(){
        PkLog.d(TAG,"startPlayLog  viewSource  ：  $viewSource  " )
        viewSource?.apply {
             PlayerLogCreater.bindViewSource(this)
        }
        PlayerLogCreater.setPlayType(playType)
        PlayerLogCreater.startPlayLogNumber0()
    }

    override fun onReceiverBind() {
        super.onReceiverBind()
        PkLog.d(TAG, "onReceiverBind")
    }


    override fun onReceiverUnBind() {
        super.onReceiverUnBind()

        PkLog.d(TAG, "onReceiverUnBind")

    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        // A missing bundle is reported as code 0.
        val code = if (bundle != null) bundle.getInt("int_arg1") else 0
        PlayerLogCreater.errorLogNumber6(code.toString())
    }

}

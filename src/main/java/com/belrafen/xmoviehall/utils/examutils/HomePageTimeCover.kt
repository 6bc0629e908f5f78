/*
 * Shows the playback time as a player cover. It inflates a rounded grey TextView, resets it to
 * zeros and, on each timer tick, writes current/duration while the isRightStatus flag allows.
 * Player events set or clear that flag. One event seeks to zero and resumes, and another resets a
 * start position near the end to zero. On attach the flag turns true if the state getter reports
 * either of two states.
 */
package com.belrafen.xmoviehall.utils.examutils

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.belrafen.base.util_lib.PlayerTimeFormatUtil
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.xmoviehall.R

/**
 * 用于显示播放时间
 */
class HomePageTimeCover (context : Context?) : BaseCover(context), OnTimerUpdateListener {
    private lateinit var timeStrTextView : TextView
    /**
     * Gate for onTimerUpdate, set by the attach check or by player events.
     */
    private var isRightStatus = false
    private var replayListener: OnReplayListener? = null

    fun getReplayListener(): OnReplayListener? {
        return replayListener
    }

    override fun onCreateCoverView(context: Context?): View {
        //创建显示内容
        val timeStrView = LayoutInflater.from(context).inflate(R.layout.cover_home_page_time,null)
        // lateinit: resetStatus and onTimerUpdate throw if called before this view is created.
        timeStrTextView = timeStrView.findViewById(R.id.cover_home_page_time_view)
        timeStrTextView.background = ShapeFactory.newInstance(getDp2Float(2),
                this.context.resources.getColor(R.color.color_444444)
        )
        return timeStrView
    }
    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        resetStatus()
        //刚开始，需要渲染
        playerStateGetter?.let {
            val state = it.state
            if (state == 3
                    || state == 4) {
                isRightStatus = true
            }
        }
    }
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99050,
            -99007,
            -99001 -> {
                // These codes block ticks and show zeros; -99005 below only blocks them and keeps
                // the last text.
                isRightStatus = false
                resetStatus()
            }

            -99018,
            -99015,
            -99006,
            -99004 -> {
                isRightStatus = true
            }
            //从头重播
            -99016 -> {
                // Seeks to 0 ms, tells any replay listener, then resumes.
                requestSeek(0)
                replayListener?.onStartReplay()
                SinglePlayerLibrary.resume()
            }
            -99005 -> {
                isRightStatus = false
            }
        }

        // Checked after the when, so the flag is already true. With startPos 95000 and duration
        // 100000, |−5000| < 10000 resets the start to 0, and startPos 80000 stays. Because of abs,
        // a start up to 10 s past the end also resets.
        if (eventCode == -99018) {
            val dataSource = SinglePlayerLibrary.mDataSource ?: return
            val startPosition = dataSource.startPos
            val durationPosition = SinglePlayerLibrary.getDuration()
            //起播位置距片尾不足10秒时，起播位置重置为0
            if (Math.abs(startPosition - durationPosition)<10*1000L) {
                SinglePlayerLibrary.setStartPosition(0)
            }
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {

    }

    fun resetStatus() {
        timeStrTextView.text = "00:00/00:00"
    }

    override fun onTimerUpdate(curr: Int, duration: Int, bufferPercentage: Int) {
        // A tick arriving while the flag is false is dropped, and the label keeps its last text.
        if (!isRightStatus) return
        val currentTimeStr = PlayerTimeFormatUtil.formatMillisecondTimeStr(curr)
        val durationTimeStr = PlayerTimeFormatUtil.formatMillisecondTimeStr(duration)
        val timeStr = "$currentTimeStr/$durationTimeStr"
        timeStrTextView.text = timeStr
    }


    interface OnReplayListener {

        fun onStartReplay()
    }


    /**
     * 设置重播监听
     */
    open fun setReplayListener(replayListener: OnReplayListener?) {
        // A null listener leaves replay doing only the seek and resume.
        this.replayListener = replayListener
    }
}

/*
 * A narrate-mode cover that shows a play icon while paused, toggles playback on a single tap, and
 * reports double taps, network changes and play or pause toggles to its host. Event -99005 shows
 * the icon and -99006 or -99004 hides it, while bind and unbind resync the icon with
 * SinglePlayerLibrary. Network callbacks arrive from PumpkinNetObserved between attach and detach.
 * netChange resumes or pauses the shared player directly. The wifi and mobile callbacks are
 * forwarded to VideoNarrateCoverListener only after the current type is rechecked.
 */
package com.belrafen.xmoviehall.activity.commentary.cover

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.base.player.touch.OnTouchGestureListener
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.net.PumpkinNetObserved
import com.belrafen.xmoviehall.player.NetObserver

class VideoNarrateCover(context: Context) : BaseCover(context), OnTimerUpdateListener, OnTouchGestureListener, NetObserver {
    lateinit var icon_video_narrate_play: ImageView

    /**
     * The icon is cached during inflation, so it is ready before any event arrives.
     */
    override fun onCreateCoverView(context: Context?): View {
        var parent = LayoutInflater.from(context).inflate(R.layout.video_narrate_cover_layout, null)
        icon_video_narrate_play = parent.findViewById(R.id.icon_video_narrate_play) as ImageView
        return parent
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            // player event that shows the play icon
            -99005 -> {
                if (icon_video_narrate_play != null && icon_video_narrate_play.visibility != View.VISIBLE){
                    icon_video_narrate_play.visibility = View.VISIBLE
                }
            }
            // player events that hide the play icon
            -99006,
            -99004 -> {
                if (icon_video_narrate_play != null && icon_video_narrate_play.visibility == View.VISIBLE){
                    icon_video_narrate_play.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only ever shows the icon here, when the shared player is already in state 4;
     * onReceiverUnBind hides it.
     */
    override fun onReceiverBind() {
        super.onReceiverBind()
        updatePlayIconStatus()
    }

    /**
     * Unbinding always hides the icon.
     */
    override fun onReceiverUnBind() {
        if (icon_video_narrate_play != null){
            icon_video_narrate_play.visibility = View.GONE
        }
    }

    private fun updatePlayIconStatus(){
        // state 4: paused
        if (SinglePlayerLibrary.getState() == 4){
            icon_video_narrate_play.visibility = View.VISIBLE
        }
    }

    interface VideoNarrateCoverListener{
        fun nowNetIsWifi()
        fun nowNetIsMobile()
        fun doubleClickLike()
    }

    /**
     * Null until set; every use is a safe call, so without a listener these events are dropped.
     */
    private var videoNarrateCoverListener: VideoNarrateCoverListener ?= null

    fun getVideoNarrateCoverListener(): VideoNarrateCoverListener? {
        return videoNarrateCoverListener
    }

    fun setVideoNarrateCoverListener(listener:VideoNarrateCoverListener?){
        videoNarrateCoverListener = listener
    }

    override fun onTimerUpdate(curr: Int, duration: Int, bufferPercentage: Int) {

    }

    /**
     * Acts on SinglePlayerLibrary directly, not through requestResume or requestPause. It only
     * moves state 4 to playing or state 3 to paused.
     */
    override fun netChange(available:Boolean) {
        if (available){
            // 网络好的情况下的统一处理
            if (SinglePlayerLibrary.getState() == 4){
                SinglePlayerLibrary.resume()
            }
        }else {
            // 网络差的情况下的统一处理
            if (SinglePlayerLibrary.getState() == 3){
                SinglePlayerLibrary.pause()
            }
        }
    }

    override fun nowNetIsWifi() {
        // Rechecks the current type, so only "1" is forwarded.
        if (PumpkinNetObserved.getInstance().getNowNetType() != "1"){
            return
        }
        videoNarrateCoverListener?.nowNetIsWifi()
    }

    override fun nowNetIsMobile() {
        // Only forwarded when the current type is "0".
        if (PumpkinNetObserved.getInstance().getNowNetType() != "0"){
            return
        }
        videoNarrateCoverListener?.nowNetIsMobile()
    }

    override fun onDown(event: MotionEvent?) {
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float) {
    }

    override fun onLongPress(event: MotionEvent?) {
    }

    override fun onSingleTapUp(event: MotionEvent?) {
    }

    override fun onEndGesture() {
    }

    override fun onSingleTapConfirm(event: MotionEvent?) {
        clickScreen()
    }

    /**
     * A double tap never toggles playback here.
     */
    override fun onDoubleTap(event: MotionEvent?) {
        // 点赞
        videoNarrateCoverListener?.doubleClickLike()
    }

    /**
     * Both calls in clickScreen pass false for isUserClick.
     */
    private var onPlayOrPause:((isPlay:Boolean, isUserClick:Boolean) -> Unit)?= null

    fun setOnPlayOrPause(onPlayOrPause: (isPlay: Boolean, isUserClick: Boolean) -> Unit) {
        this.onPlayOrPause = onPlayOrPause
    }

    // state 4: paused, state 3: playing
    private fun clickScreen(){
        // Resumes from state 4 and pauses from state 3, hiding or showing the icon to match. Other
        // states do nothing and fire no callback.
        if (getPlayerStateGetter() != null && getPlayerStateGetter()!!.state == 4){
            requestResume(null)
            onPlayOrPause?.invoke(true, false)
            icon_video_narrate_play.visibility = View.GONE
            return
        }
        if (getPlayerStateGetter() != null && getPlayerStateGetter()!!.state == 3){
            requestPause(null)
            onPlayOrPause?.invoke(false, false)
            icon_video_narrate_play.visibility = View.VISIBLE
        }
    }

    private fun netChangeGood(){
    }

    /**
     * Must stay paired with removeNetObserver in onCoverDetachedToWindow.
     */
    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        PumpkinNetObserved.getInstance().addNetObserverUpdate(this)
    }

    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
        PumpkinNetObserved.getInstance().removeNetObserver(this)
    }
}

/*
 * A minimal tap-to-toggle cover: a single or double tap pauses the shared SinglePlayerLibrary when
 * it is playing and resumes it otherwise. It calls the library directly instead of sending
 * requests through the cover. Its icon is looked up once the view is created, hidden on events
 * -99006 and -99004 and shown on -99005. All other gesture callbacks are ignored. COVER_PLAY is
 * the string key the companion exposes for this cover.
 */
package com.belrafen.xmoviehall.activity.commentary.cover

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.base.player.touch.OnTouchGestureListener
import com.belrafen.xmoviehall.R

class PlayCover(context: Context) : BaseCover(context), OnTouchGestureListener {

    override fun onCreateCoverView(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.cover_play, null, false)
    }

    private lateinit var ivPlayer: ImageView

    override fun onCoverViewCreated() {
        super.onCoverViewCreated()
        // ivPlayer is only assigned here, so onPlayerEvent must not run before onCoverViewCreated.
        ivPlayer = getView().findViewById(R.id.icon_video_narrate_play)
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
    }


    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            // player events that hide the play icon
            -99006, -99004 -> {
                ivPlayer.visibility = View.INVISIBLE
            }
            // player event that shows the play icon
            -99005 -> {
                ivPlayer.visibility = View.VISIBLE
                ivPlayer.setImageResource(R.drawable.icon_prevue_play_pause)
            }
        }
    }

    override fun onSingleTapUp(event: MotionEvent?) {
    }

    override fun onDown(event: MotionEvent?) {
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float) {
    }

    override fun onLongPress(event: MotionEvent?) {

    }

    override fun onEndGesture() {

    }

    override fun onSingleTapConfirm(event: MotionEvent?) {
        pauseAndPlay()
    }

    override fun onDoubleTap(event: MotionEvent?) {
        pauseAndPlay()
    }

    /**
     * 暂停或播放
     */
    private fun pauseAndPlay() {
        // Any state that is not playing, including one that has not started, leads to resume().
        if(SinglePlayerLibrary.isPlaying()){
            SinglePlayerLibrary.pause()
        }else {
            SinglePlayerLibrary.resume()
        }
    }

    companion object {
        val COVER_PLAY = "cover_play"
    }
}

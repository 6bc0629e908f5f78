/*
 * Keeps a bottom progress bar in step with timer ticks and seeks the shared player when the user
 * moves the bar. onTimerUpdate pushes the percent and duration in through
 * setProgressWithoutTouched, and the listener turns a touched percent back into a time.
 */
package com.belrafen.xmoviehall.activity.commentary.cover

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.view.VideoProgressView

class ProgressCover(context: Context) : BaseCover(context), OnTimerUpdateListener {

    override fun onCreateCoverView(context: Context?): View {
        return LayoutInflater.from(context).inflate(R.layout.cover_progress, null, false)
    }

    private lateinit var bottomProgressBar: VideoProgressView

    override fun onCoverViewCreated() {
        super.onCoverViewCreated()
        bottomProgressBar = view.findViewById(R.id.bottom_progress_bar)
        bottomProgressBar.progressListener = (object : VideoProgressView.ProgressListener {
            override fun onProgress(progress: Float) {
                // Seeks only once the duration is known; for example, 25 percent of 200000 gives
                // 50000.
                if (SinglePlayerLibrary.get().getDuration() > 0) {
                    val time = (progress / 100 * SinglePlayerLibrary.get().getDuration()).toInt()
                    SinglePlayerLibrary.get().seekTo(time)
                }
            }
        })
    }

    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
        // Detaching resets the bar to zero, so a reused cover starts empty.
        bottomProgressBar.setProgressWithoutTouched(0f)
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onTimerUpdate(curr: Int, duration: Int, bufferPercentage: Int) {
        // Float math gives the percent; for example, 30000 of 120000 is 25.0.
        val progress = 1f * curr / duration * 100
        bottomProgressBar.totalDuration = duration
        bottomProgressBar.setProgressWithoutTouched(progress)
    }

    companion object {

        const val COVER_PROGRESS = "cover_progress"
    }
}

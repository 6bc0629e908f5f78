/*
 * Treats the bar's progress as a percentage of the shared player's duration and seeks there.
 */
package com.belrafen.xmoviehall.activity.commentary.adapter

import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.xmoviehall.view.VideoProgressView

class SeekProgressListener : VideoProgressView.ProgressListener {
    override fun onProgress(progress: Float) {
        if (SinglePlayerLibrary.get().getDuration() > 0) {
            // Example: progress 25 with duration 200000 seeks to 50000.
            val position =
                (progress / 100 * SinglePlayerLibrary.get().getDuration()).toInt()
            SinglePlayerLibrary.get().seekTo(position)
        }
    }
}

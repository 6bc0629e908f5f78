/*
 * Listens to shared player events. For event code -99019 only, it copies the bundle's position and
 * duration into the bar as a percentage.
 */
package com.belrafen.xmoviehall.activity.commentary.adapter

import android.os.Bundle
import com.belrafen.base.player.assist.SinglePlayerEventListenerLibrary
import com.belrafen.xmoviehall.view.VideoProgressView

class VideoProgressEventListener(private val videoProgress: VideoProgressView) :
    SinglePlayerEventListenerLibrary() {
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        if (eventCode == -99019) {
            val position = bundle?.getInt("int_arg1") ?: 0
            val duration = bundle?.getInt("int_arg2") ?: 0
            // Example: position 30000 of duration 120000 gives 25.
            val progress = position * 1f / duration * 100
            videoProgress.totalDuration = duration
            videoProgress.setProgressWithoutTouched(progress)
        }
    }


}

/*
 * Owns an AudioInfoRepository and observes its headset and volume LiveData forever, so both stay
 * active and their broadcast receivers stay registered for this object's lifetime.
 */
package com.belrafen.xmoviehall.player

import com.belrafen.xmoviehall.application.PumpkinApplication

class ApplicationViewModel(application: PumpkinApplication) {
    val audioInfoRepository = AudioInfoRepository(application)
        .apply {
            headsetIsOn.observeForever { onHeadsetChanged(it) }
            musicVolume.observeForever { onVolumeChanged(it) }
        }

    private fun onHeadsetChanged(on: Boolean?) {

    }

    private fun onVolumeChanged(newVolume: Int?) {
    }
}

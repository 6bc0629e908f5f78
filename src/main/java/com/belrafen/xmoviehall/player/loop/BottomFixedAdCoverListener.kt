/*
 * Callback invoked when the bottom fixed ad should be shown.
 */
package com.belrafen.xmoviehall.player.loop

interface BottomFixedAdCoverListener {
    fun onActionShowFixedAd()
}

/*
 * Contract for a list item view that starts and stops playback and exposes its container.
 */
package com.belrafen.xmoviehall.activity.examine

import android.view.ViewGroup

interface HomePlayItemView {
    fun onStartPlay()
    fun onStopPlay()
    fun getMovieId(): String?
    fun getAdPlayUrl(): String?
    fun getPlayContainer(): ViewGroup
    fun getMoviePoster(): String?
}

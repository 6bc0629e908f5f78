/*
 * Immutable record pairing a previous movie id with a play position and progress.
 */
package com.belrafen.xmoviehall.player

data class PlaySaveInfo(
    val beforeMovieId: String = "",
    val playPos: Int,
    val currentProgress: Int
)

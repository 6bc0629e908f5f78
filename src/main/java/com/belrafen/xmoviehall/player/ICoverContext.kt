/*
 * Exposes shared cover state and the current movie id to covers.
 */
package com.belrafen.xmoviehall.player

interface ICoverContext {
    /**
     * 播放器状态控制
     */
    val coverControlData: CoverData

    fun getMovieId(): String?
}

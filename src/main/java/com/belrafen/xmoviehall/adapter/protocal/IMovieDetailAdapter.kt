/*
 * Adapter contract that maps an adapter position to a movie-about row index.
 */
package com.belrafen.xmoviehall.adapter.protocal

interface IMovieDetailAdapter {

    fun getMovieAboutRowIndex(pos: Int): Int

}

/*
 * Contract for looking up the subtitle shown at a playback position.
 */
package com.belrafen.base.player.subtitles

/**
 * 查找字幕的接口
 * 根据进度查找字幕
 * */
interface ISubtitlesFinder {

    fun searchSubContent(playCurrentPosition: Int, subtitlesEntityList: List<SubtitlesEntity>): SubtitlesEntity?


}

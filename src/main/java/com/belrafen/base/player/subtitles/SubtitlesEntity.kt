/*
 * One timed cue: millisecond start and end, sequence node, text, and display styling with
 * defaults.
 */
package com.belrafen.base.player.subtitles

data class SubtitlesEntity(
    var node: Int = 0,
    var startTime: Int = 0,
    var endTime: Int = 0,
    var content: String = "",
    var direction: String = "bottom",
    var sizeScale: Float = 1f,
    var fontColor: String = "#ffffff",
    var changeText: String = "",
    var asideText: String = ""
)

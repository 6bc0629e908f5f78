/*
 * Log tag shared by the subtitles manager and view.
 */
package com.belrafen.base.player.subtitles

const val TAG_SUBTITLES = "SubtitlesSignView"

/*
 * Holds one pending movie jump in process-wide state. dealJump opens the detail screen for it once
 * and then clears both fields, so a second call does nothing until movie_id is set again.
 */
package com.belrafen.xmoviehall.utils

import android.content.Context

object ModuleJumpManager {
    var movie_id: String = ""//跳转需要播放的影片信息
    var play_view_source: String = ""

    fun dealJump(context: Context) {
        // An empty movie_id means no jump is pending; an empty play_view_source is still passed
        // along.
        if (movie_id.isNotEmpty()) {
            IntentUtil.jumpDetailActivity(context, movie_id, play_view_source)
            // Clearing after the start keeps a later call, e.g. on resume, from opening the same
            // movie again.
            movie_id = ""
            play_view_source = ""
        }
    }
}

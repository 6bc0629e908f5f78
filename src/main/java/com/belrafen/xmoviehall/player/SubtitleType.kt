/*
 * Subtitle choices, each pairing a code string with a display name.
 */
package com.belrafen.xmoviehall.player

//字幕的种类
enum class SubtitleType(val type:String,val typeName:String) {
    SUBTITLE_CHINA("ZH_CN","中文"),
    SUBTITLE_EN("EN_US","英文"),
    SUBTITLE_CLOSE("CLOSE","关闭字幕")
}

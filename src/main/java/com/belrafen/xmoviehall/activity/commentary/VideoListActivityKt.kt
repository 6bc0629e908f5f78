/*
 * Player receiver key for the portrait narrate cover.
 */
@file:JvmName("VideoListActivityKt")

package com.belrafen.xmoviehall.activity.commentary

const val VIDEO_NARRATE_LIST_COVER = "video_narrate_list_cover"

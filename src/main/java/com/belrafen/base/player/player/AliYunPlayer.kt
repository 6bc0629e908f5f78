package com.belrafen.base.player.player

/**
 * These are consecutive command codes, and each must stay distinct from the others.
 */
const val OPEN_AUTO_TRACK = 87775
const val CHANGE_SCALE_TYPE = 87776
const val CLEAR_FRAME = 87777
//日志的 LOG
const val AD_LOG = "AD_PLAYER_LOG"

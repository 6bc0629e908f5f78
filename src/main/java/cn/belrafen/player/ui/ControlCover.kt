package cn.belrafen.player.ui

/**
 * 500 and 501 must stay distinct from each other and from other event codes.
 */
const val SIGH_OR_HIDE_EVENT_CODE = 500
const val CONTROL_SIGH_OR_HIDE_EVENT_CODE = 501

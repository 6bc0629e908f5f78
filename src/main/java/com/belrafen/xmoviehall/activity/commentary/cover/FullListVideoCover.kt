package com.belrafen.xmoviehall.activity.commentary.cover

/**
 * Top-level, so one value is shared across the whole process; starts false.
 */
var IS_SHOWED_MOBILE_TOAST = false

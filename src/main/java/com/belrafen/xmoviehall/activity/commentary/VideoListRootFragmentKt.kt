/*
 * Global visibility flag written by onHiddenChanged; starts true.
 */
@file:JvmName("VideoListRootFragmentKt")

package com.belrafen.xmoviehall.activity.commentary

var VideoListRootFragmentIsShow = true

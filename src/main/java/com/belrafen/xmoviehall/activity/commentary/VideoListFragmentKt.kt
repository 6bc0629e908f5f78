/*
 * Package-level log tag; VideoListActivity's own TAG member shadows it.
 */
@file:JvmName("VideoListFragmentKt")

package com.belrafen.xmoviehall.activity.commentary

const val TAG = "VideoListFragment_"

/*
 * Lets a list item give its view type, whether it sticks, and its sticky title.
 */
package com.belrafen.xmoviehall.adapter.detail

interface MulItemType {
    fun itemType(): Int
    fun isSticky(): Boolean
    fun stickyTitle(): String
}

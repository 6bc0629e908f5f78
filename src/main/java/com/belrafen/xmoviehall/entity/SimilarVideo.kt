/*
 * Movie card for a multi-type detail list; the adapter reads itemType (default 2) to pick a layout
 * and, since every card is sticky, uses title as the sticky header text.
 */
package com.belrafen.xmoviehall.entity

import com.belrafen.xmoviehall.adapter.detail.MulItemType

data class SimilarVideo(
    val movie_id: String? = "",
    val movie_name: String? = "",
    val movie_type: String? = "",
    val movie_image: MovieVerticalImageEntity? = null,
    val movie_index: String? = "",
    val spanCount: Int = 3,
    var itemType: Int = 2,
    val title: String? = "类似影视"
) : MulItemType {

    override fun itemType(): Int {
        return itemType
    }

    override fun stickyTitle(): String {
        return getSimpleMovieTranslate()
    }

    override fun isSticky(): Boolean = true

    /**
     * A null title yields an empty header string.
     */
    private fun getSimpleMovieTranslate(): String = title.orEmpty()

    data class MovieVerticalImageEntity(
        val movie_vertical_image_url: String? = ""
    )
}

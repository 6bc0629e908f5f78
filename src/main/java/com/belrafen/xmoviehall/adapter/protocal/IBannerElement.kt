/*
 * An element with an optional banner name, URL and title that reports TYPE_BANNER by default.
 */
package com.belrafen.xmoviehall.adapter.protocal

interface IBannerElement : IElement {

    val bannerName: String?

    val bannerUrl: String?

    val bannerTitle: String?

    override fun getElementType(): Int {
        return ElementType.TYPE_BANNER
    }

}

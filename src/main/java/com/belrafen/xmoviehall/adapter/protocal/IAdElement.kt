/*
 * An element with a seed and an ad id that reports TYPE_AD by default.
 */
package com.belrafen.xmoviehall.adapter.protocal

interface IAdElement : IElement {

    val seed: Long

    val adId: String

    override fun getElementType(): Int {
        return ElementType.TYPE_AD
    }
}

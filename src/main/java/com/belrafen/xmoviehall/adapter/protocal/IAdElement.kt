package com.belrafen.xmoviehall.adapter.protocal

interface IAdElement : IElement {

    fun getSeed(): Long

    fun getAdId(): String

    /**
     * Ad elements report TYPE_AD unless an implementation overrides this default.
     */
    override fun getElementType(): Int {
        return ElementType.TYPE_AD
    }
}

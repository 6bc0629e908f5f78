package com.belrafen.xmoviehall.adapter.protocal

/**
 * Receives only the clicked item, without the element that holds it.
 */
interface ClickSimpleItemListener {
    //click the item
    fun click(item: ISimpleElement)
}

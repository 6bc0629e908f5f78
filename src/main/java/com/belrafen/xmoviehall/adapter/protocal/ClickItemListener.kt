/*
 * Callback for a click, handed an element together with a simple item.
 */
package com.belrafen.xmoviehall.adapter.protocal

interface ClickItemListener {
    fun click(element: IElement, item: ISimpleElement)
}

/*
 * Callback that is handed a clicked element, which may be null.
 */
package com.belrafen.xmoviehall.adapter.protocal

interface ClickEnterListener {
    fun click(element: IElement?)
}

/*
 * Base element contract: a mutable status flag, an id, a type code, and a nice value that defaults
 * to INVALID_NICE.
 */
package com.belrafen.xmoviehall.adapter.protocal

interface IElement {

    var status: Boolean

    fun getElementId(): String

    /**
     * the type of element
     */
    fun getElementType(): Int

    fun getNice(): Int = INVALID_NICE
}

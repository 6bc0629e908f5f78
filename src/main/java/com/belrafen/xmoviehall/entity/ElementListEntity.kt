/*
 * Wraps a list of IElement so it can stand as one IElement: the element id is empty, the type is
 * -1, and status always reads true while writes are ignored.
 */
package com.belrafen.xmoviehall.entity

import com.belrafen.xmoviehall.adapter.protocal.IElement

/**
 * ---------------------------------------------------------
 * 多个element 组成的数据集合
 * -----------------------------------------------------------
 *
 */
class ElementListEntity(elementList: List<IElement>) : IElement{

    val elementList:List<IElement>

    init {
        this.elementList = elementList
    }

    override fun getElementId(): String {
        return ""
    }

    override fun getElementType(): Int {
        return -1
    }

    override var status: Boolean
        get() = true
        set(isShow) {}
}

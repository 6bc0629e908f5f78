/*
 * Declares the callbacks a home category list calls when an item is chosen, a default item is
 * clicked, or the list hides.
 */
package com.belrafen.xmoviehall.view.home.face

interface HomeCategoryItemClickCallback {
    //当选中时
    fun onCategoryItemClick(index : Int)

    fun onDefaultItemClick(typeStr : String)

    //当隐藏的时候
    fun onHide()
}

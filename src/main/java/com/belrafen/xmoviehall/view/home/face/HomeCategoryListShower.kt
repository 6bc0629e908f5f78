/*
 * The home page implements this interface to register a click callback for the category list or
 * for a default list.
 */
package com.belrafen.xmoviehall.view.home.face

//首页所实现的接口
interface HomeCategoryListShower {
    fun signCategoryList(callback: HomeCategoryItemClickCallback)

    fun signDefaultList(bigStatusCategory: String, callback: HomeCategoryItemClickCallback)
}

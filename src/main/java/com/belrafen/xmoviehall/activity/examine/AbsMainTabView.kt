/*
 * Callers pass the category list, register an OnClickListener for tab and explore clicks, and set
 * a sign state through two boolean calls.
 */
package com.belrafen.xmoviehall.activity.examine

import com.belrafen.xmoviehall.entity.HomeCategoryEntity

/**
 * 审核首页的分类 tab
 */
interface AbsMainTabView {

    fun setData(list: List<HomeCategoryEntity>?)

    fun setOnItemClickListener(listener: OnClickListener)

    fun signOrHide(isSign: Boolean)

    fun upDateExploreViewStatus(isSign: Boolean)

    interface OnClickListener {
        fun onListItemClick(position: Int)

        fun onExploreViewClick()
    }
}

/*
 * Empty-result variant of AbsSearchReportView. It only supplies its two labels, wish source 1, its
 * layout and the ids of its icon and text views.
 */
package com.belrafen.xmoviehall.view.search

import android.content.Context
import android.util.AttributeSet
import com.belrafen.xmoviehall.R

class NoSearchResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbsSearchReportView(context, attrs) {

    override fun getNorTextStr(): String = "点我求片"

    override fun getClickedTextStr(): String = "敬请期待"

    override fun getWishSource(): Int = 1

    override fun getLayoutResId(): Int = R.layout.view_no_search_result

    override fun getIconViewResId(): Int = R.id.view_no_search_icon_view

    override fun getTextViewResId(): Int = R.id.view_no_search_right_tip_text

}

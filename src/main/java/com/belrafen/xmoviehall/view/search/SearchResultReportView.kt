/*
 * Feedback variant of AbsSearchReportView shown alongside results. It differs from the
 * empty-result variant only in its idle label, wish source 2, its layout and the ids of its icon
 * and text views.
 */
package com.belrafen.xmoviehall.view.search

import android.content.Context
import android.util.AttributeSet
import com.belrafen.xmoviehall.R

/**
 *    搜索结果界面的反馈view,
 *
 *    非搜索结果为空的view
 */
class SearchResultReportViewKt @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbsSearchReportView(context, attrs) {

    override fun getNorTextStr(): String = "点我反馈"

    override fun getClickedTextStr(): String = "敬请期待"

    override fun getWishSource(): Int = 2

    override fun getLayoutResId(): Int = R.layout.view_search_result_report

    override fun getIconViewResId(): Int = R.id.view_search_result_report_icon_view

    override fun getTextViewResId(): Int = R.id.view_search_result_report_right_tip_text

}

/*
 * Acts as a pull-to-refresh header that is itself a TextView. getView hands the view itself to the
 * refresh layout, setPrimaryColors applies up to two colours, and each state change rewrites the
 * label. onInitialized ignores the kernel and heights, so the text alone shows progress.
 */
package com.belrafen.xmoviehall.view.refresh.refresh_header

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

/**
 * The default pull-to-refresh header: one line of text that follows the refresh state.
 */
class OldHeader(context: Context) : TextView(context), RefreshHeader {

    init {
        gravity = Gravity.CENTER
        // 60 dp converted to pixels and truncated. For example, density 2.75 gives 165 px.
        minHeight = (60 * resources.displayMetrics.density).toInt()
        text = "下拉刷新"
    }

    override fun getView(): View = this

    /** The first colour fills the header, the second colours its text. */
    override fun setPrimaryColors(vararg colors: Int) {
        // A missing entry is skipped, so passing one colour leaves the text colour unchanged.
        colors.getOrNull(0)?.let { setBackgroundColor(it) }
        colors.getOrNull(1)?.let { setTextColor(it) }
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // Any state other than these three keeps whichever label was set last.
        when (newState) {
            RefreshState.PullDownToRefresh -> text = "下拉刷新"
            RefreshState.ReleaseToRefresh -> text = "释放立即刷新"
            RefreshState.Refreshing -> text = "正在刷新..."
            else -> {}
        }
    }
}

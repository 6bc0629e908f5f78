package com.belrafen.xmoviehall.view.refresh.refresh_footer

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

/**
 * The default load-more footer: one line of text that follows the load state, or says that
 * there is no more data.
 */
class OldFooter(context: Context) : TextView(context), RefreshFooter {
    private var noMoreData = false

    init {
        gravity = Gravity.CENTER
        // 60 dp in pixels, e.g. 120 px at density 2.
        minHeight = (60 * resources.displayMetrics.density).toInt()
        text = "上拉加载更多"
    }

    override fun getView(): View = this

    /** The first colour fills the footer, the second colours its text. */
    override fun setPrimaryColors(vararg colors: Int) {
        // A missing colour leaves the current one in place.
        colors.getOrNull(0)?.let { setBackgroundColor(it) }
        colors.getOrNull(1)?.let { setTextColor(it) }
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // While there is no more data, the state changes must not overwrite that text. Only
        // setNoMoreData(false) lifts it.
        if (noMoreData) return
        // Any other state keeps the last text.
        when (newState) {
            RefreshState.PullUpToLoad -> text = "上拉加载更多"
            RefreshState.ReleaseToLoad -> text = "释放立即加载"
            RefreshState.Loading -> text = "正在加载..."
            else -> {}
        }
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        text = if (noMoreData) "没有更多数据了" else "上拉加载更多"
        // True reports the no-more-data state as handled by this footer.
        return true
    }
}

/*
 * Gives each item a 7 dp left offset, or 15 dp for the first, and a 15 dp right offset only for
 * the last, so the gaps between items come from left offsets alone.
 */
package cn.belrafen.cinema.view.home.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.xmoviehall.utils.getDp

/**
 * 首页横向列表的间距：首尾与屏幕边缘15dp，条目之间7dp
 */
class HomeHorizontalItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) getDp(15) else getDp(7)
        outRect.right = if (position == state.itemCount - 1) getDp(15) else 0
    }
}

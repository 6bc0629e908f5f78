/*
 * RecyclerView helpers. One checks whether a decoration of an exact class is already attached. The
 * other builds grid spacing for colCount columns, with hspace between columns and vspace between
 * rows.
 */
package com.belrafen.xmoviehall.utils.ext

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 装饰器是否存在
 * @receiver RecyclerView
 * @param clazz Class<T>
 * @return Boolean
 */
fun <T : RecyclerView.ItemDecoration> RecyclerView.containsDecoration(clazz: Class<T>): Boolean {
    for (index in 0 until itemDecorationCount) {
        val itemDecoration = getItemDecorationAt(index)
        // Compares exact runtime classes, so a subclass of clazz does not count.
        if (itemDecoration::class.java == clazz) {
            return true
        }
    }
    return false
}
fun createDecoration(colCount: Int, hspace: Int, vspace: Int) =
    object : SimpleDecoration() {
        //四周间隔
        private val leftAndRight = (hspace * (colCount - 1)) / colCount
        // Example: colCount 3 and hspace 30 give leftAndRight 20 and excludeLeftAndRight 10. The
        // first column gets right 20, the last gets left 20 and the middle gets 10 on each side.
        // Each gap between neighbours is then 30, and every column gives up 20 in total.
        private val excludeLeftAndRight = (leftAndRight) / 2

        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {

            super.getItemOffsets(outRect, view, parent, state)

            val position = parent.getChildAdapterPosition(view)
            // Skips views without an adapter position.
            if (position == RecyclerView.NO_POSITION) return
            // Only rows after the first get top spacing.
            outRect.top =
                if (position / colCount > 0) vspace else 0

            //每个位置相对于该行的左右边距
            when (position % colCount) {
                0 -> outRect.right = leftAndRight
                colCount - 1 -> outRect.left = leftAndRight
                else -> {
                    outRect.right = excludeLeftAndRight
                    outRect.left = excludeLeftAndRight
                }
            }

        }
    }

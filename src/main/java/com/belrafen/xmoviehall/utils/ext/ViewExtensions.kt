/*
 * Extension helpers for Android views, lists and the soft keyboard. The layout helpers add up each
 * ancestor's top/left offsets until they reach a given container, then either shift the view with
 * translationY or return the summed rectangle. divideEqually builds a grid ItemDecoration,
 * attaches it and returns it, so the caller can remove it later. The two index-scroll helpers
 * record the target in the shared RvTopScrollListener before scrolling, and the listener reads it
 * afterwards. The keyboard helpers pair focus handling with InputMethodManager calls and
 * soft-input-mode flags.
 */
package com.belrafen.xmoviehall.utils.ext

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.xmoviehall.utils.dp

fun View.centerInParent(rootView: ViewGroup) {
    // Runs after layout so that top and height are measured.
    post {
        var parent = parent as? ViewGroup
        var parentTopMargin = top
        while (parent != null && parent != rootView) {
            parentTopMargin += parent.top
            parent = parent.parent as? ViewGroup
        }
        // After the loop, parent is either null or rootView, so the view is shifted only when
        // rootView is really an ancestor; rootView's own top is never added.
        parent?.let {
            // Example: rootView height 1000, summed offset 100 and view height 200 give 500 - (100
            // + 100) = 300. The integer halves are computed before the result is turned into a
            // float.
            translationY = (rootView.height / 2) - (parentTopMargin + (height / 2)).toFloat()
        }
    }
}

fun RecyclerView.divideEqually(
    colCount: Int,
    itemWidth: Int,
    marginTopPx: Int = 0,
    bottomPx: Int = 0,
    headerCount: Int = 0
): RecyclerView.ItemDecoration {
    val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if (width > 0 && colCount > 1) {
                val position = parent.getChildAdapterPosition(view)
                if (position != RecyclerView.NO_POSITION) {
                    // 顶部的header
                    if (position >= headerCount) {
                        // The space left after colCount items is split into colCount - 1 equal
                        // gaps, and each item gives up the same total width. Example: width 1080,
                        // itemWidth 300 and 3 columns give gap 90. Column 0 gets 0 left and 60
                        // right, column 1 gets 30 and 30, and column 2 gets 60 and 0, so
                        // neighbouring items sit 90 apart.
                        val totalGap = width - itemWidth * colCount
                        val gap = totalGap / (colCount - 1)
                        val col = (position - headerCount) % colCount
                        if (gap != 0 && col in 0..colCount) {
                            outRect.left = gap * col / colCount
                            outRect.right = gap - gap * (col + 1) / colCount
                            outRect.top = marginTopPx
                        }
                    }
                    /**
                     * GridLayoutManager 最后一行设置距离底部margin
                     */
                    adapter?.itemCount?.takeIf {
                        // The last row is found by dividing raw adapter positions, headers
                        // included, by colCount, and only when there is more than one item.
                        it > 1 && position / colCount == (it - 1) / colCount
                    }?.let {
                        outRect.bottom = 10.dp
                    }
                }
            }
        }
    }
    addItemDecoration(itemDecoration)
    return itemDecoration
}

fun View.getRelativeRectInParent(parentView: View): Rect {
    val relativeRect = Rect(left, top, right, bottom)
    var tmpView: ViewParent? = this.parent
    // The walk stops at parentView, at a null parent, or at a parent that is not a ViewGroup.
    while (tmpView != null && tmpView != parentView && tmpView is ViewGroup) {
        relativeRect.left += tmpView.left
        relativeRect.top += tmpView.top
        relativeRect.right += tmpView.left
        relativeRect.bottom += tmpView.top
        tmpView = tmpView.parent
    }
    // An empty Rect is returned only when the walk ran out of parents.
    return tmpView?.let {
        relativeRect
    } ?: Rect()
}
fun EditText.hideKeyBoard(activity: Activity){
    val focusView = activity.currentFocus
    // If no EditText has focus, this field takes focus, so the window token used below belongs to
    // the focused window.
    if (focusView == null || focusView !is EditText) {
        requestFocus()
    }

    (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let {
        it.hideSoftInputFromWindow(windowToken, 0)
    }
    // Keeps the keyboard from reappearing by itself when the window regains focus.
    activity.window?.setSoftInputMode(SOFT_INPUT_STATE_ALWAYS_HIDDEN)
}
fun RecyclerView?.setIndexToTop(position: Int, scrollListener: RvTopScrollListener) {
    if (this == null) {
        return
    }
    // Resets the listener before every jump; only the smooth branch sets isMove back to true.
    scrollListener.isMove = false
    scrollListener.selectIndex = position
    (layoutManager as? LinearLayoutManager)?.let { manager ->
        val firstItem = manager.findFirstVisibleItemPosition()
        val lastItem = manager.findLastVisibleItemPosition()
        if (position in firstItem..lastItem) {
            // The target is on screen, so its child index is its offset from the first visible
            // item, and scrolling by its top brings it to the top.
            val top = getChildAt(position - firstItem).top
            smoothScrollBy(0, top)
        } else {
            // Far targets are first jumped to within 5 items, so the smooth scroll stays short.
            // Example: first visible 20 and target 3 jump to 8, then scroll smoothly to 3. Last
            // visible 10 and target 12 give 7, which is below 10, so there is no jump.
            val jumpPosition = if (position < firstItem) {
                // 第一种可能:跳转位置在第一个可见位置之前，使用smoothScrollToPosition
                (position + 5).takeIf { it <= firstItem } ?: position
            } else {
                // 第二种可能:跳转位置在最后可见项之后，则先使用scrollToPosition
                // 再使用smoothScrollToPosition
                (position - 5).takeIf { it >= lastItem } ?: position
            }
            if (jumpPosition != position) {
                scrollToPosition(jumpPosition)
            }
            smoothScrollToPosition(position)
            scrollListener.isMove = true
            // 这里这个变量是用在RecyclerView滚动监听里面的
        }
    }
}
fun RecyclerView?.setIndexToTopFast(position: Int, scrollListener: RvTopScrollListener) {
    if (this == null) {
        return
    }
    // isMove stays false, because the instant scroll needs no follow-up from the listener.
    scrollListener.isMove = false
    scrollListener.selectIndex = position
    if (layoutManager is LinearLayoutManager) {
        scrollToPosition(position)
    }
}
fun EditText.showKeyBoard() {
    requestFocus()
    // The delay gives the focus change time to take effect before the keyboard is requested.
    postDelayed({
        (this.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }, 300)
}
fun EditText.hideKeyBoard(dialog: Dialog?) {
    val focusView = dialog?.currentFocus
    if (focusView == null || focusView !is EditText) {
        requestFocus()
    }
    (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let {
        it.hideSoftInputFromWindow(windowToken, 0)
    }
    dialog?.window?.setSoftInputMode(SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    // The owner activity's window also gets the flag, so the keyboard stays hidden after the
    // dialog closes.
    dialog?.ownerActivity?.window?.setSoftInputMode(SOFT_INPUT_STATE_ALWAYS_HIDDEN)
}

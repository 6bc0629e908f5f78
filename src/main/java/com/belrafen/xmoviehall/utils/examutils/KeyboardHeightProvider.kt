/*
 * Measures the soft keyboard with a zero-width, full-height PopupWindow that resizes with it. On
 * each global layout of its content, the window's visible frame is compared with the display size,
 * and both the bottom bar height and the keyboard height go to the observer. start must wait until
 * the Activity's content view is attached, and close stops reporting.
 */
package com.belrafen.xmoviehall.utils.examutils

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow

/**
 * 用一个不可见的、随软键盘调整大小的PopupWindow测量软键盘和底部虚拟按键的高度
 */
class KeyboardHeightProvider(private val activity: Activity) : PopupWindow(activity) {

    private val popupView = FrameLayout(activity)
    private var observer: KeyboardHeightObserver? = null

    init {
        contentView = popupView
        // ADJUST_RESIZE makes this popup shrink when the keyboard opens, and that shrinking is
        // what the visible frame measures.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        // Zero width keeps the popup from covering the page while it still spans the full height.
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))
        popupView.viewTreeObserver.addOnGlobalLayoutListener { handleOnGlobalLayout() }
    }

    /**
     * 页面已挂到窗口上时显示测量用的窗口
     */
    fun start() {
        val parent = activity.findViewById<View>(android.R.id.content)
        // showAtLocation needs a window token, so a call made before the content view is attached
        // does nothing and can be repeated later.
        if (!isShowing && parent.windowToken != null) {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    fun close() {
        // The observer is cleared before dismiss, so any layout pass during dismissal reports
        // nothing.
        observer = null
        dismiss()
    }

    fun setKeyboardHeightObserver(observer: KeyboardHeightObserver?) {
        this.observer = observer
    }

    private fun handleOnGlobalLayout() {
        val display = activity.windowManager.defaultDisplay
        val size = Point().also { display.getSize(it) }
        val realSize = Point().also { display.getRealSize(it) }
        val rect = Rect().also { popupView.getWindowVisibleDisplayFrame(it) }
        // getSize leaves out the navigation bar and getRealSize includes it, so e.g. 2340 minus
        // 2208 gives a bottom bar of 132.
        observer?.onVirtualBottomHeight(realSize.y - size.y)
        // The keyboard height is the gap between the usable display bottom and the visible frame
        // bottom, e.g. 2208 minus 1400 is 808, and 0 while the keyboard is closed.
        observer?.onKeyboardHeightChanged(size.y - rect.bottom, activity.resources.configuration.orientation)
    }
}

/*
 * Shows or hides the soft keyboard for one view through the system input method service. A null
 * view, or a service that can't be found, makes either call do nothing.
 */
package cn.belrafen.base.util_lib

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 软键盘的显示与隐藏
 */
object KeyboardUtil {

    @JvmStatic
    fun hideSoftInput(view: View?) {
        if (view == null) return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Flag 0 adds no restriction, so the keyboard is hidden however it was shown.
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 先让view获取焦点，再弹出软键盘
     */
    @JvmStatic
    fun showSoftInput(view: View?) {
        if (view == null) return
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

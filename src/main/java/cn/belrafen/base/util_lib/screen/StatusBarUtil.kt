/*
 * Sets the light-status-bar flag on the activity's decor view with a bitwise or, keeping any
 * system UI flags already set.
 */
package cn.belrafen.base.util_lib.screen

import android.app.Activity
import android.view.View

/**
 * 状态栏的样式
 */
object StatusBarUtil {

    /**
     * 状态栏文字和图标显示为深色（用于浅色背景）
     */
    @JvmStatic
    fun setStatusBarTextDark(activity: Activity) {
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}

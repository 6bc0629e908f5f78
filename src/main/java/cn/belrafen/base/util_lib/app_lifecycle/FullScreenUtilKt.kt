/*
 * Extension functions on AppCompatActivity that show or hide the navigation bar and status bar.
 * Both default to showing. setNavigationBar replaces the decor view's whole system UI flag set.
 * setStatusBar toggles the window's fullscreen and keep-screen-on flags together and shows or
 * hides the support action bar.
 */
@file:JvmName("FullScreenUtilKt")

package cn.belrafen.base.util_lib.app_lifecycle

import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity.setNavigationBar(isShowNavigationBar: Boolean = true) {
    // 隐藏虚拟按键
    if (isShowNavigationBar) {
        val option = View.SYSTEM_UI_FLAG_VISIBLE
        this.window.decorView.systemUiVisibility = option
    } else {
        val option: Int
        if (Build.VERSION.SDK_INT < 19) {
            option = View.GONE
            this.window.decorView.systemUiVisibility = option
        } else if (Build.VERSION.SDK_INT >= 19) {
            // With immersive sticky mode, a swipe from the edge shows the bars briefly and they
            // hide again on their own.
            option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            window.decorView.systemUiVisibility = option
        }
    }
}

@Suppress("FoldInitializerAndIfToElvis")
fun AppCompatActivity.setStatusBar(isShowStatusBar: Boolean = true) {
    // Turns off hide-on-scroll, so the action bar's visibility is set only by the show and hide
    // calls below.
    supportActionBar?.setHideOnContentScrollEnabled(false)
    // A true argument hides the action bar and clears both flags. A false argument shows the
    // action bar and sets both flags.
    if (isShowStatusBar) {
        supportActionBar?.hide()
        window?.clearFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN
                or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    } else {
        supportActionBar?.show()
        // The mask equals the value, so only these two bits change and all other window flags keep
        // their state.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN
                or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
                or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }
}

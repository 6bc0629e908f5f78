/*
 * Extensions that let an activity's content draw under a transparent status bar. startTransparent
 * applies the Lollipop flags, then calls toSetStatusBar and toTransparent(true). Each of these
 * assigns systemUiVisibility outright instead of OR-ing into it, so the last call wins. On Android
 * M and newer, that leaves dark status icons.
 */
package com.belrafen.xmoviehall.utils.ext

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

fun FragmentActivity.startTransparent() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // Translucent status is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added so the
        // transparent statusBarColor actually applies.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //内容显示到状态栏
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        //设置背景为透明色，让背景颜色能显示出来
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    toSetStatusBar()
    toTransparent(true)
}




fun FragmentActivity.toSetStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        //5.0以上透明状态栏
        val decorView = window.decorView
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        //4.4以上半透明状态栏
        val attributes = window.attributes
        // On KitKat the translucent status flag is OR-ed in, keeping the existing window flags.
        attributes.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or attributes.flags
    }
}

/**
 * Returns early below M, where the light status bar flag does not exist; lightStatusBar adds it so
 * the icons draw dark.
 */
fun FragmentActivity.toTransparent(lightStatusBar: Boolean) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return
    }

    val decorView = window.decorView

    var vis = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    if (lightStatusBar) {
        vis = vis or (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }
    // The light navigation bar flag is added from O_MR1 regardless of lightStatusBar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        vis = vis or (View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
    }

    decorView.systemUiVisibility = vis

    window.statusBarColor = Color.TRANSPARENT
}

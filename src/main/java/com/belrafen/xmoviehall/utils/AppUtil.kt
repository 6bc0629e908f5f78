/*
 * Static helpers for app info, screen size, dp conversion and system bar visibility. Most are thin
 * wrappers over Android APIs or other project helpers such as ScreenUtils and the byte formatting
 * extension.
 */
package com.belrafen.xmoviehall.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.belrafen.base.util_lib.ChannelManager
import com.belrafen.xmoviehall.utils.ext.toByteSpeedFormat

/**
 * 应用、屏幕与系统栏的常用方法
 */
object AppUtil {

    /**
     * 渠道号，读不到时为空串
     */
    @JvmStatic
    fun getChannelNo(context: Context): String? = ChannelManager.getChannel(context, "")

    /**
     * Returns the low-RAM flag as the text "true" or "false" instead of a boolean.
     */
    @JvmStatic
    fun isLowRamDeviceValue(context: Context): String =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice.toString()

    /**
     * 应用的versionName
     */
    @JvmStatic
    fun getVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * Delegates to ScreenUtils, which falls back to system resources when context is null; unlike
     * the real variants below, these come from display metrics rather than getRealMetrics.
     */
    @JvmStatic
    fun getScreenWidth(context: Context?): Int = ScreenUtils.getScreenWidth(context)

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = ScreenUtils.getScreenHeight(context)

    /**
     * 包含系统栏在内的屏幕宽高
     */
    @JvmStatic
    fun getScreenRealWidth(activity: Activity): Int =
        DisplayMetrics().also { activity.windowManager.defaultDisplay.getRealMetrics(it) }.widthPixels

    @JvmStatic
    fun getScreenRealHeight(activity: Activity): Int =
        DisplayMetrics().also { activity.windowManager.defaultDisplay.getRealMetrics(it) }.heightPixels

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform dimension by name at runtime; if no id is found (0), the height is
        // 0 instead of an exception.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel; e.g. 10dp at density 2.75 is 27.5,
     * plus 0.5 gives 28.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Gives the same result as dp2px.
     */
    @JvmStatic
    fun dip2px(context: Context, dp: Float): Int = dp2px(context, dp)

    /**
     * 字节数格式化，如1536为1.50KB
     */
    @JvmStatic
    fun FormetFileSize(size: Long): String = size.toByteSpeedFormat()

    /**
     * Does nothing when context is not an AppCompatActivity or it has no support action bar.
     */
    @JvmStatic
    fun showActionBar(context: Context?) {
        (context as? AppCompatActivity)?.supportActionBar?.show()
    }

    @JvmStatic
    fun hideActionBar(context: Context?) {
        (context as? AppCompatActivity)?.supportActionBar?.hide()
    }

    @JvmStatic
    fun showNavigationBar(activity: Activity?) {
        // Setting SYSTEM_UI_FLAG_VISIBLE replaces every flag, so it also clears the fullscreen
        // flag that hideNavigationBar sets.
        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    @JvmStatic
    fun hideNavigationBar(activity: Activity?) {
        // This replaces all earlier flags; FULLSCREEN hides the status bar too, and
        // IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing these flags.
        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
    }
}

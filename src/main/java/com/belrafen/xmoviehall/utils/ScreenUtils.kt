/*
 * Screen width, height and orientation read from a context's resources, or from the system
 * resources when context is null.
 */
package com.belrafen.xmoviehall.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

/**
 * 屏幕宽高与方向
 */
object ScreenUtils {

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = (context?.resources ?: Resources.getSystem()).displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = (context?.resources ?: Resources.getSystem()).displayMetrics.heightPixels

    /**
     * A null context, or any orientation other than landscape, gives false.
     */
    @JvmStatic
    fun isScreenLandscape(context: Context?): Boolean =
        context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
}

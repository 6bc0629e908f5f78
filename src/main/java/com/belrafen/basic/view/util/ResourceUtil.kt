/*
 * Shortcuts that turn a color resource id into its color value through the receiver's Resources.
 */
package com.belrafen.basic.view.util

import android.content.Context
import android.view.View

import androidx.annotation.ColorRes

fun Context.getColor(@ColorRes colorRes: Int): Int {
    return resources.getColor(colorRes)
}

fun View.getColor(@ColorRes colorRes: Int): Int {
    return resources.getColor(colorRes)
}

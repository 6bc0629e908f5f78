/*
 * Reflectively builds the receiver class through its public Context constructor, returning null
 * unless the result is a View.
 */
package com.belrafen.basic.view.util

import android.content.Context
import android.view.View

/**
 * 反射创建View
 */
fun <T> Class<T>?.newInstanceStateView(context: Context?): T? {
    if (context == null) {
        return null
    }
    return this?.getConstructor(Context::class.java)
        ?.newInstance(context)
        ?.let { if (it is View) it else null }
}

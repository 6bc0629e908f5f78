/*
 * A RecyclerView with a load-more switch that starts enabled. Other code can read it but changes
 * it only through setLoadMoreEnabled, and this class does not act on it.
 */
package com.belrafen.xmoviehall.view.precyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * 可关闭加载更多的RecyclerView
 */
open class LuRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    var isLoadMoreEnabled = true
        private set

    fun setLoadMoreEnabled(enabled: Boolean) {
        isLoadMoreEnabled = enabled
    }
}

/*
 * Each constructor inflates item_home_empty into this FrameLayout and wires its viewRefresh child,
 * so a click calls the optional refresh listener. The listener is read at click time, so it can be
 * set after construction. show, hide and setIsShow only switch between VISIBLE and GONE.
 */
package com.belrafen.xmoviehall.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.utils.onSafeClick

/**
 * 空白页面
 */
class HomeEmptyView : FrameLayout {

    /**
     * Clicks do nothing while this is null.
     */
    var refreshListener: RefreshListener? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.item_home_empty, this, true)

        findViewById<View>(R.id.viewRefresh).onSafeClick {
            refreshListener?.onRefresh()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_home_empty, this, true)

        findViewById<View>(R.id.viewRefresh).onSafeClick {
            refreshListener?.onRefresh()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.item_home_empty, this, true)

        findViewById<View>(R.id.viewRefresh).onSafeClick {
            refreshListener?.onRefresh()
        }
    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so the hidden panel takes no layout space.
     */
    fun setIsShow(isShow: Boolean) {
        if (isShow) show() else hide()
    }

    fun show() {
        this.visibility = VISIBLE
    }

    fun hide() {
        this.visibility = GONE
    }

    interface RefreshListener {
        fun onRefresh()
    }
}

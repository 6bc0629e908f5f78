/*
 * A full black overlay with a white title and a fixed off-shelf notice. It is shown and hidden
 * through the StateErrorView callbacks.
 */
package com.belrafen.xmoviehall.view.examine

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.belrafen.basic.view.state_view.StateErrorView

/**
 * 影片已下架时盖住详情页的提示
 */
class MovieOffLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), StateErrorView {

    private val titleView = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 18f
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(Color.BLACK)
        addView(titleView)
        addView(TextView(context).apply {
            setTextColor(Color.LTGRAY)
            text = "该影片已下架"
        })
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    /**
     * Both callbacks only switch visibility between VISIBLE and GONE; the title stays as it was
     * last set.
     */
    override fun showErrorView() {
        visibility = VISIBLE
    }

    override fun hideErrorView() {
        visibility = GONE
    }
}

/*
 * Inflates view_title_bar into itself and exposes a title setter and a back-button callback; the
 * view is the click listener for its own back image and forwards each tap to clickListener.
 */
package com.belrafen.xmoviehall.view.examine

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.belrafen.xmoviehall.R

/*
 * 顶部 title bar
 */
class TitleBarView : ConstraintLayout, View.OnClickListener {
    private lateinit var titleView: TextView
    private lateinit var backView: ImageView

    /**
     * Invoked on each back-image tap; while it is null, the tap does nothing.
     */
    var clickListener: (() -> Unit)? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        init(context, attrs)
    }

    override fun onClick(v: View?) {
        clickListener?.invoke()
    }

    fun setTitle(text: String) {
        titleView.text = text
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Inflating with this as the root attaches the layout's views here, so the findViewById
        // calls must follow it.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this)
        titleView = findViewById(R.id.view_title_bar_text_view)
        backView = findViewById(R.id.view_title_bar_back_view)
        backView.setOnClickListener(this)
    }
}

/*
 * A frame with a fixed dark background that inflates the default home image item layout into
 * itself when constructed.
 */
package com.belrafen.xmoviehall.view.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.belrafen.xmoviehall.R

class HomeItemImageView : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(context, attrs) }

    private fun init(context: Context, attrs: AttributeSet?) {
        setBackgroundResource(R.color.color_1c1c1c)

        // Passing this as the root attaches the inflated layout as a child of the frame.
        LayoutInflater.from(context).inflate(R.layout.view_home_default_image_item, this)
    }
}

package com.belrafen.basic.view.state_view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * The library's default loading state: a spinning progress bar in the centre.
 */
class PhoneLoadingView(context: Context) : FrameLayout(context), StateLoadingView {

    init {
        // Starting and stopping only change this container's visibility. While it is shown, the
        // default ProgressBar spins by itself.
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    override fun startLoading() {
        visibility = View.VISIBLE
    }

    override fun stopLoading() {
        visibility = View.GONE
    }
}

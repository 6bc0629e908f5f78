package com.belrafen.basic.view.state_view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.belrafen.basic.view.TextConstants

/**
 * The library's default error state: asks the user to check the network, in the text the
 * application has set in TextConstants.PLEASE_CHECK_NET.
 */
class PhoneErrorView(context: Context) : TextView(context), StateErrorView {

    init {
        gravity = Gravity.CENTER
    }

    override fun showErrorView() {
        // The text is read on each show, not at construction, so a value the application sets in
        // TextConstants later still appears.
        text = TextConstants.PLEASE_CHECK_NET
        visibility = View.VISIBLE
    }

    override fun hideErrorView() {
        visibility = View.GONE
    }
}

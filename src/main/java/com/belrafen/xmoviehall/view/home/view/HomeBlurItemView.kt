/*
 * A centered text item that switches between a larger, lighter big state and a smaller, gray small
 * state. It enters the small state on construction.
 */
package com.belrafen.xmoviehall.view.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity

import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.view.TranslateTextView

private const val BIG_TEXT_SIZE = 20f

class HomeBlurItemView : TranslateTextView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(context, attrs) }

    private fun init(context: Context, attrs: AttributeSet?) {
        gravity = Gravity.CENTER
        enterSmallStatus()
    }

    fun changeStatus(big: Boolean) {
        if (big) {
            enterBigStatus()
        } else {
            enterSmallStatus()
        }
    }

    private fun enterBigStatus() {
        // The TextView textSize setter takes sp units, so the big state draws at 20sp.
        textSize = BIG_TEXT_SIZE
        setTextColor(resources.getColor(R.color.color_efefef))
    }

    private fun enterSmallStatus() {
        // This keeps the small size below BIG_TEXT_SIZE, so the two states differ visibly.
        textSize = 17f
        setTextColor(resources.getColor(R.color.color_9f9f9f))
    }
}

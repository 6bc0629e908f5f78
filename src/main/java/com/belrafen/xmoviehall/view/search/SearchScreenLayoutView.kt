/*
 * Calls an optional OnTouchListener.onTouch whenever FrameLayout's own onTouchEvent consumes a
 * touch event. Dispatching and the empty init add no behaviour of their own.
 */
package com.belrafen.xmoviehall.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout


class  SearchScreenLayoutView : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    /**
     * While this is null, touches are still handled but no callback runs.
     */
    var onTouchListener : OnTouchListener ? = null

    private fun init(context: Context, attributeSet: AttributeSet?) {
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        return super.dispatchTouchEvent(ev)
    }

    /**
     * The callback fires only when super returns true, as happens for a clickable view, and the
     * same result is returned so dispatch is unchanged.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (super.onTouchEvent(event)) {
            onTouchListener ?.onTouch()
            return true
        }
        return false
    }


    // 监听回调
    interface OnTouchListener{
        fun onTouch()
    }
}

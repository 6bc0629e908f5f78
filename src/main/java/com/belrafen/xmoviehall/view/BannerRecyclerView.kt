/*
 * Reports window attachment changes to an optional listener: each override lets RecyclerView
 * finish its own attach or detach handling first, then calls attachedChanged with true on attach
 * and false on detach.
 */
package com.belrafen.xmoviehall.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

/**
 * 首页banning
 */
class BannerRecyclerView : RecyclerView {
    interface AttachWindowListener {
        fun attachedChanged(isAttach: Boolean)
    }

    /**
     * Nothing is reported while this is null, so it must be set before the view is attached to
     * hear the first attach.
     */
    var attachWindowListener: AttachWindowListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (attachWindowListener != null) {
            attachWindowListener!!.attachedChanged(true)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (attachWindowListener != null) {
            attachWindowListener!!.attachedChanged(false)
        }
    }
}

/*
 * Overlay for playback on mobile data. It starts hidden and shows a hint built by setSize. Its
 * continue button stores a flag in SharedInstance, hides the overlay, resumes the shared player
 * and then notifies the listener, in that order.
 */
package com.belrafen.xmoviehall.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import cn.belrafen.base.util_lib.shared.SharedInstance
import com.belrafen.base.player.assist.SinglePlayerLibrary

/**
 * 移动网络播放提醒：显示视频大小，点击继续播放后恢复播放，不再提醒
 */
class MobileRemindView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface MobileRemindListener {
        fun continuePlay()
    }

    private var listener: MobileRemindListener? = null

    private val tipView = TextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(0xCC000000.toInt())
        addView(tipView)
        addView(Button(context).apply {
            text = "继续播放"
            setOnClickListener {
                // Writes IS_SHOW_MOBILE_REMIND as true; this view never reads the flag back
                // itself.
                SharedInstance.putBoolean("IS_SHOW_MOBILE_REMIND", true)
                hide()
                SinglePlayerLibrary.resume()
                listener?.continuePlay()
            }
        })
        // Starts GONE, so callers must call show to display it.
        hide()
    }

    /**
     * @param size 视频大小，如"520M"
     */
    fun setSize(size: String) {
        // An empty size leaves out the estimate, e.g. "520M" adds the size clause while "" shows
        // only the mobile data notice.
        tipView.text = if (size.isEmpty()) "正在使用移动网络播放" else "正在使用移动网络播放，本视频约$size"
    }

    fun setMobileRemindListener(listener: MobileRemindListener?) {
        this.listener = listener
    }

    fun show() {
        visibility = VISIBLE
    }

    /**
     * This is private, so only the overlay's own button can hide it.
     */
    private fun hide() {
        visibility = GONE
    }
}

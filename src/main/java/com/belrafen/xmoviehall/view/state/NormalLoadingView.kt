/*
 * Provides the StateLoadingView used while content loads: a 30 by 30 AVLoadingIndicatorView
 * created in code and centred in this FrameLayout. startLoading shows the indicator and paints a
 * background only if a color resource was stored through setLayoutBackgroundColor. stopLoading
 * hides the indicator and always resets the background to the transparency color. A color set
 * after startLoading takes effect only on the next startLoading.
 */
package com.belrafen.xmoviehall.view.state

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.state_view.StateLoadingView
import com.belrafen.basic.view.util.getColor
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.view.precyclerview.progressindicator.AVLoadingIndicatorView

/**
 * 自定义进度条
 */


class NormalLoadingView : FrameLayout, StateLoadingView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    // 布局背景色
    @ColorRes
    private var layoutBackgroundColor = -1

    // 进度条
    private lateinit var loadingView: AVLoadingIndicatorView

    private fun init(context: Context, attributeSet: AttributeSet?) {
        loadingView = AVLoadingIndicatorView(context)
        loadingView.setIndicatorColor(loadingView.getColor(R.color.color_f42c2c))
        loadingView.setIndicatorId(22)
        loadingView.layoutParams = FrameLayout.LayoutParams(30.getDp(), 30.getDp()).apply {
            gravity = Gravity.CENTER
        }
        addView(loadingView)
    }

    /**
     * Stores a color resource id, not a resolved color. The initial -1 means no background is
     * painted while loading.
     */
    fun setLayoutBackgroundColor(@ColorRes backgroundColor: Int) {
        layoutBackgroundColor = backgroundColor
    }

    override fun startLoading() {
        loadingView.visibility = View.VISIBLE
        // The -1 guard matters because ContextCompat.getColor would throw
        // Resources.NotFoundException for an id that does not exist.
        if (layoutBackgroundColor != -1) this.setBackgroundColor(ContextCompat.getColor(context, layoutBackgroundColor))
    }

    override fun stopLoading() {
        loadingView.visibility = View.GONE
        // Because stop always clears to transparency, a background painted by an earlier start
        // never survives into the idle state.
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparency))
    }

}

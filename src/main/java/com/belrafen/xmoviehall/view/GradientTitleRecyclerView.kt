/*
 * Fades a title view in as the list scrolls a target view up out of sight. On each scroll event it
 * re-reads the target's height as the slide range and its top as the offset. It hides the title
 * whenever that offset changes, then sets visibility and alpha from how far the target has gone
 * above the list's top. Without a target, or with a target of zero height, the title is hidden.
 */
package com.belrafen.xmoviehall.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.belrafen.xmoviehall.utils.PkLog
import com.belrafen.xmoviehall.view.precyclerview.LuRecyclerView

/**
 *  首页滚动时顶部title渐变
 */
class GradientTitleRecyclerView : LuRecyclerView {
    val TAG: String = GradientTitleRecyclerView::class.java.simpleName

    /**
     * 顶部title
     */
    var gradientTitleView: View? = null

    /**
     * 目标决定的view
     */
    var targetView: View? = null

    /**
     * 滑动范围，取目标view的高度
     */
    var slideRange: Float = 0.toFloat()
    private var targetViewTop: Int = 0// Item的top

    /**
     * 最大alpha
     */
    var alphaMax = 0.9f
    private var mTmpVerticalOffset: Int = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        addOnScrollListener(GradientOnScrollListener())
    }

    /**
     * Load-more is turned off again every time an adapter is set.
     */
    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        setLoadMoreEnabled(false)
    }

    private inner class GradientOnScrollListener : OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }


        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            gradientTitleView?.let {
                onRecyclerViewScrolling(it)
            }
        }
    }

    private fun onRecyclerViewScrolling(gradientTitle: View) {
        slideRange = if (targetView != null) targetView!!.height.toFloat() else 0f
        targetViewTop = if (targetView != null) targetView!!.top else 0
        if (slideRange <= 0) {
            gradientTitle.visibility = View.GONE
            return
        }
        val offset = if (targetView != null) targetView!!.top else 0

        // Hiding on every offset change is what lets the later branches re-apply alpha; their
        // early return skips work only while the offset stays the same after the title was shown.
        if (mTmpVerticalOffset != offset) {
            gradientTitle.visibility = View.GONE
            mTmpVerticalOffset = offset
        }
        // With a 400 px target: a top of 0 or more sets alpha 0, and a top of -100 hides the
        // title. A top of -300 shows it at 0.75, and -380 caps 0.95 to alphaMax 0.9. A top of
        // exactly -200, or of -400 and beyond, takes the last branch at alphaMax.
        if (offset >= 0) {
            gradientTitle.setAlpha(0f)
        } else if (Math.abs(offset) < slideRange / 2) {
            gradientTitle.setVisibility(View.GONE)
        } else if (Math.abs(offset) > slideRange / 2 && Math.abs(offset) < slideRange) {
            var alpha: Float = Math.abs((1.0f * offset / slideRange).toDouble()).toFloat()
            if (alpha > alphaMax) {
                alpha = alphaMax
            }

            PkLog.d(TAG, "else if setAlpha $alpha")
            if (gradientTitle.getVisibility() == View.VISIBLE) {
                return
            }
            gradientTitle.setAlpha(alpha)
            gradientTitle.setVisibility(View.VISIBLE)
        } else { // Avoid subsequent infinite execution
            PkLog.d(TAG, "else setAlpha $alphaMax")
            if (gradientTitle.getVisibility() == View.VISIBLE) {
                return
            }
            gradientTitle.setAlpha(alphaMax)
            gradientTitle.setVisibility(View.VISIBLE)
        }
    }
}

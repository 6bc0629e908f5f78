/*
 * A seek bar that passes its own touch callbacks and progress updates to a PreviewVideoDelegate,
 * which drives a preview layout while the user drags. The constructor creates the delegate, reads
 * the animation, auto-hide and preview-enabled flags from styled attributes, and registers the bar
 * as its own change listener so touch start, move and end reach the delegate. Callers attach the
 * two preview views and the listeners afterwards. setMax and setProgress also forward their value
 * to the delegate. The two-argument setProgress and setSecondProgress turn a position and a
 * duration into a percentage of 100.
 */
package com.belrafen.xmoviehall.player.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import cn.belrafen.cinema.view.video_control.preview.listener.BelrafenPreviewLayoutListener
import cn.belrafen.cinema.view.video_control.preview.listener.BelrafenPreviewSeekViewChangeListener
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.player.PreviewVideoDelegate

class BelrafenPreviewVideoSeekView : AppCompatSeekBar, SeekBar.OnSeekBarChangeListener {
    /**
     * Stays null until initAttributes runs after the superclass constructor, so any override
     * reached before then skips the delegate through the safe calls.
     */
    private var previewDelegate: PreviewVideoDelegate? = null

    /**
     * 预览图片，预览布局的属性
     */
    private var firstResourceId: Int = -1
    private var secondResourceId: Int = -1

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
       initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        previewDelegate = PreviewVideoDelegate(this)
        // The indexes below are positions within this styleable, and every boolean defaults to
        // true when its attribute is missing.
        val array: TypedArray = context.theme.obtainStyledAttributes(attrs,
                R.styleable.BelrafenPreviewVideoSeekView, 0, 0)
        firstResourceId = array.getResourceId(3, -1)
        secondResourceId = array.getResourceId(4, -1)
        //开启动画
        val mAnimationEnabled = array.getBoolean(0, true)
        //拖动滚动条过程中自动隐藏
        val mPreviewAutoHide = array.getBoolean(1, true)
        //开启预览图功能
        val mPreviewEnabled = array.getBoolean(2, true)
        // The TypedArray must not be read after recycle, so every value is copied into locals
        // first.
        array.recycle()

        // The bar listens to itself, so replacing this listener from outside would cut the
        // delegate off from all three touch callbacks.
        super.setOnSeekBarChangeListener(this)

        // Applied only after the delegate exists, which is why the flags were held in locals.
        previewDelegate?.mAnimationEnabled = mAnimationEnabled
        previewDelegate?.mPreviewAutoHide = mPreviewAutoHide
        previewDelegate?.mPreviewEnabled = mPreviewEnabled
    }


    fun addTouchChangeListener(
        touchChangeListener: BelrafenPreviewSeekViewChangeListener
    ) {
        previewDelegate?.setTouchListener(touchChangeListener)
    }

    fun addViewDataFirst(firstView: View?) {
        if (previewDelegate != null) {
            // Each preview view is attached at most once; later calls, or a null view, only
            // trigger a redraw.
            if (firstView != null && !previewDelegate!!.mPreviewViewAttachedFirst) {
                previewDelegate!!.addPreviewAttachFirst(firstView)
            }
            invalidate()
        }
    }

    fun addViewDataSecond(secondView: View?) {
        if (previewDelegate != null) {
            if (secondView != null && !previewDelegate!!.mPreviewViewAttachedSecond) {
                previewDelegate!!.addPreviewAttachSecond(secondView)
            }
            invalidate()
        }
    }

    fun addVisibilityChangedListener(
        visibilityChangedListener: BelrafenPreviewLayoutListener
    ) {
        previewDelegate?.setVisibilityChangedListener(visibilityChangedListener)
    }

    /**
     * 允许用户手动隐藏预览图
     */
    fun hidePreview() {
        previewDelegate?.hide()
    }

    /**
     * fromUser is passed through, so the delegate sees both drag-driven and programmatic changes
     * and tells them apart itself.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        previewDelegate?.onTouchMoving(progress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        previewDelegate?.onTouchStart()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        previewDelegate?.onTouchEnd()
    }


    override fun setMax(max: Int) {
        super.setMax(max)
        // The delegate receives the new max through the same updateProgress call that carries
        // progress values.
        previewDelegate?.updateProgress(max)
    }

    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        previewDelegate?.updateProgress(progress)

    }

    fun setSecondProgress(
        seekPosition: Int,
        duration: Int
    ) {
        val seek: Int = seekPosition
        // For example, seekPosition 30000 and duration 120000 give 3000000 / 120000 = 25. A zero
        // duration divides by 1 instead, giving seek * 100. The product is Int arithmetic, so it
        // stays exact only while seekPosition is below about 21,474,836.
        val progress: Int = if (duration == 0) (seek * 100).div(1) else (seek * 100).div(duration)
        secondaryProgress = progress
    }

    /**
     * 允许用户手动显示预览图
     */
    fun showPreview() {
        previewDelegate?.show()
    }

    fun setProgress(seekPosition: Int, duration: Int) {
        val seek: Int = seekPosition
        val progress: Int = if (duration == 0) (seek * 100).div(1) else (seek * 100).div(duration)
        // Calls the one-argument override, so the delegate also gets the computed percentage.
        setProgress(progress)
    }
}

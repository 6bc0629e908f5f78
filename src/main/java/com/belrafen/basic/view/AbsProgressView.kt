/*
 * Base view for progress drawings. Subclasses draw from progressValue, which only this class sets:
 * either at once, or through a 300 ms ValueAnimator that redraws on every frame. Either kind of
 * update first cancels any running animation, so two animators never write the value at the same
 * time.
 */
package com.belrafen.basic.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A view that draws a progress between 0 and 1, set at once or animated.
 */
abstract class AbsProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /**
     * 当前进度，0到1
     */
    var progressValue = 0f
        private set

    private var animator: ValueAnimator? = null

    /**
     * 直接设置进度并重绘，超出0到1的值按边界处理
     */
    open fun setProgressWithOutAnimator(progressRate: Float) {
        animator?.cancel()
        progressValue = progressRate.coerceIn(0f, 1f)
        invalidate()
    }

    /**
     * 用动画把进度走到progressRate：startValueUsePreProgress为true时从当前进度开始，否则从0开始
     */
    fun setProgress(progressRate: Float, startValueUsePreProgress: Boolean) {
        animator?.cancel()
        // With startValueUsePreProgress set to false, going from 0.6 to 0.8 redraws from 0 up to
        // 0.8. With it set to true, the bar moves only from 0.6 to 0.8.
        val start = if (startValueUsePreProgress) progressValue else 0f
        animator = ValueAnimator.ofFloat(start, progressRate.coerceIn(0f, 1f)).apply {
            duration = 300
            addUpdateListener {
                progressValue = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }
}

/*
 * Base for panels that slide in from the right edge over the player. show adds the view to a
 * container, filling it, then runs one cached translationX animator from screen width to zero.
 * hide cancels and reverses that animator, and a listener removes the view from the container when
 * the reverse ends. The view consumes every touch, so nothing reaches the views beneath it.
 */
package cn.belrafen.player.ui.view.pop_view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.belrafen.player.ui.R

import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.ScreenUtilsLibrary
import com.belrafen.basic.view.util.getColor

/**
 * 播放器右侧弹出的View统一父类
 * */
abstract class AbsPlayerRightPopView @JvmOverloads constructor(
   context: Context,
   attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var slideAnimator: ObjectAnimator? = null
    private var parentContainer: ViewGroup? = null

    init {
        initBackground(context, attrs)
    }

    private fun initBackground(context: Context, attrs: AttributeSet?) {

        background = ShapeFactory.newInstanceGradient(
            0f,
            getColor(R.color.no_thing),
            getColor(R.color.color_black)
        )
    }

    /** 隐藏弹窗 */
    open fun hide() {
        val animator = slideAnimator
        // Before any show there is no animator, so hide does nothing.
        if (animator != null) {
            animator.cancel()
            // Added after cancel so the end callback fired by cancelling does not remove the view;
            // only the end of the reverse does.
            animator.addListener(animatorListener)
            animator.reverse()
        }
    }

    open fun show(viewGroup: ViewGroup) {
        if (parent == null) {
            viewGroup.addView(this, ViewGroup.LayoutParams(-1, -1))
        }
        parentContainer = viewGroup
        val animator = slideAnimator ?: ObjectAnimator.ofFloat(
            this, "translationX", ScreenUtilsLibrary.getScreenWidth().toFloat(), 0f
        ).setDuration(400).apply {
            slideAnimator = this
        }
        // The removal listener is dropped so the end of the slide-in does not detach the panel.
        animator.removeListener(animatorListener)
        animator.start()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    private val animatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            if (parentContainer != null) {
                parentContainer?.removeView(this@AbsPlayerRightPopView)
            }
        }
    }
}

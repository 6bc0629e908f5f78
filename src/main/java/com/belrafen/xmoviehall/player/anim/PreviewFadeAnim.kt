/*
 * Fades a preview view in and out with ViewCompat animators, 350 ms each way by default. Each step
 * first clears the view's animator listener and cancels the running animation, so callbacks from
 * an earlier show or hide cannot change visibility afterwards. Hide leaves the view GONE at full
 * alpha, and show makes it VISIBLE when the fade begins.
 */
package com.belrafen.xmoviehall.player.anim

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener

class PreviewFadeAnim(var mShowDuration: Long = 350, var mHideDuration: Long = 350): PreviewAnimInterface {
    override fun cancel(previewLayout: View?, mSeekView: View) {
        // Clearing the listener first means a hide cancelled here does not set the view to GONE;
        // alpha and visibility stay where they are.
        previewLayout?.animate()?.apply {
            setListener(null)
            cancel()
        }
    }

    override fun hide(previewLayout: View?, mSeekView: View) {
        previewLayout?.let {
            ViewCompat.animate(it)
                .setListener(null)
                .alpha(1f)
                .cancel()
            it.visibility = View.VISIBLE
            ViewCompat.animate(it)
                .apply {
                    alpha(0f)
                    setListener(object : ViewPropertyAnimatorListener {
                        override fun onAnimationCancel(view: View) {
                            // Alpha is restored to 1 on both end and cancel, so the hidden view is
                            // not left transparent.
                            it.alpha = 1f
                            it.visibility = View.GONE
                        }

                        override fun onAnimationEnd(view: View) {
                            it.alpha = 1f
                            it.visibility = View.GONE
                        }

                        override fun onAnimationStart(view: View) {

                        }
                    })
                }
                .setDuration(mHideDuration)
        }
    }

    override fun show(previewLayout: View?, mSeekView: View) {
        previewLayout?.let {
            it.alpha = 0f
            ViewCompat.animate(it)
                .setListener(null)
                .cancel()
            ViewCompat.animate(it)
                .apply {
                    alpha(1f)
                    setListener(object : ViewPropertyAnimatorListener {
                        override fun onAnimationCancel(view: View) {

                        }

                        override fun onAnimationEnd(view: View) {

                        }

                        override fun onAnimationStart(view: View) {
                            // Visibility is switched only when the fade starts, so a show
                            // cancelled before it starts leaves visibility unchanged.
                            it.visibility = View.VISIBLE
                        }
                    })
                }
                .setDuration(mShowDuration)
        }
    }
}

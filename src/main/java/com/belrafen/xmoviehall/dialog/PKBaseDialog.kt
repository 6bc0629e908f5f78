/*
 * A base DialogFragment where subclasses supply a layout and post-inflate setup, and open
 * properties shape the window. onCreateView applies the animation style, inflates the layout,
 * stores rootView and then calls afterInflateView. onStart applies gravity, dim, width, height and
 * a transparent background, calls beforeSetAttribute, and then writes the params back. show waits
 * until the activity is resumed and skips or replaces an existing fragment with the same tag.
 */
package com.belrafen.xmoviehall.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.annotation.FloatRange
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

abstract class PKBaseDialog : DialogFragment() {

    /**
     * This is set in onCreateView just before afterInflateView, and reading it earlier throws.
     */
    lateinit var rootView: View

    open var windowWidth = WindowManager.LayoutParams.WRAP_CONTENT
    open var isCanceledOnTouchOutside = true

    @FloatRange(from = 0.0, to = 1.0)
    open var dimAmount = 0.5f

    open var gravity = 0

    @FloatRange(from = 0.0, to = 1.0)
    open var heightRatio = 0f

    @StyleRes
    open var windowAnimationStyle: Int = 0

    companion object {
        /**
         * Static helper; a null window makes it a no-op.
         */
        fun fullScreen(window: Window?) {
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }
    abstract fun getLayoutRes(): Int

    abstract fun afterInflateView(rootView: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setWindowAnimations(windowAnimationStyle)
        val view = inflater.inflate(getLayoutRes(), container, false)
        rootView = view
        afterInflateView(rootView)
        return view
    }

    open fun beforeSetAttribute(params: WindowManager.LayoutParams) {}

    @CallSuper
    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        dialog?.window?.apply {
            val params = attributes
            setGravity(gravity)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            params.dimAmount = dimAmount
            params.width = windowWidth
            if (heightRatio == 0f) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
            } else {
                // Adding 0.5 before truncation rounds to the nearest pixel, e.g. ratio 0.5 with
                // 1001 px gives 500.5 + 0.5 = 501.
                params.height = (0.5f + heightRatio * resources.displayMetrics.heightPixels).toInt()
            }
            // Clearing the decor padding lets the content use the full requested width.
            decorView.setPadding(0, 0, 0, 0)
            // The hook runs after the defaults are filled in, so a subclass can override any of
            // them before they are applied.
            beforeSetAttribute(params)
            attributes = params
        }

    }

    @JvmOverloads
    open fun show(context: Context, tag: String? = null, isRemoveBefore: Boolean = false) {
        if (context is FragmentActivity) {
            // Contexts that are not a FragmentActivity show nothing; the block is suspended until
            // the lifecycle is resumed.
            context.lifecycleScope.launchWhenResumed {
                var fragment: Fragment? = if (tag == null) null else {
                    context.supportFragmentManager.findFragmentByTag(tag)
                }
                // The old fragment is removed synchronously, so a new one with the same tag can be
                // shown right away.
                if (isRemoveBefore && fragment != null) {
                    context.supportFragmentManager.beginTransaction().remove(fragment)
                        .commitNowAllowingStateLoss()
                    fragment = null
                }
                // An existing tagged fragment that was not removed blocks the show, while a null
                // tag gets a class-name plus time tag, so each call adds a new instance.
                if (tag == null || fragment == null) {
                    show(context.supportFragmentManager,
                        tag ?: (javaClass.simpleName + System.currentTimeMillis()))
                }
            }
        }

    }
}

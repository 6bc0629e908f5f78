/*
 * Wraps one content view in a FrameLayout and switches it among content, loading, error and retry
 * states. Each state child is created lazily on first request. It comes from ViewLibrary's
 * configured default when that yields an instance, otherwise from a built-in class, and it is
 * added to the layout only if it is a View. The generic overloads swap in a caller-supplied child,
 * replacing any different existing one, then fall through to the no-argument show method. That
 * method starts or shows the requested child and hides or stops the others. showNormalState needs
 * addContentView to have run first.
 */
package com.belrafen.basic.view.state_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.belrafen.basic.view.ViewLibrary
import com.belrafen.basic.view.util.newInstanceStateView

class RealStateView : FrameLayout, PageState {

    /**
     * Set by addContentView; the state methods only toggle its visibility, and showNormalState
     * requires it to be non-null.
     */
    private var contentView: View? = null

    /**
     * Each state holder is filled lazily by the matching show method or replaced by a generic
     * overload, and the private setters keep those the only ways to change it.
     */
    override var stateErrorView: StateErrorView? = null
        private set
    override var stateLoadingView: StateLoadingView? = null
        private set
    override var stateRetryView: StateRetryView? = null
        private set


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(context, attrs)
    }

    /**
     * A null listener leaves any listener already set on the retry child in place rather than
     * clearing it.
     */
    private fun setRetryClickListener(retryListener: PageState.RetryClickListener?) {
        if (retryListener == null) {
            return
        }
        stateRetryView?.setRetryClickListener(retryListener)
    }

    /**
     * A view with no layout params of its own gets the MATCH_PARENT defaults from
     * generateDefaultLayoutParams.
     */
    fun addContentView(view: View) {
        contentView = view
        addView(contentView)
    }

    /**
     * Hides the whole container, content included; showStateView reverses it.
     */
    override fun hideStateView() {
        visibility = View.GONE
    }

    override fun showErrorState() {
        if (stateErrorView == null) {
            // Prefers a fresh instance from the library-wide default, with PhoneErrorView as the
            // fallback when none is configured or it yields null.
            var errorView: StateErrorView? =
                ViewLibrary.defaultStateErrorView?.newInstanceStateView(context)
            if (errorView == null) {
                errorView = PhoneErrorView(context)
            }
            // An implementation that is not a View is still stored and driven, but it is never
            // attached to the layout.
            if (errorView is View) {
                addView(errorView)
            }
            stateErrorView = errorView
        }
        stateErrorView!!.showErrorView()

        // The other states are cleared only after the error child is shown, and the content is
        // hidden.
        stateLoadingView?.stopLoading()
        stateRetryView?.hideRetryView()
        contentView?.visibility = View.GONE
    }

    override fun <T> showLoadingState(loadingView: T) where T : View, T : StateLoadingView {
        // The equality check means passing the child already in place skips both remove and add,
        // so it is never added twice; the null branch below runs only when no child existed yet.
        if (stateLoadingView != null && stateLoadingView != loadingView) {
            removeView(stateLoadingView as View)
            addView(loadingView)
        }

        if (stateLoadingView == null) {
            addView(loadingView)
        }
        // Storing it first makes the no-argument call skip lazy creation and just start this
        // child.
        stateLoadingView = loadingView
        showLoadingState()
    }

    override fun showLoadingStateNotHideContentLayout() {
        if (stateLoadingView == null) {
            var element = ViewLibrary.defaultStateLoadingView?.newInstanceStateView(context)
            if (element == null) {
                element = PhoneLoadingView(context)
            }
            if (element is View) {
                addView(element)
            }

            stateLoadingView = element
        }
        stateLoadingView!!.startLoading()
        stateErrorView?.hideErrorView()
        stateRetryView?.hideRetryView()
        // Unlike showLoadingState, the content stays visible, so the loading child overlays it.
        contentView?.visibility = View.VISIBLE
    }

    override fun showNormalState() {
        // Throws IllegalStateException when addContentView was never called.
        if (contentView == null) {
            throw IllegalStateException("contentView is null")
        }
        contentView!!.visibility = View.VISIBLE
        stateErrorView?.hideErrorView()
        stateLoadingView?.stopLoading()
        stateRetryView?.hideRetryView()
    }

    /**
     * 展示正常状态，但是不对[contentView]状态做隐藏操作
     */
    override fun showNormalStateNotVisibleContentView() {
        stateErrorView?.hideErrorView()
        stateLoadingView?.stopLoading()
        stateRetryView?.hideRetryView()
    }

    override fun <T> showRetryState(
        retryView: T,
        retryClickListener: PageState.RetryClickListener?
    ) where T : View, T : StateRetryView {
        // Uses the same swap rule as the loading overload: an equal child is kept and a different
        // one is replaced.
        if (stateRetryView != null && stateRetryView != retryView) {
            removeView(stateRetryView as View)
            addView(retryView)
        }
        if (stateRetryView == null) {
            addView(retryView)
        }
        stateRetryView = retryView
        showRetryState(retryClickListener)
    }

    override fun showStateView() {
        visibility = View.VISIBLE
    }

    /**
     * Children added without their own params fill the container, so the state children stack over
     * the content.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override fun showLoadingState() {
        if (stateLoadingView == null) {
            var element = ViewLibrary.defaultStateLoadingView?.newInstanceStateView(context)
            if (element == null) {
                element = PhoneLoadingView(context)
            }
            if (element is View) {
                addView(element)
            }

            stateLoadingView = element
        }
        stateLoadingView!!.startLoading()
        stateErrorView?.hideErrorView()
        stateRetryView?.hideRetryView()
        contentView?.visibility = View.GONE
    }

    override fun showRetryState(retryClickListener: PageState.RetryClickListener?) {
        if (stateRetryView == null) {
            // Falls back to RetryView when no library default yields an instance.
            var element = ViewLibrary.defaultStateRetryView?.newInstanceStateView(context)
            if (element == null) {
                element = RetryView(context)
            }
            if (element is View) {
                addView(element)
            }
            stateRetryView = element
        }
        // Runs on every call, so a new non-null listener replaces the old one even when the child
        // already existed.
        setRetryClickListener(retryClickListener)
        stateRetryView!!.showRetryView()
        stateErrorView?.hideErrorView()
        contentView?.visibility = View.GONE
        stateLoadingView?.stopLoading()
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {

    }

    /**
     * Uses the same swap rule, after which showErrorState finds the holder set and only shows it.
     */
    override fun <T> showErrorState(errorView: T) where T : View, T : StateErrorView {
        if (stateErrorView != null && stateErrorView != errorView) {
            removeView(stateErrorView as View)
            addView(errorView)
        }
        if (stateErrorView == null) {
            addView(errorView)
        }
        stateErrorView = errorView
        showErrorState()
    }

    override fun <T> showLoadingStateNotHideContentLayout(loadingView: T)
            where T : View, T : StateLoadingView {
        if (stateLoadingView != null && stateLoadingView != loadingView) {
            removeView(stateLoadingView as View)
            addView(loadingView)
        }

        if (stateLoadingView == null) {
            addView(loadingView)
        }
        stateLoadingView = loadingView
        showLoadingStateNotHideContentLayout()
    }

}

/*
 * Wraps a view in place in a RealStateView and returns a PageState facade that delegates every
 * call to that wrapper. with() caches one instance per view hashCode in a static map. Repeated
 * calls for the same view therefore return the same wrapper instead of nesting another one. The
 * entry is dropped when the hosting AppCompatActivity is destroyed. The view must already have a
 * ViewGroup parent, and its context must be an AppCompatActivity.
 */
package com.belrafen.basic.view.state_view

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cn.belrafen.base.util_lib.LogUtil

class StateView private constructor() : PageState {

    /**
     * Assigned only in wrapWithRealStateView, which with() runs before returning a new instance,
     * so delegation never sees it uninitialized.
     */
    private lateinit var realStateView: PageState

    private fun wrapWithRealStateView(view: View) {
        val parent = view.parent
        if (parent !is ViewGroup) {
            throw IllegalStateException("parent is not view group. is right? call devteam")
        }

        // The original params are captured before being replaced, so the wrapper takes over the
        // view's slot and size while the view itself fills the wrapper.
        val layoutParams = view.layoutParams
        view.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        // Removing at this index and re-adding the wrapper at the same index keeps sibling order
        // unchanged.
        val index = parent.indexOfChild(view)
        parent.removeViewAt(index)

        realStateView = RealStateView(view.context).apply {
            this.layoutParams = layoutParams
            this.addContentView(view)
        }

        // The cast holds because realStateView was just built as a RealStateView.
        parent.addView(realStateView as RealStateView, index)
    }

    override val stateErrorView: StateErrorView?
        get() = realStateView.stateErrorView
    override val stateLoadingView: StateLoadingView?
        get() = realStateView.stateLoadingView
    override val stateRetryView: StateRetryView?
        get() = realStateView.stateRetryView

    override fun hideStateView() {
        realStateView.hideStateView()
    }

    override fun showErrorState() {
        realStateView.showErrorState()
    }

    override fun showLoadingState() {
        realStateView.showLoadingState()
    }

    override fun showLoadingStateNotHideContentLayout() {
        realStateView.showLoadingStateNotHideContentLayout()
    }

    override fun showNormalState() {
        realStateView.showNormalState()
    }

    override fun showNormalStateNotVisibleContentView() {
        realStateView.showNormalStateNotVisibleContentView()
    }

    override fun showRetryState(retryClickListener: PageState.RetryClickListener?) {
        realStateView.showRetryState(retryClickListener)
    }

    override fun showStateView() {
        realStateView.showStateView()
    }

    override fun <T> showErrorState(errorView: T) where T : View, T : StateErrorView {
        realStateView.showErrorState(errorView)
    }

    override fun <T> showLoadingState(loadingView: T) where T : View, T : StateLoadingView {
        realStateView.showLoadingState(loadingView)
    }

    override fun <T> showLoadingStateNotHideContentLayout(loadingView: T)
            where T : View, T : StateLoadingView {
        realStateView.showLoadingStateNotHideContentLayout(loadingView)
    }

    override fun <T> showRetryState(
        retryView: T,
        retryClickListener: PageState.RetryClickListener?
    ) where T : View, T : StateRetryView {
        realStateView.showRetryState(retryView, retryClickListener)
    }

    companion object {
        /**
         * Keyed by the wrapped view's hashCode and shared across all activities.
         */
        private val stateViews = HashMap<Int, StateView>()
        const val TAG = "StateView_TAG"

        @JvmStatic
        fun with(view: View): StateView {
            //context必须是AppCompatActivity，否则抛出异常
            val context = view.context
            // A context that is not itself an AppCompatActivity throws here, before anything is
            // wrapped.
            val activity = context as? AppCompatActivity
                ?: throw IllegalStateException("view context must AppCompatActivity")

            val hashCode = view.hashCode()
            LogUtil.d(TAG, "state view. key is :$hashCode")
            var reusableStateView = stateViews[hashCode]
            // Only the first call for a key wraps the view and registers an observer, so repeat
            // calls add neither nesting nor extra observers.
            if (reusableStateView == null) {
                reusableStateView = StateView()
                stateViews[hashCode] = reusableStateView
                reusableStateView.wrapWithRealStateView(view)
                activity.lifecycle.addObserver(object : LifecycleObserver {

                    // On activity destroy only the map entry is removed, so a later call with the
                    // same hashCode wraps afresh, and the view hierarchy is left untouched.
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onRemove() {
                        LogUtil.d(TAG, "lifecycle onDestroy:$hashCode")
                        stateViews.remove(hashCode)
                    }

                })
            }
            LogUtil.d(TAG, "state view hash code:" + reusableStateView.hashCode())
            return reusableStateView
        }

    }

}

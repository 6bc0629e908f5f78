package com.belrafen.basic.view.state_view

import android.view.View

/**
 * The states a page can show over its content: normal, loading, error and retry. The calls that
 * take a view use it instead of the default one for that state.
 */
interface PageState {

    val stateErrorView: StateErrorView?
    val stateLoadingView: StateLoadingView?
    val stateRetryView: StateRetryView?

    fun hideStateView()
    fun showStateView()
    fun showNormalState()

    /**
     * Hides the state views but leaves the content view's visibility as it is.
     */
    fun showNormalStateNotVisibleContentView()
    fun showErrorState()
    fun showLoadingState()
    fun showLoadingStateNotHideContentLayout()
    fun showRetryState(retryClickListener: RetryClickListener?)

    /**
     * The bound requires a View that also implements the state interface. A plain View, or a state
     * object that is not a View, does not compile.
     */
    fun <T> showErrorState(errorView: T) where T : View, T : StateErrorView
    fun <T> showLoadingState(loadingView: T) where T : View, T : StateLoadingView
    fun <T> showLoadingStateNotHideContentLayout(loadingView: T) where T : View, T : StateLoadingView
    /**
     * retryClickListener may be null, as in the overload that uses the default retry view.
     */
    fun <T> showRetryState(retryView: T, retryClickListener: RetryClickListener?) where T : View, T : StateRetryView

    /**
     * Called when the retry view's button is clicked.
     */
    interface RetryClickListener {
        fun onRetry()
    }
}

/*
 * Defines the retry child; the default setRetryClickListener only stores the listener, which
 * RetryView invokes on click.
 */
package com.belrafen.basic.view.state_view

/**
 *
 * 可提供重试等功能的view
 */
interface StateRetryView {

    var retryListener: PageState.RetryClickListener?

    /**
     * 显示重新请求的view
     */
    fun showRetryView()

    /**
     * 隐藏重新请求的view
     */
    fun hideRetryView()

    fun setRetryClickListener(retryListener: PageState.RetryClickListener) {
        this.retryListener = retryListener
    }

}

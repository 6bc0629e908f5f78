/*
 * Defines the error-state child that RealStateView shows and hides.
 */
package com.belrafen.basic.view.state_view

/**
 *
 * 错误状态view。类似断网这种状的view。
 */
interface StateErrorView {

    fun showErrorView()
    fun hideErrorView()

}

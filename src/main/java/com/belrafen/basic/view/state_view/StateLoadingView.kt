/*
 * Defines the loading child that RealStateView starts and stops.
 */
package com.belrafen.basic.view.state_view

interface StateLoadingView {

    fun startLoading()
    fun stopLoading()

}

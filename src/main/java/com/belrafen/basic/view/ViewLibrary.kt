package com.belrafen.basic.view

import com.belrafen.basic.view.state_view.StateErrorView
import com.belrafen.basic.view.state_view.StateLoadingView
import com.belrafen.basic.view.state_view.StateRetryView

/**
 * The app-wide default state views. Each class needs a public constructor taking a Context; while
 * one is null, RealStateView uses the library's own view for that state.
 */
object ViewLibrary {

    /**
     * Assign these before any state view is built. JvmStatic gives Java callers plain static
     * getters and setters on ViewLibrary.
     */
    @JvmStatic
    var defaultStateErrorView: Class<out StateErrorView>? = null

    @JvmStatic
    var defaultStateLoadingView: Class<out StateLoadingView>? = null

    @JvmStatic
    var defaultStateRetryView: Class<out StateRetryView>? = null
}

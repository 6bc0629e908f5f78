/*
 * Keeps one view state in LiveData, starting from initState. Subclasses change it only through
 * setState, which applies a reducer to the current value and publishes the result to observers
 * registered through observeViewState.
 */
package com.belrafen.xmoviehall.net

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel<T : IViewState>(initState: T) : ViewModel() {

    private val viewStateObserver = MutableLiveData(initState)

    fun observeViewState(lifecycleOwner: LifecycleOwner, observe: (T) -> Unit) {
        viewStateObserver.observe(lifecycleOwner) {
            observe(it)
        }
    }

    protected fun setState(reducer: T.() -> T) {
        // The non-null assertion relies on the LiveData starting with initState and only ever
        // receiving reducer results of the non-null type T.
        val state = viewStateObserver.value!!
        viewStateObserver.setValueInModel((reducer(state)))
    }

    /**
     * The cast works only on MutableLiveData; setValue must run on the main thread.
     */
    fun <T> LiveData<T>.setValueInModel(t: T?) {
        (this as MutableLiveData).value = t
    }
}

/*
 * Keeps one shared LiveData flag for showing a home dialog, created on first get() with false.
 */
package com.belrafen.xmoviehall.utils.examutils

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData

class HomeDialogSignLiveData
constructor(isShow: Boolean?)
    : LiveData<Boolean>(isShow) {

    fun updateDialogIsShowChange(isShow: Boolean) {
        // Setting value must run on the main thread and notifies active observers.
        value = isShow
    }

    companion object {

        private var instance: HomeDialogSignLiveData? = null

        @MainThread
        fun get(): HomeDialogSignLiveData {
            if (instance == null)
                instance = HomeDialogSignLiveData(false)
            return instance as HomeDialogSignLiveData
        }
    }
}

/*
 * Runs submitted tasks one at a time, in submission order, on a single shared worker thread.
 */
package com.belrafen.base.library.util

import java.util.concurrent.Executors

object SingleThreadExecutor {

    private val singleThreadExecutor = Executors.newSingleThreadExecutor()

    fun submit(runnable: Runnable) {
        singleThreadExecutor.execute(runnable)
    }
}

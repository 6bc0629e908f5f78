/*
 * Runs each submitted task on one shared cached thread pool, which starts threads on demand and
 * reuses idle ones.
 */
package com.belrafen.base.library.util

import java.util.concurrent.Executors

object CacheThreadExecutor {

    private val singleThreadExecutor = Executors.newCachedThreadPool()

    fun submit(runnable: Runnable) {
        singleThreadExecutor.execute(runnable)
    }
}

/*
 * Runs submitted Runnables on a single shared cached thread pool that grows on demand.
 */
package cn.belrafen.base.util_lib.thread

import java.util.concurrent.Executors

object ExecutorsBelrafen {

    private val cachedThreadPool = Executors.newCachedThreadPool()
    fun submitToCacheThreadPool(action: Runnable) {
        cachedThreadPool.submit(action)
    }

}

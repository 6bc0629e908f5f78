/*
 * Clears the shared OkHttp client's cache off the calling thread by submitting the eviction to a
 * single-thread executor.
 */
@file:JvmName("NetLibrarySetterImpKt")

package com.belrafen.xmoviehall.net

import com.belrafen.base.library.http.OkHttpInstance
import com.belrafen.base.library.util.SingleThreadExecutor

private fun evictHttpCache() {
    // A client without a cache returns null here, and nothing happens.
    OkHttpInstance.mOkHttpClient.cache()?.evictAll()
}

fun clearHttpCache() {
    SingleThreadExecutor.submit(::evictHttpCache)
}

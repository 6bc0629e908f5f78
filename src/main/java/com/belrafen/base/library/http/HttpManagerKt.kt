/*
 * Cancels every call in the shared client's dispatcher, running or still queued, whose request tag
 * equals the given tag.
 */
@file:JvmName("HttpManagerKt")

package com.belrafen.base.library.http

import com.belrafen.base.library.util.SingleThreadExecutor

private fun cancelCallsByTag(tag: Any) = with(OkHttpInstance) {
        val runningCalls = mOkHttpClient.dispatcher().runningCalls()
        val queuedCalls = mOkHttpClient.dispatcher().queuedCalls()
        runningCalls.forEach {
            if (it.request().tag() == tag) {
                it.cancel()
            }
        }
        queuedCalls.forEach {
            if (it.request().tag() == tag) {
                it.cancel()
            }
        }
}

/**
 * 描述：根据tag取消正在执行和排队中的请求
 */
fun cancelRequest(tag: Any) {
    // Cancellation runs later on SingleThreadExecutor, so matching calls can still be active when
    // cancelRequest returns.
    SingleThreadExecutor.submit {
        cancelCallsByTag(tag)
    }
}

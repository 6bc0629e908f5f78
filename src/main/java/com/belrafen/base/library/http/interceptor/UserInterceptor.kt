/*
 * Adds a user_id header to every outgoing request, holding NetLibrary's current user id as decimal
 * text, then passes the request down the OkHttp chain.
 */
package com.belrafen.base.library.http.interceptor

import com.belrafen.base.library.NetLibrary

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class UserInterceptor(): Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder().addHeader(
            "user_id",
            Integer.toString(NetLibrary.getUserId())
        ).build()
        return chain.proceed(newRequest)
    }
}

/*
 * Every read of request calls create on OkHttpRequestClient's Retrofit again.
 */
package com.belrafen.xmoviehall.net

object RequestManager {
    val request: Request
        get() = OkHttpRequestClient.getRetrofit().create<Request>(Request::class.java)
}

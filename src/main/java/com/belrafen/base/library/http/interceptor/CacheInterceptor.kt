/*
 * Passes requests on unchanged while the network is connected. Otherwise it rewrites them with
 * FORCE_CACHE, so OkHttp answers from its cache, or with a 504 when nothing is cached.
 */
package com.belrafen.base.library.http.interceptor

import cn.belrafen.base.util_lib.net.NetworkUtil
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 无网络时只从缓存读取
 */
class CacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (NetworkUtil.isNetWorkConnected()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build())
    }
}

/*
 * Builds a Retrofit API object on a fresh default OkHttpClient, so none of OkHttpInstance's
 * interceptors, cache, timeouts, TLS or proxy settings apply; the converter and call adapters
 * match RetrofitApiInstance.
 */
package com.belrafen.base.library.http

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.belrafen.base.library.http.converter.GsonConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * 描述：使用不带拦截器的OkHttpClient创建api实例
 */

internal class LogRetrofit<T>(private val clazz: Class<T>, baseUrl: String) {

    val api: T = Retrofit.Builder().client(OkHttpClient())
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .build().create(clazz)
}

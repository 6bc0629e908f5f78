/*
 * Creates a Retrofit implementation of the given interface, using the passed client or, when it is
 * null, the shared OkHttpInstance client. Bodies go through the package's own
 * GsonConverterFactory. The two call adapters let interface methods return RxJava2 types or
 * coroutine Deferred values.
 */
package com.belrafen.base.library.http

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.belrafen.base.library.http.converter.GsonConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * 描述：创建Retrofit的api实例，client为空时使用默认的client
 */
class RetrofitApiInstance<T>(private val clazz: Class<T>, baseUrl: String, client: OkHttpClient? = null) {

    val api: T = Retrofit.Builder().client(client?:OkHttpInstance.mOkHttpClient)
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .build().create(clazz)
}

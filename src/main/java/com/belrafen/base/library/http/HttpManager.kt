/*
 * Public entry point for building Retrofit API objects and registering extra OkHttp interceptors.
 * Registered interceptors are only kept in the companion's lists. OkHttpInstance copies those
 * lists into the shared client once, when that object is first initialized, so interceptors added
 * after that point never take effect.
 */
package com.belrafen.base.library.http

import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * 描述：封装的通用的http请求方式
 */
class HttpManager {

    companion object {
        val TAG: String = "HttpManager"

        /**
         * 获取retrofit的实例对象
         * @param clazz 用于请求的interface
         * @param baseUrl 基础的url
         * @param client 传入的client实例，默认使用 App的client 实例
         */
        @JvmOverloads
        fun <T> getRetrofitInstance(clazz: Class<T>, baseUrl: String, client: OkHttpClient? = null): T {
            // Builds a new Retrofit object on every call; a null client makes RetrofitApiInstance
            // fall back to the shared OkHttpInstance client.
            return RetrofitApiInstance(clazz, baseUrl, client).api
        }


        /**
         * 添加自定义的拦截器，将会回影响到app的请求
         */
        fun addInterceptor(interceptor: Interceptor): HttpManager.Companion {
            // The list is created on the first add; insertion order is the order OkHttpInstance
            // installs the interceptors.
            val list: MutableList<Interceptor> = mInterceptors ?: mutableListOf()
            list.add(interceptor)
            mInterceptors = list
            return this
        }

        /**
         * 添加自定义的网络拦截器，将会回影响到app的请求
         */
        fun addNetworkInterceptor(interceptor: Interceptor): HttpManager.Companion {
            val list: MutableList<Interceptor> = mNetWorkInterceptors ?: mutableListOf()
            list.add(interceptor)
            mNetWorkInterceptors = list
            return this
        }

        internal var mInterceptors: MutableList<Interceptor>? = null

        internal var mNetWorkInterceptors: MutableList<Interceptor>? = null

    }
}

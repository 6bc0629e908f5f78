/*
 * Adds a language_code header carrying TranslationManager.systemLanguageType() to every request
 * that passes through this OkHttp interceptor, then forwards the rebuilt request down the chain.
 */
package com.belrafen.xmoviehall.net

import com.belrafen.xmoviehall.utils.PkLog
import com.belrafen.xmoviehall.utils.TranslationManager
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * 请求时，添加一个【语言】的header到请求头中
 */
class TranslateHeaderInterceptor : Interceptor {

    private val TAG = "TranslateHeaderInterceptor"

    private fun addLanguageHeader(request: Request, headersBuilder: Headers.Builder): Headers.Builder {
        //获取当前系统的语言环境
        val languageType = TranslationManager.systemLanguageType()
        PkLog.d(TAG,"---languageType--->${languageType}")
        // Headers.Builder.add appends rather than replaces, so a language_code header already on
        // the request is kept and a second one is added beside it.
        headersBuilder.add("language_code",languageType)
        return headersBuilder
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val headersBuilder = request.headers().newBuilder()
        val headLanguage : Headers.Builder = addLanguageHeader(request,headersBuilder)
        // OkHttp requests are immutable, so a copy with the extended header set is built and
        // passed to proceed in place of the original.
        val newRequest = request.newBuilder().headers(headLanguage.build()).build()
        return chain.proceed(newRequest)
    }
}

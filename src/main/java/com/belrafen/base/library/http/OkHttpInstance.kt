/*
 * Builds the single OkHttpClient shared by RetrofitApiInstance and tag-based cancellation. The
 * client is assembled once in the object's init block from NetLibrary flags and the interceptor
 * lists stored in HttpManager, so registrations made later are never seen. Server certificates
 * pass through a custom X509TrustManager that delegates to the platform's default trust manager.
 * The SSL context, cache, timeouts, interceptor chain and optional proxy override are all fixed
 * when the client is built.
 */
package com.belrafen.base.library.http

import android.util.Log
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.logE
import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.interceptor.CacheInterceptor
import com.belrafen.base.library.http.interceptor.CidInterceptor
import com.belrafen.base.library.http.interceptor.HeaderInterceptor
import com.belrafen.base.library.http.interceptor.HttpLoggingInterceptor
import com.belrafen.base.library.http.interceptor.NetCacheInterceptor
import com.belrafen.base.library.http.interceptor.RefreshStatusInterceptor
import com.belrafen.base.library.http.interceptor.SessionInterceptor
import com.belrafen.base.library.http.interceptor.TokenInterceptor
import com.belrafen.base.library.http.interceptor.UserInterceptor
import java.io.File
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateExpiredException
import java.security.cert.CertificateNotYetValidException
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * 描述：全局共用的OkHttpClient
 */
    internal object OkHttpInstance{
        /**
     * 证书校验
     */
    private val myX509TrustManager = object : X509TrustManager {
        /**
         * 校验服务端证书，可使用代理时跳过校验，仅时间校验失败时放行
         *
         * @param chain 链条验证
         * @param authType 身份验证类型
         */
        override fun checkServerTrusted(
            chain: Array<X509Certificate>?,
            authType: String?
        ) {
            if (NetLibrary.canUseCharles()) {
                return
            }
            if (chain == null) {
                throw IllegalArgumentException("checkServerTrusted:x509Certificate array isnull")
            }
            if (chain.isEmpty()) {
                throw IllegalArgumentException("checkServerTrusted: X509Certificate is empty")
            }

            try {
                defaultTrustManager?.checkServerTrusted(chain,authType)
            } catch (e: Exception) {
                // Walks the whole cause chain, so a validity-period exception nested inside
                // another exception is still recognised; any other failure is rethrown wrapped in
                // a new Exception.
                var cause: Throwable? = e
                while (cause != null) {
                    if (cause is CertificateNotYetValidException || cause is CertificateExpiredException
                        || cause is javax.security.cert.CertificateNotYetValidException || cause is javax.security.cert.CertificateExpiredException) {
                        logE("证书验证出错,时间校验失败")
                        return
                    }
                    cause = cause.cause
                }
                e.printStackTrace()
                throw Exception(e)
            }
        }
        /**
         * 不校验客户端证书
         *
         * @param chain 链条验证
         * @param authType 身份验证类型
         */
        override fun checkClientTrusted(
            chain: Array<X509Certificate>?,
            authType: String?
        ) {
        }
        /**
         * 返回X509Certificate的集合
         */
        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return arrayOf()
        }

        // Assigned by the init block below to the first X509TrustManager the default
        // TrustManagerFactory returns.
        private val defaultTrustManager: X509TrustManager?
        /**
         * 查找中受信任的X509TrustManager管理者
         */
        private fun findX509TrustManager(trustManagers: Array<TrustManager?>): X509TrustManager? {
            for (trustManager in trustManagers) {
                if (trustManager is X509TrustManager) {
                    return trustManager
                }
            }
            return null
        }

        /**
         * init
         */
        init {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // Passing a null KeyStore makes the factory load the platform's default trust store.
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            defaultTrustManager = findX509TrustManager(trustManagers)
        }
    }

    /**
     * Assigned once in init; cancelCallsByTag and RetrofitApiInstance read it.
     */
    var mOkHttpClient: OkHttpClient

    /**
     * init
     */
     init{
        val builder = OkHttpClient.Builder()
        //设置超时时间
        builder.connectTimeout(20000, TimeUnit.MILLISECONDS)
        // Connect and read timeouts are 20 000 ms each; the write timeout keeps OkHttp's default.
        builder.readTimeout(20000, TimeUnit.MILLISECONDS)
        //设置缓存的路径
        val path = "${getBelrafenCacheDirPath()}/net"
        if (path.length >= 0) {
            // The cache limit is 1024 * 1024 * 10 = 10 485 760 bytes, stored in the net folder
            // under the app cache directory.
            builder.cache(Cache(File(path), 1024 * 1024 * 10))
        }
        // 采用定制的证书处理方式
        builder.sslSocketFactory(createSslContext(myX509TrustManager).socketFactory,myX509TrustManager)
        //开启时接入Vcinema的拦截器
        if (NetLibrary.addBelrafenInterceptor()){
            /*添加拦截器*/
            builder.addInterceptor(SessionInterceptor())
            // Application interceptors run in the order added: Session, Cid, User, Cache,
            // RefreshStatus and then Token, with the first one added seeing the request first.
            builder.addInterceptor(CidInterceptor())
            builder.addInterceptor(UserInterceptor())
            builder.addInterceptor(CacheInterceptor())
            builder.addInterceptor(RefreshStatusInterceptor())
            // An application interceptor, because it retries once and network interceptors must call proceed() once.
            builder.addInterceptor(TokenInterceptor())
            /*添加网络拦截器*/
            builder.addNetworkInterceptor(HeaderInterceptor())
            builder.addNetworkInterceptor(NetCacheInterceptor())

        }
        // HttpManager's interceptors are added after the built-in ones, so outgoing requests reach
        // them only after the built-in interceptors of the same kind have run.
        HttpManager.mInterceptors?.forEach { builder.addInterceptor(it) }
        HttpManager.mNetWorkInterceptors?.forEach { builder.addNetworkInterceptor(it) }
        // Unless canUseCharles() returns true, every URI gets Proxy.NO_PROXY, so device proxy
        // settings are bypassed; otherwise OkHttp's default proxy selection applies.
        if (!NetLibrary.canUseCharles()) {
            LogUtil.d("dev_user", "skip proxy")
            builder.proxySelector(object : ProxySelector() {
                // Left empty because the selector offers no alternative proxy to drop after a
                // failure.
                override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {
                }
                override fun select(uri: URI): List<Proxy> {
                    return listOf(Proxy.NO_PROXY)
                }
            })
        }
        if (NetLibrary.openHttpLog()) {
            val loggingInterceptor =HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { s, s1 -> logHttpDetail(s,s1) })
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            // Added last among the network interceptors, so the logged request already carries the
            // headers set by HeaderInterceptor and the other earlier network interceptors.
            builder.addNetworkInterceptor(loggingInterceptor) // 打印详细http
        }
        mOkHttpClient = builder.build()
    }

    /**
     * 打印网络请求状态数据信息
     */
    private fun logHttpDetail(level: Int, msg: String) {
        // Prefixes the logger level, e.g. level 3 with msg "GET /a" logs "3:--> GET /a" under
        // HttpLogDetail.
        Log.d("HttpLogDetail", "$level:--> $msg")
    }

    /**
     * 创建SSLSocketFactory证书链
     */
    private fun createSslContext(x509TrustManager: X509TrustManager): SSLContext {
        val trustManagers = arrayOf(x509TrustManager)
        val sslContext = SSLContext.getInstance("TLS")
        // No key managers are supplied, so no client certificate is offered; the context uses only
        // the given trust manager and a new SecureRandom.
        sslContext.init(null, trustManagers, SecureRandom())
        return sslContext
    }

}

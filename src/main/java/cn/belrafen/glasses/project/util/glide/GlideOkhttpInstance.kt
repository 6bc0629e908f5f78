/*
 * Builds one shared OkHttpClient for image loading the first time the object is accessed. It sets
 * 20-second connect and read timeouts. Unless NetLibrary.canUseCharles() returns true, it installs
 * a proxy selector that forces direct connections. When NetLibrary.openHttpLog() is true, it adds
 * a network logging interceptor at level BODY that writes to Log.d under the tag
 * "GlideRequestLog".
 */
package cn.belrafen.glasses.project.util.glide

import android.util.Log
import cn.belrafen.base.util_lib.LogUtil
import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.interceptor.HttpLoggingInterceptor
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object GlideOkhttpInstance {

	/***OK请求的网络客户端*/
	var mOkHttpClient: OkHttpClient

	init {
		val builder = OkHttpClient.Builder()
		builder.connectTimeout(20000, TimeUnit.MILLISECONDS)
		builder.readTimeout(20000, TimeUnit.MILLISECONDS)

		if (!NetLibrary.canUseCharles()) {
			LogUtil.d("devuser", "skip proxy")
			val proxySelector = object : ProxySelector() {

				// Returning Proxy.NO_PROXY for every URI makes OkHttp ignore any system proxy, so
				// connectFailed has no alternative proxy to fall back to and is left empty.
				override fun select(uri: URI): List<Proxy> {
					return listOf(Proxy.NO_PROXY)
				}

				override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {
				}
			}
			builder.proxySelector(proxySelector)
		}
		if (NetLibrary.openHttpLog()) {

			// Each logged line is prefixed with the interceptor's level number and an arrow before
			// the message.
			fun logRequest(level: Int, message: String) = Log.d("GlideRequestLog", "$level:--> $message")
			HttpLoggingInterceptor { level: Int, message: String ->
				logRequest(
					level,
					message
				)
			}.apply {
				level = HttpLoggingInterceptor.Level.BODY
			}.let {
				builder.addNetworkInterceptor(it)
			}
		}
		mOkHttpClient = builder.build()
	}
}

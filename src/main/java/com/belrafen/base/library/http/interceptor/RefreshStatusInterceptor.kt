/*
 * Sets caching headers from the refresh_status query parameter. A value of "1" gives Cache-Control
 * max-age=2592000 (CACHE_TIME, 30×24×60×60). Any other value gives no-cache plus a Response_Cache
 * max-age, which NetCacheInterceptor copies to the response.
 */
package com.belrafen.base.library.http.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 *
 * @description : 是否需要刷新接口的拦截器
 *
 */
class RefreshStatusInterceptor : Interceptor
{
	@Throws(IOException::class)
	override fun intercept(chain : Interceptor.Chain) : Response
	{
		val request = chain.request()
		//如果不含有参数的返回，那么该请求是普通的，不需要数据进行处理
		val refreshStatus = request.url().queryParameter("refresh_status") ?: return chain.proceed(request)
		//将Request 中的Header 内容重新定义
		val response = chain.proceed(
			//如果进行缓存了，则根据缓存时间进行缓存
			if ("1" == refreshStatus)
				request.newBuilder()
					.header("Cache-Control", "max-age=$CACHE_TIME")
					.build()
			else request.newBuilder()
				.header("Cache-Control", "no-cache,max-age=$CACHE_TIME")
				.header("Response_Cache", "max-age=$CACHE_TIME")
				.build()
		)
		return response
	}
}

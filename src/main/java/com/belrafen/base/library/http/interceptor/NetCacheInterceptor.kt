/*
 * Decides after the network call whether a response may be cached. Requests marked no-store, and
 * responses without a body, a content type or a text type, are returned untouched. A 2xx response
 * to a request carrying Cache-Control, whose JSON parses with error_code "0", gets a Cache-Control
 * taken from the request, a copied user_id header and Vary: user_id. Every other response that
 * reaches the end is marked no-store.
 */
package com.belrafen.base.library.http.interceptor

import com.belrafen.base.library.http.entity.BaseResponseEntity
import com.belrafen.base.library.util.GsonInstance
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.nio.charset.Charset

/**
 *
 * @description : 对于网络请求的缓存拦截器
 */
class NetCacheInterceptor : Interceptor
{
	private val tag = "belrafenInterceptor"
	private val charset = Charset.forName("UTF-8")
	
	/**
	 * Header 中需要有Cache-Control 字段才能进行缓存
	 */
	@Throws(IOException::class)
	override fun intercept(chain : Interceptor.Chain) : Response
	{
		val request = chain.request()
		val response = chain.proceed(request)
		val request_cache = request.header("Cache-Control")
		//如果遵守不进行缓存的规定，那么直接返回内容
		if (request.cacheControl().noStore())
			return response
		//如果不遵守不缓存的，那么走缓存的流程
		if (request_cache != null && response.code() in 200..299)
		{
			val body = response.body() ?: return response
			val type = body.contentType() ?: return response
			if (!type.isText()) return response
			//缓存数据
			val source = body.source()
			// Buffers the whole body so that a clone can be read while the original stays readable
			// downstream.
			source.request(Long.MAX_VALUE)
			val buffer = source.buffer()
			// An unknown length is -1, so such bodies are still parsed.
			if (body.contentLength() != 0L)
			{
				val json_result = buffer.clone().readString(charset)
				val gson = GsonInstance.getGson()
				val response_entity = try
				{
					gson.fromJson(json_result, BaseResponseEntity::class.java)
				}
				catch (e : Exception)
				{
					null
				}
				if (response_entity?.error_code == "0")
				{
					//加入请求的缓存，如果Request 中存在就设置Request 中的值
					val mCacheControlValue = request.header("Response_Cache")
					// Example: a request with Cache-Control no-cache,max-age=2592000 and
					// Response_Cache max-age=2592000 gives the response max-age=2592000, dropping
					// no-cache.
					val maxAge = if (mCacheControlValue.isNullOrEmpty()) request_cache else mCacheControlValue
					//将User_id 加入字段中，作为用户缓存是否更新的依据
					val userId = request.header("user_id")
					//header：设置一个头域名值对，如果已经存在同名头域，则将其覆盖
					val response1 = response.newBuilder().header("Cache-Control", maxAge).header("user_id", userId?:"").header("Vary", "user_id")
						//删除Response 中防止缓存的Header 属性 Pragma
							.removeHeader("Pragma").build()
					return response1
				}
			}
		}
		return response.newBuilder().header("Cache-Control", "no-store").removeHeader("Pragma").build()
	}
}

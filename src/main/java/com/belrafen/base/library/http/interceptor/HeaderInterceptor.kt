/*
 * Rebuilds each outgoing request's headers, adding device, app and session values plus a signature
 * over them. intercept copies the existing headers into a builder, and addHeaders appends to it;
 * the rebuilt request then replaces the original in the chain. resolveAction supplies the action
 * for the signature. buildSignatureParam packs the same nonce, timestamp, IDs and versions that
 * are also sent as headers, so the header values match what was signed. When the user has agreed
 * to the policy, a second token computed from the body text is added as wToken.
 */
package com.belrafen.base.library.http.interceptor

import android.os.Build
import cn.belrafen.base.util_lib.ServerDateUtils
import cn.belrafen.terminal.basic.Base64
import cn.belrafen.terminal.security.PumpkinAPISignature
import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.cid.CidManagerFactory
import com.belrafen.base.library.http.security.AliWebSecurityManager
import com.belrafen.base.library.http.security.HttpHeadersSaver
import com.belrafen.base.library.util.AppUtil
import com.belrafen.base.library.util.device.DeviceInfoGetter
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset
import java.util.UUID

/**
 *
 * @description :对Header 的拦截器，由于现在需要对签名完成拦截，所以在这里对Header 增添了Header 签名内容
 */
class HeaderInterceptor : Interceptor
{
	private val tag = "belrafenInterceptor"
	
	/**
	 *
	 * @description :在拦截器中对于请求头进行修改（配置）
	 * @param request : 请求的实体类
	 * @param headersBuilder : 请求头的Builder
	 */
	private fun addHeaders(request : Request, headersBuilder : Headers.Builder) : Headers.Builder
	{
		//过滤最新APP 接口，不加入Header
		val apiUrl = request.url().toString()
		// Requests to the new-app endpoint go out with their original headers only.
		if (apiUrl.contains("software" + "/rest/soft/getNewApp/"))
			return headersBuilder
		//将Header 加入签名具体的操作
		try
		{
			val logged = NetLibrary.isAgreePolicy()
			// Device identifiers are added only for platform values 1 or 2, and only after policy
			// agreement.
			if ((NetLibrary.platform() == 1 || NetLibrary.platform() == 2) && logged)
			{
				HttpHeadersSaver.initOaid(NetLibrary.getApplicationContext())
				val androidId = HttpHeadersSaver.getAndroidId()
				val oaId = HttpHeadersSaver.oaId()
				val imei = HttpHeadersSaver.getIMEI()
				headersBuilder.add("androidId", androidId)
				headersBuilder.add("oaid", oaId)
				headersBuilder.add("imei", imei)
			}
			val httpMethod = request.method()
			val url = request.url()
			val action = resolveAction(url)
			val userId = NetLibrary.getUserId().toString()
			val deviceId = NetLibrary.getDeviceId()
			val cid = CidManagerFactory.getCid()
			val signatureNonce = UUID.randomUUID().toString()
			val timestamp = ServerDateUtils.getServerTime().toString()
			val sessionId = SessionManager.sessionId
			// Fixed API version string, sent both as a header and inside the signed parameters.
			val apiVersion = "5.1.9"
			val packageVersion = AppUtil.getVersion()
			val param = buildSignatureParam(action, "JSON", userId, deviceId, signatureNonce, timestamp, apiVersion, sessionId, cid, packageVersion)
			headersBuilder.add("channel", NetLibrary.getChannel())
			headersBuilder.add("format", "JSON")
			headersBuilder.add("app_version", packageVersion)
			headersBuilder.add("app_version_code", AppUtil.getAppVersionCode().toString())
			headersBuilder.add("platform", NetLibrary.platform().toString())
			headersBuilder.add("platform_name", NetLibrary.getChannelName())
			headersBuilder.add("signature_nonce", signatureNonce)
			headersBuilder.add("device_id", deviceId)
			headersBuilder.add("cid", cid)
			headersBuilder.add("timestamp", timestamp)
			headersBuilder.add("os_version", Build.VERSION.SDK_INT.toString()) //Android SDK 版本号
			headersBuilder.add("device_os_version", Base64.encode(Build.VERSION.RELEASE.toByteArray()))
			headersBuilder.add("device_type", DeviceInfoGetter.getDeviceType())
			headersBuilder.add("device_info", DeviceInfoGetter.getDeviceInfo())
			headersBuilder.add("api_version", apiVersion)
			headersBuilder.add("session_id", sessionId)
			val tokenManager = TokenManager
			// set replaces any verify_info already on the request, whereas add appends even when
			// the name exists. If verifyInfo is null, the !! throws and the catch below swallows
			// it; signature_secret and wToken are then not added, while the earlier headers stay.
			headersBuilder.set("verify_info", tokenManager.verifyInfo!!)
			val signature = PumpkinAPISignature.apiSignatureV3(httpMethod, param, packageVersion, tokenManager.token)
			if (signature != null)
			{
				headersBuilder.add("signature_secret", signature)
			}
			if (logged)
			{
				AliWebSecurityManager.getInstance().initWebSecurity(NetLibrary.getApplicationContext(), NetLibrary.getUserId())
				// readBodyString returns an empty string for a bodiless request and null when the
				// body has no content type, and in both cases no wToken is added.
				val strBody = readBodyString(request.body())
				//执行签名
				if (strBody != null && strBody.isNotEmpty())
				{
					// A null result from avmpSign becomes empty, which also skips the header.
					val token = AliWebSecurityManager.getInstance().avmpSign(strBody) ?: ""
					if (token.isNotEmpty())
					{
						headersBuilder.add("wToken", token)
					}
				}
			}
		}
		catch (e : Exception)
		{
			// Any failure stops header building at that point, and the headers added so far are
			// still sent.
			e.printStackTrace()
		}
		return headersBuilder
	}
	
	/**
	 * 解析API Action
	 */
	private fun resolveAction(url : HttpUrl) : String
	{
		val apiUrl = url.toString()
		return if (apiUrl.contains(NetLibrary.getApiBaseUrl()))
		{
			return oldAction(apiUrl)
		}
		else
		{
			return url.encodedPath()
		}
	}
	
	private fun buildSignatureParam(action : String
	                                , format : String
	                                , userId : String
	                                , deviceId : String
	                                , signatureNonce : String
	                                , timestamp : String
	                                , apiVersion : String
	                                , sessionId : String, cid : String
	                                , appVersion : String) : PumpkinAPISignature.ApiSignatureParam
	{
		val param = PumpkinAPISignature.ApiSignatureParam().setAction(action).setFormat(format).setUserId(userId).setDeviceId(deviceId).setSignatureNonce(signatureNonce).setTimestamp(timestamp).setApiVersion(apiVersion).setSessionId(sessionId).setCid(cid)
		param.setAppVersion(appVersion)
		return param
	}
	
	private fun readBodyString(body : RequestBody?) : String?
	{
		if (body == null)
		{
			return ""
		}
		val buffer = Buffer()
		body.writeTo(buffer)
		// The content type's own charset is used when present, and UTF-8 is the fallback.
		val charset = Charset.forName("UTF-8")
		val mediaType = body.contentType()
		return if (mediaType != null)
		{
			mediaType.charset(charset)?.let { buffer.readString(it) }
		}
		else null
	}
	
	/**
	 * 对Header 的包装
	 */
	@Throws(IOException::class)
	override fun intercept(chain : Interceptor.Chain) : Response
	{
		val request = chain.request()
		val original = request.headers().newBuilder()
		val requestBuilder = addHeaders(request, original)
		// headers() replaces the whole header set, which is why the builder starts from the
		// original headers.
		return chain.proceed(request.newBuilder().headers(requestBuilder.build()).build())
	}
	
	/**
	 *
	 * @description :老的，从URL 中获取API 的 action
	 *
	 */
	fun oldAction(url : String) : String
	{
		var action = ""
		try
		{
			// Splitting on the base URL leaves the part after it at index 1. If there is no such
			// part, indexing fails and the empty action is returned.
			action = "/" + url.split(NetLibrary.getApiBaseUrl()).toTypedArray()[1]
			// Drops the query string, so /user/info?x=1 becomes /user/info.
			action = action.split("?").toTypedArray()[0]
		}
		catch (ignored : Exception)
		{
		
		}
		return action
	}

}

/*
 * Makes sure an API token exists before requests go out, and retries once when the server rejects
 * it. Exempt URLs pass through. Otherwise a missing token is fetched synchronously under this
 * interceptor's monitor, so concurrent requests through the same instance trigger one fetch.
 * Successful text responses are read, rebuilt and checked for OAUTH_VERITY_FAILED, which clears
 * the token, fetches a new one and repeats the request.
 */
package com.belrafen.base.library.http.interceptor

import cn.belrafen.base.util_lib.LogUtil
import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.converter.ApiException
import com.belrafen.base.library.http.entity.BaseEntity
import com.belrafen.base.library.util.GsonInstance
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Matched against error_code in response bodies to detect a rejected token.
 */
const val OAUTH_VERITY_FAILED = "190410000000"

/**
 * token 拦截器
 */
class TokenInterceptor : Interceptor {

    val TAG = "TokenInterceptor"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestUrl = request.url().toString()
        //如果是获取最新版本的链接/日志上传链接/sessionApply本身/设备信息,则不用拦截去检查token
        if (requestUrl.contains("soft/getNewApp/")
                || requestUrl.contains("conf_v3")
                || requestUrl.contains(NetLibrary.getLogBaseUrl())
                || requestUrl.contains("session/apply_session")
                || requestUrl.contains("device/device_info")
                || requestUrl.contains("session/apply_device_session")) {
            return chain.proceed(request)
        }
        var hasToken = TokenManager.isHasToken()
        // Requests to apply_api_token skip both the up-front token fetch and the response check
        // below.
        val isApplyApiToken = request.url().toString().contains("apply_api_token")
        if (!hasToken && !isApplyApiToken) {
            //此处获取token
            synchronized(this) {
                // Rechecked inside the lock: a thread that waited here while another fetched the
                // token finds it and goes ahead without a second fetch.
                hasToken = TokenManager.isHasToken()
                if (!hasToken) {
                    LogUtil.d(TAG, "token get for:$requestUrl")
                    val tokenFromServer = TokenManager.getTokenFromServer()
                    if (!tokenFromServer.isSuccess) {
                        // A failed fetch aborts this request with the server's error code and
                        // message instead of sending it.
                        throw ApiException(tokenFromServer.errorCode, tokenFromServer.errorMessage)
                    }
                } else {
                    LogUtil.d(TAG, "top get token,interceptor double get")
                }
            }
        }
        //假如有token
        var proceed = chain.proceed(request)
        if (proceed.isSuccessful && !isApplyApiToken) {
            val body = proceed.body() ?: return proceed
            val contentType = body.contentType() ?: return proceed
            if (contentType.isText()) {
                // string() consumes the body, so a new body with the same text replaces it for
                // callers further up.
                val contentBody = body.string()
                val requestBody = ResponseBody.create(contentType, contentBody)
                proceed = proceed.newBuilder().body(requestBody).build()
                //重试一次
                val errorCode = try {
                    val baseEntity = GsonInstance.getGson().fromJson(contentBody, BaseEntity::class.java)
                    baseEntity.error_code ?: ""
                } catch (e: Exception) {
                    "0"
                }
                if (errorCode == OAUTH_VERITY_FAILED) {
                    TokenManager.token = ""
                    //此处获取token
                    synchronized(this) {
                        // If another thread already replaced the token while this one waited, no
                        // new fetch is made.
                        if (!TokenManager.isHasToken()) {
                            LogUtil.d(TAG, "token invalid,token get for:$requestUrl")
                            val tokenFromServer = TokenManager.getTokenFromServer()
                            if (!tokenFromServer.isSuccess) {
                                throw ApiException(tokenFromServer.errorCode, tokenFromServer.errorMessage)
                            }
                        }
                    }
                    // The retried response is returned as is, without checking its error_code
                    // again, so there is exactly one retry.
                    proceed = chain.proceed(request)
                }
            }
        }
        return proceed
    }
}

/*
 * Holds back requests until a session exists and drives session setup and refresh from responses.
 * Exempt URLs go straight through. Otherwise, with a non-zero user id and no session, the thread
 * waits on the shared lock until SessionManager stores a session or reports failure. A response to
 * a request carrying the Belrafen-Login header is read for a random code, which is exchanged
 * synchronously for a session. Any other response triggers a refresh request.
 */
package com.belrafen.base.library.http.interceptor

import cn.belrafen.base.util_lib.LogUtil
import com.belrafen.base.library.NetLibrary
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * 登录请求时携带的请求头
 */
const val LOGIN_HEADER = "Belrafen-Login: true"

class SessionInterceptor : Interceptor {

    val TAG = "SessionInterceptor"

    companion object {
        /**
         * Monitor shared with SessionManager: waiting requests park on it, and
         * handleSessionResponse and onSessionGetFailure call notifyAll on it to release them.
         */
        val lock = Object()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestUrl = request.url().toString()

        //如果是获取最新版本的链接/日志上传链接/session本身申请，则不用拦截去检查session
        if (requestUrl.contains("soft/getNewApp/")
                || requestUrl.contains("conf_v3")
                || requestUrl.contains(NetLibrary.getLogBaseUrl())
                || requestUrl.contains("session/refresh_session")
                || requestUrl.contains("session/delete_session")
                || requestUrl.contains("session/apply_device_session")
                || requestUrl.contains("mqtt_token/apply")
                || requestUrl.contains("apply_api_token")
                || requestUrl.contains("session/apply_session_by_ar")
                || requestUrl.contains("session/apply_session")
                || requestUrl.contains("device/device_info")
        ) {
            return chain.proceed(request)
        }
        var hasSession = SessionManager.sessionId.isNotEmpty()
        val getSessionFromInterface = requestUrl.contains("session/apply_session")
                || requestUrl.contains("session/delete_session")
                || requestUrl.contains("session/apply_device_session")
        var getSessionUnLogin = false
        // A non-zero user id means someone is logged in, so a missing session is worth waiting
        // for; with user id 0 the request goes out without one.
        if (NetLibrary.getUserId() != 0) {
            getSessionUnLogin = true
        }
        if (!hasSession && getSessionUnLogin && !getSessionFromInterface) {
            //如果session没有获取成功则在此等待
            synchronized(lock) {
                // Rechecked under the lock because SessionManager sets sessionId and notifies
                // while holding the same lock; without this, a session stored between the first
                // check and here would leave this thread waiting for a notify that already
                // happened.
                hasSession = SessionManager.sessionId.isNotEmpty()
                getSessionUnLogin = NetLibrary.getUserId() != 0
                if (!hasSession && getSessionUnLogin) {
                    lock.wait()
                }
            }
        }
        val isLoginGetData = request.header("Belrafen-Login") ?: ""
        val proceed = chain.proceed(request)
        //登录时拿到 random_code 然后去拿 session并刷新
        if (isLoginGetData == "true") {
            val body = proceed.body() ?: return proceed
            val contentType = body.contentType() ?: return proceed
            if (!contentType.isText()) return proceed
            val source = body.source()
            // Buffers the whole body and reads a clone of the buffer, so the response returned
            // below still has its full body for the caller.
            source.request(Long.MAX_VALUE)
            val buffer = source.buffer()
            if (body.contentLength() != 0L) {
                val string = buffer.clone()
                val contentBody = string.readString(HttpLoggingInterceptor.UTF8)
                val bodyJson = try {
                    JSONObject(contentBody)
                } catch (e: JSONException) {
                    return proceed
                }
                val errorCode = bodyJson.optString("error_code")
                val success = errorCode == "0"
                if (success) {
                    LogUtil.d(TAG, "session str received")
                    val content = bodyJson.optJSONObject("content") ?: return proceed
                    val randomCode = content.optString("random_code")
                    SessionManager.userIdForGetSession = content.optInt("user_id")
                    // Blocking call on this OkHttp thread, so the login response is returned only
                    // after the exchange finishes; an exception from it propagates out of
                    // intercept.
                    SessionManager.getSessionFromServer(randomCode)
                }
            }
        } else {
            //非登录请求时刷新session
            SessionManager.refreshSession()
        }
        return proceed
    }
}

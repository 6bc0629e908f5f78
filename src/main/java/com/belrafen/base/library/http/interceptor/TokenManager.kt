/*
 * Fetches an API token and verify info with a blocking call, keeps them in process-wide fields and
 * records which user they were issued for. getTokenFromServer wraps I/O failures in TokenException
 * and passes any successful HTTP response to saveToken. saveToken checks the server timestamp
 * before it reads the content. isHasToken reports a token as usable only while the current user id
 * still equals the saved one and both strings are non-empty.
 */
package com.belrafen.base.library.http.interceptor

import cn.belrafen.base.util_lib.ServerDateUtils

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.entity.BaseEntity
import com.belrafen.base.library.http.entity.OAuthTokenEntity
import com.belrafen.base.library.http.exception.TokenException
import com.belrafen.base.library.oAuthApiServiceInstance

import java.io.IOException

import retrofit2.Call
import retrofit2.Response

object TokenManager {
    //申请到的token
    var token: String? = ""

    //申请token成功后的用户id
    var tokenBindUserId = 0

    //申请到的verifyInfo
    var verifyInfo: String? = ""

    //是否有用户id绑定的token
    fun isHasToken(): Boolean {
        val userId = NetLibrary.getUserId()
        // A user switch makes the stored token count as missing without clearing it: a token saved
        // for user 5 reads as absent once getUserId returns 6.
        if (userId != tokenBindUserId) {
            return false
        }
        return !(token.isNullOrEmpty() || verifyInfo.isNullOrEmpty())
    }

    fun getTokenFromServer(): TokenResult {
        val response: Response<BaseEntity<OAuthTokenEntity?>?>
        try {
            val mToken: Call<BaseEntity<OAuthTokenEntity?>?> = oAuthApiServiceInstance.getToken()
            //同步请求
            response = mToken.execute()
        } catch (ex: IOException) {
            throw TokenException(ex)
        }
        if (response.isSuccessful) {
            return saveToken(response)
        }
        return TokenResult(false, "190410000000", response.code().toString())
    }

    fun saveToken(response: Response<BaseEntity<OAuthTokenEntity?>?>): TokenResult {
        val body = response.body() ?: return TokenResult(false, "190410000000", "");

        ServerDateUtils.verifyServerTime(body.getTimestamp())
        val content = body.getContent() ?: return TokenResult(false, body.getCode(), body.getMessage())
        token = content.token
        // The user id is read when the response is saved, not when the request was sent.
        tokenBindUserId = NetLibrary.getUserId()
        verifyInfo = content.verify_info
        return TokenResult(true, "", "")
    }

    class TokenResult(isSuccess: Boolean, errorCode: String?, errorMessage: String?) {
        var errorCode: String = errorCode ?: ""
        var errorMessage: String = errorMessage ?: ""
        var isSuccess: Boolean = isSuccess
    }
}

/*
 * Declares the Retrofit endpoints for token, session, device info and MQTT token requests; each
 * returns a Call that the caller must execute. getToken returns the raw BaseEntity wrapper that
 * TokenManager unpacks, while the other methods carry the SmartParse(true) annotation read by the
 * converter package.
 */
package com.belrafen.base.library.http.oauth

import com.belrafen.base.library.http.converter.SmartParse
import com.belrafen.base.library.http.entity.BaseEntity
import com.belrafen.base.library.http.entity.MqttTokenEntity
import com.belrafen.base.library.http.entity.OAuthCidEntity
import com.belrafen.base.library.http.entity.OAuthTokenEntity
import com.belrafen.base.library.http.entity.SessionBean

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

// 验证接口
interface OAuthRequest {
    /**
     * 获取token
     */
    @GET("apply_api_token")
    fun getToken(): Call<BaseEntity<OAuthTokenEntity?>?>

    /**
     * 获取session_id
     */
    @GET("session/apply_session")
    @SmartParse(true)
    fun getUserSessionId(@Query("random_code") code: String): Call<SessionBean>


    /**
     * Both values are sent as query parameters; the Kotlin parameter phone_session_id goes out
     * under the name session_id.
     */
    @GET("session/apply_device_session")
    @SmartParse(true)
    fun getUserSessionIdForAr(
        @Query("phone_cid") phone_cid: String,
        @Query("session_id") phone_session_id: String
    ): Call<SessionBean>

    // 刷新session_id
    @GET("session/refresh_session")
    @SmartParse(true)
    fun refreshSessionId(): Call<SessionBean>

    // 删除session_id
    @POST("session/delete_session")
    @SmartParse(true)
    fun deleteSession(): Call<SessionBean>

    /**
     * device_id is sent as a request header rather than a query parameter.
     */
    @GET("device/device_info")
    @SmartParse(true)
    fun getDevicesId(@Header("device_id") deviceId: String): Call<OAuthCidEntity?>

    //申请mqtt的token
    @GET("mqtt_token/apply")
    @SmartParse(true)
    fun getMqttToken(@Query("client_type") clientType: String): Call<MqttTokenEntity?>

}

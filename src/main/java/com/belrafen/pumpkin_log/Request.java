/*
 * Retrofit interface with one form-encoded POST to terminal_log/push_info.json that sends token,
 * log data and version and returns the raw response body.
 */
package com.belrafen.pumpkin_log;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Request {

    @POST("terminal_log/push_info.json")
    @FormUrlEncoded
    Call<ResponseBody> submitLog(@Field("token") String token, @Field("log_data") byte[] log_data, @Field("version") String version);

}

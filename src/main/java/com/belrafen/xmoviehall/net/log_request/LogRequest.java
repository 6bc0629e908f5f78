/*
 * Declares the Retrofit endpoints used to upload logs and to fetch the log push settings.
 * RequestManage builds the implementation against the log base URL. The form-encoded posts send
 * the terminal token as a field, while the settings call passes the token and uid as query
 * parameters. Each method returns an unexecuted Call of the raw ResponseBody, so the caller runs
 * it and parses the reply itself.
 */
package com.belrafen.xmoviehall.net.log_request;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 日志上报的各个相关接口放到这里去
 */
public interface LogRequest {
    /***
     *
     * 推送player层数据接口
     */
    @FormUrlEncoded
    @POST("player_log/push_player_log.json")
    Call<ResponseBody> submitPlayerLog(
            @Field("token") String token,// 终端推送凭证
            @Field("log_data") String log_data); // 日志数据



    /***
     *
     * 推送日志数据接口
     */
    @FormUrlEncoded
    @POST("terminal_log/push_info.json")
    Call<ResponseBody> submitLog(
            @Field("token") String token,// 终端推送凭证
            @Field("log_data") byte[] log_data, // 日志数据
            @Field("version") String version// 当前程序版本号
    );

    /***
     *
     * 推送诊断日志数据接口
     */
    @Headers("Content-Encoding: gzip")
    @FormUrlEncoded
    @POST("terminal_log/push_diagnosis_info.json")
    Call<ResponseBody> submitDiagnosisLog(
            @Field("token") String token,// 终端推送凭证
            @Field("uid") String uid,
            @Field("user_id") String user_id,// 诊断日志内用户id
            @Field("version") String version,// 当前程序版本号
            @Field("diagnosis_log") byte[] data   // 诊断日志数据
    );

    /***
     * 日志推送的设置
     */
    @GET("terminal_log/get_push_log_config.json")
    Call<ResponseBody> getLogSetModel(
            @Query("token") String token,// 终端推送凭证
            @Query("uid") String uid
            );


    /**
     * Posts a playback error record. Every map entry becomes one form field, so the caller chooses
     * all field names, including any token.
     */
    @FormUrlEncoded
    @POST("player_log/play_error_log.json")
    Call<ResponseBody> submitPlayerErrorLog(
            @FieldMap Map<String, String> data
    );
}

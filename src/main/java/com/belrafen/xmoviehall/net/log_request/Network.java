/*
 * Builds Retrofit instances over one shared OkHttpClient and returns server base URLs read from
 * ApiControl. Each getRetrofit or getMqttRetrofit call first makes sure the client is set. It then
 * builds a fresh Retrofit with the given base URL, a Gson converter and an RxJava2 call adapter.
 */
package com.belrafen.xmoviehall.net.log_request;

import com.belrafen.base.library.http.OkHttpInstance;
import com.belrafen.base.library.http.converter.GsonConverterFactory;
import com.belrafen.xmoviehall.net.ApiControl;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class Network {
    /**
     * Fetched from OkHttpInstance on first use, then reused by every Retrofit built here.
     */
    private static OkHttpClient okHttpClient;

    private static void initOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = OkHttpInstance.INSTANCE.getMOkHttpClient();
        }
    }

    public static String getAppBaseUrl() {
        return ApiControl.INSTANCE.getHTTP_UPDATE_SERVER();
    }

    public static String getLogBaseUrl() {
        return ApiControl.INSTANCE.getPOST_LOG();
    }

    /**
     * Uses the same client, converter and adapter as getRetrofit; only the method name differs.
     */
    public static Retrofit getMqttRetrofit(String url) {
        initOkHttpClient();
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static String getOAuthUrl() {
        return ApiControl.INSTANCE.getOAUTH_BASE_URL();
    }

    public static Retrofit getRetrofit(String url) {
        initOkHttpClient();
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}

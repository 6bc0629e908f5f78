/*
 * Builds a Retrofit instance on the configured server URL, with a converter factory and an RxJava
 * 2 call adapter so endpoints may return Call or Observable. Each getRetrofit call builds a new
 * Retrofit and rereads the base URL, while the OkHttpClient is fetched once and cached.
 */
package com.belrafen.xmoviehall.net;

import com.belrafen.base.library.http.OkHttpInstance;
import com.belrafen.base.library.http.converter.GsonConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class OkHttpRequestClient {

    private static final String TAG = "OkHttpRequestClient";
    private static OkHttpClient okHttpClient;
    public static final String API_VERSION = "5.1.9";

    public static String getBaseUrl() {
        return ApiControl.INSTANCE.getHTTP_SERVER();
    }

    /**
     * 建立http连接
     */
    public static Retrofit getRetrofit() {
        initOkhttp();
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        return builder.build();
    }

    public static void initOkhttp() {
        try {
            // If fetching the client throws, the exception is printed and the field stays null, so
            // the next call tries again.
            if (okHttpClient == null) {
                okHttpClient = OkHttpInstance.INSTANCE.getMOkHttpClient();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Parses a whole response body straight into the requested type with Gson. The body is closed on
 * every path, and the raw text is logged when parsing fails.
 */
package com.belrafen.base.library.http.converter;

import cn.belrafen.base.util_lib.LogUtil;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseConverter<T> implements Converter<ResponseBody, T> {
    /**
     * EntityResponseConverter also uses this value as its log tag.
     */
    public static final String TAG = "HttpManager";
    private final Gson gson;
    private final Type type;

    GsonResponseConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Stays null if reading the body itself throws, so nothing is logged in that case.
        String response = null;
        try {

            response = value.string();
            return gson.fromJson(response, type);
        } catch (Exception e) {
            //仅仅是直接抛出错误节略，是否这里重新抛出错误？
            if (response != null) {
                LogUtil.d(TAG, "response value is:" + response);
            }
            throw e;
        } finally {
            value.close();
        }
    }
}

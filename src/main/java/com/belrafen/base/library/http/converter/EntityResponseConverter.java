/*
 * Unwraps envelope-style JSON responses for Retrofit. The body is read once as text and checked
 * through BaseResponseEntity.isRightCode. Only on success is it parsed again as BaseEntity<T>, and
 * just its content is returned. A failing code becomes an ApiException that carries the server's
 * error code and info.
 */
package com.belrafen.base.library.http.converter;

import cn.belrafen.base.util_lib.LogUtil;

import com.google.gson.Gson;
import com.belrafen.base.library.http.entity.BaseEntity;
import com.belrafen.base.library.http.entity.BaseResponseEntity;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 封装过的Data数据解析
 * <p>
 * 字段后面更换，请随时更换
 */
class EntityResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    EntityResponseConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        //先取出原始的解析信息以作java对应，根据需求享亏字段再调试
        String response = value.string();
        // This first pass reads only the status fields. The same string is reused for the second
        // parse, because the body stream is consumed by string().
        BaseResponseEntity baseResponse = gson.fromJson(response, BaseResponseEntity.class);
        if (!baseResponse.isRightCode()) {
            // This throw sits outside the try, so the finally block below would not close the
            // body; it is closed here instead.
            value.close();
            throw new ApiException(baseResponse.getError_code(), baseResponse.getError_info());
        }
        try {
            BaseEntity<T> baseEntity = gson.fromJson(response, type);
            return baseEntity.getContent();
        } catch (Exception e) {
            // 仅仅是直接抛出错误节略，是否这里重新抛出错误？
            if (response != null) {
                LogUtil.d(GsonResponseConverter.TAG, "response value is:" + response);
            }
            throw e;
        } finally {
            value.close();
        }
    }
}

/*
 * Turns a Retrofit request argument into a JSON request body with the media type application/json;
 * charset=UTF-8.
 */
package com.belrafen.base.library.http.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class JsonRequestConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    JsonRequestConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        // gson.toJson is called on the value, so the value's runtime class decides which fields
        // are written, not the declared parameter type.
        String json = gson.toJson(value);
        return RequestBody.create(JSON_MEDIA_TYPE, json);

    }
}

/*
 * Retrofit converter factory that shares one Gson between requests and responses. Request bodies
 * always go to JsonRequestConverter. For responses, a method marked @SmartParse(true) gets an
 * EntityResponseConverter that expects the declared type wrapped in BaseEntity. Every other method
 * gets a GsonResponseConverter that parses the declared type as it is.
 */
package com.belrafen.base.library.http.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.belrafen.base.library.http.entity.BaseEntity;
import com.belrafen.base.library.util.GsonInstance;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson 转换器
 */
public final class GsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    public static GsonConverterFactory create() {
        return create(GsonInstance.getGson());
    }

    public static GsonConverterFactory create(Gson gson) {
        // Fails when the factory is created rather than at the first conversion if no Gson is
        // given.
        Objects.requireNonNull(gson, "gson == null");
        return new GsonConverterFactory(gson);
    }

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestConverter<>(gson, (TypeAdapter<Object>) adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A bare @SmartParse, without value true, leaves this false and keeps plain parsing.
        boolean smartParse = false;
        for (Annotation annotation : annotations) {
            if (annotation instanceof SmartParse){
                smartParse = ((SmartParse) annotation).value();
            }
        }
        if (smartParse) {
            // Example: a method declared to return User is parsed as BaseEntity<User>, and the
            // converter hands back only the User content.
            ParameterizedTypeImpl newType = new ParameterizedTypeImpl(BaseEntity.class, new Type[]{type});
            return new EntityResponseConverter<>(gson, newType);
        }
        return new GsonResponseConverter<>(gson, type);
    }

}

/*
 * Hand-built generic type that lets Gson parse into a type such as BaseEntity<T>, put together at
 * runtime from a raw class and its arguments.
 */
package com.belrafen.base.library.http.converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 转化Type
 */
public class ParameterizedTypeImpl implements ParameterizedType {
    private final Class raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class raw, Type[] args) {
        this.raw = raw;
        // Null arguments become an empty array, so getActualTypeArguments never returns null.
        this.args = args != null ? args : new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args;
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}

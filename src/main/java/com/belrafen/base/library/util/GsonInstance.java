/*
 * Holds two shared Gson instances built once at class load. One writes characters such as < and >
 * without HTML escaping, and the other reads and writes only fields marked @Expose.
 */
package com.belrafen.base.library.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 单例提供 Gson
 *
 */
public class GsonInstance {

    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private static final Gson gsonExpose = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public static Gson getGson() {
        return gson;
    }

    public static Gson getGsonExpose() {
        return gsonExpose;
    }

}

/*
 * Method flag read by GsonConverterFactory. Runtime retention keeps it visible in Retrofit's
 * annotation array, and only value true turns on envelope parsing.
 */
package com.belrafen.base.library.http.converter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法自动封装数据，进行解析
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SmartParse {
    boolean value() default false;
}

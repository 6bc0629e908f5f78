/*
 * Adds a typed content payload to the common response fields.
 */
package com.belrafen.base.library.http.entity;

/**
 * 带 content 的接口返回数据
 */
public class BaseEntity<T> extends BaseResponseEntity {
    private T content;

    public T getContent() {
        return content;
    }
}

/*
 * IOException subtype that carries a server error code next to the message, so a converter can
 * throw it through Retrofit's convert. getErrorCode turns a null code into "".
 */
package com.belrafen.base.library.http.converter;

import java.io.IOException;

/**
 * 接口异常
 */
public class ApiException extends IOException {
    private String errorCode;

    public ApiException(String errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode == null ? "" : errorCode;
    }
}

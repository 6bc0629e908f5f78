/*
 * Holds the common fields of an API response, all private and exposed through getters only.
 */
package com.belrafen.base.library.http.entity;

/**
 * 接口返回的外层数据，error_code 为 "0" 时成功
 */
public class BaseResponseEntity {
    private String error_code;
    private String error_info;
    private String code;
    private String message;
    private String timestamp;
    private String date;

    /**
     * Calling equals on the literal means a missing error_code counts as failure rather than
     * throwing.
     */
    public boolean isRightCode() {
        return "0".equals(error_code);
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_info() {
        return error_info;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getDate() {
        return date;
    }
}

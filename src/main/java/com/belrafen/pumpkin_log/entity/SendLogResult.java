/*
 * Plain holder for a log-send response with two string fields, operate_code and operate_message,
 * read and written only through getters and setters.
 */
package com.belrafen.pumpkin_log.entity;

public class SendLogResult {

    private String operate_code;
    private String operate_message;

    public String getOperate_code() {
        return operate_code;
    }

    public String getOperate_message() {
        return operate_message;
    }

    public void setOperate_code(String operate_code) {
        this.operate_code = operate_code;
    }

    public void setOperate_message(String operate_message) {
        this.operate_message = operate_message;
    }
}

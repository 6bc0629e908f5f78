/*
 * Models the reply to the log push settings request: an operate code and message wrap a ResultBean
 * that holds the settings. Every setting is held as a String, unlike the typed LogSetMode with the
 * same field names, so callers must convert the text to booleans or numbers themselves.
 */
package com.belrafen.xmoviehall.net.log_request;

import java.io.Serializable;

/**
 * 日志推送的设置
 */
public class LogSetResult implements Serializable {

    private String operate_code;
    private String operate_message;
    /**
     * Stays null until it is set, so getResult can return null.
     */
    private ResultBean result;

    public String getOperate_code() {
        return operate_code;
    }

    public void setOperate_code(String operate_code) {
        this.operate_code = operate_code;
    }

    public String getOperate_message() {
        return operate_message;
    }

    public void setOperate_message(String operate_message) {
        this.operate_message = operate_message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Settings payload with one String per setting. An unset value reads as null, so conversion
     * code must check for it first; for example, Integer.parseInt on a null push_interval_time
     * throws NumberFormatException.
     */
    public static class ResultBean {

        private String collect_app_package;
        private String current_time;
        private String current_time_str;
        private String debug_status;
        private String push_interval_number;
        private String push_interval_time;

        public String getCollect_app_package() {
            return collect_app_package;
        }

        public void setCollect_app_package(String collect_app_package) {
            this.collect_app_package = collect_app_package;
        }

        public String getCurrent_time() {
            return current_time;
        }

        public void setCurrent_time(String current_time) {
            this.current_time = current_time;
        }

        public String getCurrent_time_str() {
            return current_time_str;
        }

        public void setCurrent_time_str(String current_time_str) {
            this.current_time_str = current_time_str;
        }

        public String getDebug_status() {
            return debug_status;
        }

        public void setDebug_status(String debug_status) {
            this.debug_status = debug_status;
        }

        public String getPush_interval_number() {
            return push_interval_number;
        }

        public void setPush_interval_number(String push_interval_number) {
            this.push_interval_number = push_interval_number;
        }

        public String getPush_interval_time() {
            return push_interval_time;
        }

        public void setPush_interval_time(String push_interval_time) {
            this.push_interval_time = push_interval_time;
        }
    }
}

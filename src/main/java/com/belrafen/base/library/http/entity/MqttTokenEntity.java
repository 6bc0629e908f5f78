/*
 * Carries the single token string read from the response content.
 */
package com.belrafen.base.library.http.entity;

/**
 * mqtt token 接口返回的内容
 */
public class MqttTokenEntity {
    private String token;

    public String getToken() {
        return token;
    }
}

package com.belrafen.base.library.http.entity;

/**
 * MQTT 消息内容的父类，device_id 取自外层
 */
public class BaseMqttContentEntity {
    /**
     * Public and mutable, so the outer message's device_id can be stored here.
     */
    public String device_id;
}

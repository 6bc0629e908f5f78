package com.belrafen.base.library.http.entity;

/**
 * MQTT 消息外层：{msg_type, msg_code, device_id, content}
 */
public class BaseMqttEntity<T> {
    /**
     * The field names match the message keys listed above, so renaming one drops that key.
     */
    public String msg_type;
    public String msg_code;
    public String device_id;
    public T content;
}

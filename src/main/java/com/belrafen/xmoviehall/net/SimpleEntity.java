/*
 * Common response fields extended by entity types. ObserverCallback reads error_code, copies code
 * into it when it is null, and treats the value "0" as success.
 */
package com.belrafen.xmoviehall.net;

import java.io.Serializable;

/**
 * 共同的数据项，code,timestamp,device_id等等这些数据。
 * 几乎所有接口返回都有。
 * 集中到这里，方便管理
 */
public class SimpleEntity implements Serializable {
    public String msg_type ;//":"",
    public String code ;//":"0",
    public long timestamp ;//":1559719154.741284,
    public String message ;//":"Success",
    public String date ;//":1559719154,
    public String device_id ;//":"192.168.31.148",
    public String international_code ;//":"0",
    public String error_code;
    public String error_info;
}

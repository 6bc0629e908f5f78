package com.belrafen.base.library.util.device

import java.io.UnsupportedEncodingException

/**
 * 用来获取平台上的设备信息类型等信息
 */
interface IDeviceGetter {

    /**
     * 返回设备信息的字符串
     */
    @Throws(UnsupportedEncodingException::class)
    fun getDevicesInfoStr(devicesModel: String, info: String): String

    /**
     * 返回设备类型的字符串
     */
    @Throws(UnsupportedEncodingException::class)
    fun getDevicesType(): String
}

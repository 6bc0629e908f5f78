/*
 * Phone-side device getter. The info string is the model followed by the OS release in brackets,
 * with "Android_" added to the release if it is not already there, so model M1 on release 13 gives
 * "M1[Android_13]". Both arguments are ignored and the string is rebuilt on each call.
 */
package com.belrafen.base.library.util.device

import android.os.Build

class DeviceInfoAph : IDeviceGetter {

    private val deviceInfo: String
        get() {
            var version = Build.VERSION.RELEASE
            if (!version.contains("Android_")) {
                version = "Android_" + version
            }
            return Build.MODEL + "[" + version + "]"
        }

    override fun getDevicesInfoStr(devicesModel: String, info: String): String {
        return deviceInfo
    }

    override fun getDevicesType(): String {
        return Build.MODEL ?: ""
    }
}

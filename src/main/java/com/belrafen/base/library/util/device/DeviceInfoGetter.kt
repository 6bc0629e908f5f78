/*
 * Picks one IDeviceGetter from NetLibrary.platform() on first use and caches it. Platform 4
 * selects the TV getter, and every other value, including 1, selects the phone getter. It then
 * caches each of the two result strings in object fields, so later calls return the first computed
 * value even if the platform changes.
 */
package com.belrafen.base.library.util.device

import android.os.Build
import com.belrafen.base.library.NetLibrary
import java.io.UnsupportedEncodingException

/**
 * 获取设备信息的实例
 * 默认为手机端的信息
 */
object DeviceInfoGetter {

    private var deviceInfo: String? = null
    private var deviceType: String? = null
    private var deviceGetter: IDeviceGetter? = null

    private fun getDeviceGetter(): IDeviceGetter {
        if (deviceGetter == null) {
            deviceGetter = when (NetLibrary.platform()) {
                1 -> DeviceInfoAph()
                4 -> DeviceInfoTv()
                else -> DeviceInfoAph()
            }
        }
        // Not null here, because the branch above fills the field when it is empty and nothing
        // ever resets it.
        return deviceGetter!!
    }

    @Throws(UnsupportedEncodingException::class)
    fun getDeviceInfo(): String {
        getDeviceGetter().run {
            if (deviceInfo == null) {
                // Passes the raw model and OS release. The TV getter cleans and encodes them,
                // while the phone getter ignores them and reads Build itself.
                deviceInfo = getDevicesInfoStr(Build.MODEL ?: "", Build.VERSION.RELEASE ?: "")
            }
            return deviceInfo!!
        }
    }

    @Throws(UnsupportedEncodingException::class)
    fun getDeviceType(): String {
        getDeviceGetter().run {
            if (deviceType == null) {
                deviceType = getDevicesType()
            }
            return deviceType!!
        }
    }
}

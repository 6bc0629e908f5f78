/*
 * TV-side device getter. It cleans the model and OS release through devicesForStr, replaces any
 * part that comes out empty with "unknown", and joins them as model[TV_release]. The joined string
 * is URL-encoded as UTF-8. The device type is the URL-encoded model.
 */
package com.belrafen.base.library.util.device

import android.os.Build
import android.text.TextUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.regex.Pattern

class DeviceInfoTv : IDeviceGetter {

    /**
     * Returns true only for a non-empty string whose every char is printable ASCII (32 to 126) or
     * a tab. A char with code 10 or 233 makes it false, and an empty string is false.
     */
    private fun checkStrStream(str: String): Boolean {
        var isHave = false
        try {
            if (TextUtils.isEmpty(str)) {
                return false
            } else {
                for (element in str) {
                    // Operator precedence makes this read as (code at most 31 and not a tab) or
                    // (code at least 127). Either case stops the scan with a false result.
                    if (element.toLong() <= 31 && element != 9.toChar() || element.toLong() >= 127) {
                        isHave = false
                        break
                    }
                    isHave = true
                }
                return isHave
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Returns "" for any string the check above rejects. Otherwise it removes all spaces and then
     * deletes chars in the range U+4E00 to U+9FA5, so "Box 2" becomes "Box2".
     */
    private fun devicesForStr(strFunction: String): String {
        var strFun = strFunction
        if (!checkStrStream(strFun)) {
            return ""
        }
        if (TextUtils.isEmpty(strFun)) {
            return ""
        }
        strFun = spaceFormat(strFun)
        val p = Pattern.compile("[\u4E00-\u9FA5]")
        val m = p.matcher(strFun)
        strFun = m.replaceAll("")
        return strFun
    }

    private fun spaceFormat(strs: String): String {
        var str = strs
        if (!TextUtils.isEmpty(str)) {
            str = str.replace(" ".toRegex(), "")
        } else {
            str = ""
        }
        return str
    }

    @Throws(UnsupportedEncodingException::class)
    override fun getDevicesInfoStr(devicesModel: String, info: String): String {
        var devicesInfo: String
        devicesInfo = devicesForStr(devicesModel)
        if (TextUtils.isEmpty(devicesInfo)) {
            devicesInfo = "unknown"
        }
        var systemInfo = devicesForStr(info)
        if (TextUtils.isEmpty(systemInfo)) {
            systemInfo = "unknown"
        }
        // Example: model "Box 2" on release "9" gives "Box2[TV_9]", which encodes to
        // "Box2%5BTV_9%5D". A model containing a newline gives "unknown[TV_9]" instead.
        return URLEncoder.encode(devicesInfo + "[" + "TV_" + systemInfo + "]", "UTF-8")
    }

    @Throws(UnsupportedEncodingException::class)
    override fun getDevicesType(): String {
        // Unlike the info string, the model is not cleaned first, so a space is encoded as '+'.
        return URLEncoder.encode(Build.MODEL, "UTF-8")
    }
}

package com.belrafen.xmoviehall.utils

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import java.util.UUID

/**
 * 设备信息
 */
object DeviceUtils {

    /**
     * 系统版本号，如 "10"
     */
    @JvmStatic
    fun getSystemVersion(): String = Build.VERSION.RELEASE

    /**
     * 运营商名称，没有SIM卡时为空串
     */
    @JvmStatic
    fun getOperatorName(context: Context): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName ?: ""

    /**
     * 生成一个新的随机设备标识
     */
    @JvmStatic
    fun getUUID(context: Context): String = UUID.randomUUID().toString()
}

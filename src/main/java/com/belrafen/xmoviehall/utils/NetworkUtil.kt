/*
 * Connectivity checks built on the active NetworkInfo from ConnectivityManager, plus a local IPv4
 * lookup over the network interfaces. Each check gives false when context is null, the service is
 * missing or no network is active.
 */
package com.belrafen.xmoviehall.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * 应用内的网络判断（与util_lib的NetworkUtil不同，这里都传入Context）
 */
object NetworkUtil {

    /**
     * Null for a null context, a missing service or no active network; each caller below turns
     * that into false.
     */
    private fun activeInfo(context: Context?): NetworkInfo? =
        (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo

    /**
     * 当前网络已连接
     */
    @JvmStatic
    fun isNetworkValidate(context: Context?): Boolean = activeInfo(context)?.isConnected ?: false

    /**
     * 当前网络可用
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = activeInfo(context)?.isAvailable ?: false

    /**
     * A null info makes this compare null with TYPE_WIFI, which is false.
     */
    @JvmStatic
    fun isWifi(context: Context?): Boolean = activeInfo(context)?.type == ConnectivityManager.TYPE_WIFI

    /**
     * 当前只有移动数据网络
     */
    @JvmStatic
    fun isOnlyMobileType(context: Context?): Boolean = activeInfo(context)?.type == ConnectivityManager.TYPE_MOBILE

    /**
     * 本机的IPv4地址，没有时为空串
     */
    @JvmStatic
    fun getLocalIPV4Address(): String = try {
        // Takes the first non-loopback IPv4 address in interface enumeration order; no interfaces,
        // no match or any exception gives an empty string.
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }?.hostAddress ?: ""
    } catch (e: Exception) {
        ""
    }
}

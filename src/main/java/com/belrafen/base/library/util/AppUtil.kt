/*
 * Reads the version name and version code from this package's PackageInfo, fetched again on each
 * call; a missing version name becomes an empty string.
 */
package com.belrafen.base.library.util

import com.belrafen.base.library.NetLibrary

/**
 * 当前应用的版本信息
 */
object AppUtil {
    private val packageInfo
        get() = NetLibrary.getApplicationContext().let { it.packageManager.getPackageInfo(it.packageName, 0) }

    @JvmStatic
    fun getVersion(): String = packageInfo.versionName ?: ""

    @JvmStatic
    fun getAppVersionCode(): Int = packageInfo.versionCode
}

/*
 * Builds the update-check request and decides whether the server's answer should be shown as an
 * update. getUpdateObservable sends the channel number, the current version code, the platform and
 * the phone number stored under "USER_PHONE" to the update API. needUpdate checks the reply
 * against the same version code and a per-version count from UpdateSharedUtil, so both methods go
 * through resolveVersionCode.
 */
package com.belrafen.xmoviehall.update

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.util.AppUtil
import com.belrafen.xmoviehall.entity.AppInfo
import com.belrafen.xmoviehall.net.ApiServiceInstance
import com.belrafen.xmoviehall.utils.PumpkinParameters
import cn.belrafen.base.util_lib.shared.SharedInstance
import io.reactivex.Observable

class UpdateManager {
    /**
     * A value of 0 or less means "use the installed app's version code"; resolveVersionCode reads
     * it on every call.
     */
    private var versionCode = 0

    private fun resolveVersionCode(): Int {
        return if (versionCode <= 0) AppUtil.getAppVersionCode() else versionCode
    }

    fun getUpdateObservable(): Observable<AppInfo> {
        val phoneNumber = SharedInstance.getString("USER_PHONE")
        val versionCode = resolveVersionCode()
        val phoneType = PumpkinParameters.platform
        return ApiServiceInstance.checkUpdate(
            com.belrafen.xmoviehall.utils.AppUtil.getChannelNo(NetLibrary.getApplicationContext()),
            versionCode,
            phoneType,
            phoneNumber)
    }

    fun needUpdate(appInfo: AppInfo): Boolean {
        val appVersion = appInfo.content
        // A null or empty version (species) or download path means there is nothing to install, so
        // no update is offered.
        if (appVersion.species?.isEmpty() != false) {
            return false
        }
        if (appVersion.path?.isEmpty() != false) {
            return false
        }
        // species holds the server version code as text, e.g. installed 12 against "13" continues,
        // while "12" or "11" stops here; toInt throws NumberFormatException on non-numeric text.
        if (resolveVersionCode() >= appVersion.species.toInt()) {
            return false
        }
        // Only non-forced updates are limited: once UpdateSharedUtil's count for that version
        // reaches 5 or more, it is no longer offered, while isForceUpdate "1" skips this check.
        if (!appVersion.isForceUpdate.equals("1")) {
            if (UpdateSharedUtil.getCount(appVersion.species.toInt()) > 4) {
                return false
            }
        }
        return true
    }
}

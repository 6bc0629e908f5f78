/*
 * Supplies NetLibrary with its settings. It gives the API and OAuth addresses from ApiControl,
 * which are empty until an environment is chosen, and keeps the client id in SharedInstance. It
 * also provides user and device identity, platform code 106, policy consent, the channel and
 * interceptor choices. Each getter reads its source when called, so changes made after setup are
 * seen by later calls.
 */
package com.belrafen.xmoviehall.net

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.HttpManager
import com.belrafen.xmoviehall.utils.AppUtil
import com.belrafen.xmoviehall.utils.PkLog
import cn.belrafen.base.util_lib.shared.SharedInstance
import com.belrafen.xmoviehall.utils.UserInfoGlobal
import com.belrafen.xmoviehall.utils.UserManager

class NetLibrarySetterImp : NetLibrary.DataSetter {
    val SP_CLIENT_ID = "client_id"

    /**
     * Empty when ApiControl has not run a checkout yet.
     */
    override fun getApiBaseUrl(): String = ApiControl.HTTP_SERVER ?: ""

    override fun getOauthBaseUrl(): String = ApiControl.OAUTH_BASE_URL ?: ""

    override fun getOldSessionId(): String {
        PkLog.d("NetLibrarySetterImpTag", "old  getSessionId  is empty")
        // Always gives an empty old session id and logs that.
        return ""
    }

    /**
     * Client id is kept in SharedInstance under client_id, so it outlives the process.
     */
    override fun getCidFromSp(): String =
        SharedInstance.getString(SP_CLIENT_ID)

    override fun setCidToSP(cid: String) {
        SharedInstance.putString(SP_CLIENT_ID, cid)
    }

    override fun getUserPhone(): String {
        return UserManager.getUserPhone()
    }

    override fun getUserId(): Int {
        return UserInfoGlobal.getInstance().userId
    }

    override fun platform(): Int {
        return 106
    }

    override fun isAgreePolicy(): Boolean {
        // True only once IS_FIRST_START_APP_SPLASH is stored as false; when the key is absent it
        // defaults to true, so a fresh install reports no consent.
        return !SharedInstance
            .getBoolean("IS_FIRST_START_APP_SPLASH", true)
    }

    override fun getChannel(): String {
        return AppUtil.getChannelNo(NetLibrary.getApplicationContext()) ?: ""
    }

    override fun openHttpLog(): Boolean {
        return false
    }

    override fun addYourInterceptor(manager: HttpManager.Companion) {
        // Adds a new TranslateHeaderInterceptor each time NetLibrary calls this hook.
        manager.addInterceptor(TranslateHeaderInterceptor())
    }

    override fun addYourNetInterceptor(manager: HttpManager.Companion) {
    }

    override fun canUseCharles(): Boolean {
        return false
    }

    override fun addBelrafenInterceptor(): Boolean {
        return true
    }

    override fun getLogBaseUrl(): String {
        return ApiControl.POST_LOG?:""
    }

    override fun getDeviceId(): String {
        return UserInfoGlobal.getInstance().getmDeviceId()
    }

}

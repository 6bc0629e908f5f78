/*
 * Supplies the logging library with app, user, device and network values on request, reading each
 * one fresh from app utilities at call time. The log upload address comes from
 * ApiControl.POST_LOG, so it is empty until ApiControl has chosen an environment. Some values are
 * fixed: terminal category "106", matching NetLibrarySetterImp.platform(), user state 4 and an
 * empty box number. Neither interceptor hook adds anything.
 */
package com.belrafen.xmoviehall.net

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.HttpManager
import com.belrafen.pumpkin_log.LoggerCommonDataGetter
import com.belrafen.pumpkin_log.PumpkinLogLibrary
import com.belrafen.xmoviehall.application.PumpkinApplication
import com.belrafen.xmoviehall.utils.AppUtil
import com.belrafen.xmoviehall.utils.DeviceUtils
import com.belrafen.xmoviehall.utils.NetworkUtil
import com.belrafen.xmoviehall.utils.SDCardHelper
import com.belrafen.xmoviehall.utils.UserInfoGlobal
import com.belrafen.xmoviehall.utils.UserManager

class LogLibrarySetterImp : PumpkinLogLibrary.DataSetter, LoggerCommonDataGetter.DataProvider {

    /**
     * String concatenation turns a null address into the text "null", never an empty string.
     */
    override fun getIp(): String =
        "" + NetworkUtil.getLocalIPV4Address()

    override fun getChannel(): String =
        AppUtil.getChannelNo(NetLibrary.getApplicationContext()) ?: ""

    override fun getLogBaseUrl(): String =
        ApiControl.POST_LOG ?: ""

    override fun getUserPhone(): String = UserManager.getUserPhone()

    override fun getDeviceId(): String = UserInfoGlobal.getInstance().getmDeviceId()

    override fun getUserId(): Int = UserInfoGlobal.getInstance().userId

    /**
     * Reports the value of getOccupyMemorySize as its text.
     */
    override fun getFreeMemory(): String =
        SDCardHelper.getOccupyMemorySize(PumpkinApplication.getInstance()).toString()

    override fun getTotalMemory(): String =
        SDCardHelper.getTotalMemorySize(PumpkinApplication.getInstance()).toString()

    /**
     * Reports "true" or "false" from isWifi, not a network type name.
     */
    override fun getNetworkType(): String =
        NetworkUtil.isWifi(PumpkinApplication.getInstance()).toString()

    override fun isLowRamDeviceValue(): String = AppUtil.isLowRamDeviceValue(PumpkinApplication.getInstance())

    override fun getIspName(): String =
        DeviceUtils.getOperatorName(PumpkinApplication.getInstance())

    override fun getBoxNumber(): String = ""

    override fun getTerminal_category(): String = "106"

    override fun getUserState(): Int = 4

    /**
     * Delegates, so both user state getters return 4.
     */
    override fun getUserState_2(): Int {
        return getUserState();
    }

    override fun addYourInterceptor(manager: HttpManager.Companion) {

    }

    override fun addYourNetInterceptor(manager: HttpManager.Companion) {
    }

    override fun getLogUserIdForXmovie(): String {
        // A device id of "abc" gives "ngdy_other-abc".
        return "ngdy_other-${UserInfoGlobal.getInstance().getmDeviceId()}"
    }
}

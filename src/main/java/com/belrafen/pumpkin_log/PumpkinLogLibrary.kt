/*
 * Gives the logging code access to the host application's context and to user, device and network
 * values. The companion object implements DataGetter itself and forwards each query to the
 * supplier given to init. init must run before any getter or getApplicationContext; otherwise the
 * lateinit fields throw UninitializedPropertyAccessException. DataSetter adds interceptor hooks
 * that take HttpManager.Companion, but init uses only its DataGetter side.
 */
package com.belrafen.pumpkin_log

import android.app.Application
import com.belrafen.base.library.http.HttpManager
import com.belrafen.base.library.http.interceptor.SessionManager

class PumpkinLogLibrary {

    /**
     * Values the host app must supply, read on demand each time a getter is called.
     */
    interface DataGetter {
        fun getUserId(): Int

        fun getUserPhone(): String

        fun getUserState_2(): Int

        fun getChannel(): String

        fun getDeviceId(): String

        fun getIp(): String

        fun getTerminal_category(): String

        fun getNetworkType(): String

        fun getIspName(): String

        fun getLogBaseUrl(): String

        fun getLogUserIdForXmovie(): String

        fun isLowRamDeviceValue(): String

        fun getTotalMemory(): String

        fun getFreeMemory(): String

    }

    interface DataSetter : DataGetter {

        /**
         * 添加拦截器
         */
        fun addYourInterceptor(builder: HttpManager.Companion)

        /**
         * 添加网络拦截器
         */
        fun addYourNetInterceptor(builder: HttpManager.Companion)

    }

    companion object : DataGetter {
        const val apiVersion = "5.1.9"
        private lateinit var appContext: Application
        private lateinit var dataGetter: DataGetter

        /**
         * The session's user id wins when it is non-zero. For example, if the session id is 42,
         * the result is 42; if it is 0, the id comes from dataGetter.
         */
        override fun getUserId(): Int = if (SessionManager.userIdForGetSession != 0) {
                SessionManager.userIdForGetSession
            } else
                dataGetter.getUserId()

        override fun getUserState_2(): Int = dataGetter.getUserState_2()

        override fun getUserPhone(): String = dataGetter.getUserPhone()

        override fun getIp(): String = dataGetter.getIp()

        override fun getChannel(): String = dataGetter.getChannel()

        override fun getTerminal_category(): String = dataGetter.getTerminal_category()

        override fun getDeviceId(): String = dataGetter.getDeviceId()

        override fun getNetworkType(): String = dataGetter.getNetworkType()

        override fun getIspName(): String = dataGetter.getIspName()

        override fun getLogBaseUrl(): String = dataGetter.getLogBaseUrl()

        override fun getLogUserIdForXmovie(): String = dataGetter.getLogUserIdForXmovie()

        override fun isLowRamDeviceValue(): String = dataGetter.isLowRamDeviceValue()

        override fun getTotalMemory(): String = dataGetter.getTotalMemory()

        override fun getFreeMemory(): String = dataGetter.getFreeMemory()

        fun getApplicationContext(): Application {
            return appContext
        }

        fun init(
            appContext: Application,
            dataSetter: DataSetter
        ) {
            // Stored only as a DataGetter, so the interceptor methods of dataSetter are not called
            // here.
            this.dataGetter = dataSetter
            this.appContext = appContext
        }
    }
}

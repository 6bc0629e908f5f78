package com.belrafen.pumpkin_log

import android.app.Application
import com.belrafen.base.library.http.HttpManager
import com.belrafen.base.library.http.interceptor.SessionManager

class PumpkinLogLibrary {

    interface DataGetter {
        val userId: Int

        val userPhone: String

        val userState_2: Int

        val channel: String

        val deviceId: String

        val ip: String

        val terminal_category: String

        val networkType: String

        val ispName: String

        val logBaseUrl: String

        val logUserIdForXmovie: String

        val isLowRamDeviceValue: String

        val totalMemory: String

        val freeMemory: String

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

    /**
     * The companion itself implements DataGetter, so values are read through PumpkinLogLibrary.
     * init must run first, because every getter here reads the lateinit dataGetter and throws if
     * it is unset.
     */
    companion object : DataGetter {
        const val apiVersion = "5.1.9"
        private lateinit var appContext: Application
        private lateinit var dataGetter: DataGetter

        override val userId: Int
            get() = if (SessionManager.userIdForGetSession != 0) {
                SessionManager.userIdForGetSession
            } else
                dataGetter.userId

        override val userState_2: Int
            get() = dataGetter.userState_2

        override val userPhone: String
            get() = dataGetter.userPhone

        override val ip: String
            get() = dataGetter.ip

        override val channel: String
            get() = dataGetter.channel

        override val terminal_category: String
            get() = dataGetter.terminal_category

        override val deviceId: String
            get() = dataGetter.deviceId

        override val networkType: String
            get() = dataGetter.networkType

        override val ispName: String
            get() = dataGetter.ispName

        override val logBaseUrl: String
            get() = dataGetter.logBaseUrl

        override val logUserIdForXmovie: String
            get() = dataGetter.logUserIdForXmovie

        override val isLowRamDeviceValue: String
            get() = dataGetter.isLowRamDeviceValue

        override val totalMemory: String
            get() = dataGetter.totalMemory

        override val freeMemory: String
            get() = dataGetter.freeMemory

        /**
         * Throws if init has not run yet.
         */
        fun getApplicationContext(): Application {
            return appContext
        }

        /**
         * Keeps only the DataGetter side of dataSetter, and the interceptor hooks are not called
         * here. Calling init again replaces both the context and the getter.
         */
        fun init(
            appContext: Application,
            dataSetter: DataSetter
        ) {
            this.dataGetter = dataSetter
            this.appContext = appContext
        }
    }
}

/*
 * The NetLibrary companion acts as a DataGetter that forwards most calls to the DataSetter stored
 * by init. init must run before any getter or getApplicationContext, or the lateinit fields throw.
 * During init it records the application, initializes UtilLibrary, sets the Version app type from
 * the channel name, and lets the setter register interceptors on HttpManager. It finishes with
 * SessionManager.changeOldSessionLocation.
 */
package com.belrafen.base.library

import android.app.Application
import cn.belrafen.base.util_lib.UtilLibrary
import cn.belrafen.terminal.Version
import com.belrafen.base.library.http.HttpManager
import com.belrafen.base.library.http.interceptor.SessionManager

class NetLibrary {

    /**
     * The host application supplies URLs, identity, channel, and logging or interceptor switches
     * through this interface.
     */
    interface DataGetter {
        fun getApiBaseUrl(): String
        fun getOauthBaseUrl(): String
        fun getLogBaseUrl(): String
        fun getUserId(): Int
        fun getDeviceId(): String
        fun getUserPhone(): String
        fun getCidFromSp(): String
        fun getOldSessionId(): String
        fun getChannel(): String
        fun openHttpLog(): Boolean
        fun addBelrafenInterceptor(): Boolean
        fun canUseCharles(): Boolean
        fun setCidToSP(cid: String)
        fun isAgreePolicy(): Boolean
        //返回平台类型编号
        fun platform(): Int
    }

    /**
     * Adds hooks that receive the HttpManager companion so the host can register its own
     * interceptors.
     */
    interface DataSetter : DataGetter {
        fun addYourInterceptor(httpManager: HttpManager.Companion)

        fun addYourNetInterceptor(httpManager: HttpManager.Companion)
    }

    companion object : DataGetter {
        const val apiVersion = "5.1.9"

        private lateinit var dataGetter: DataGetter
        private lateinit var appContext: Application

        /**
         * dataGetter must be assigned before getChannelName runs, because it calls platform(),
         * which reads dataGetter.
         */
        fun init(appContext: Application, dataSetter: DataSetter) {
            NetLibrary.appContext = appContext
            this.dataGetter = dataSetter
            UtilLibrary.initContext(appContext)
            Version.setAppType(getChannelName())
            val httpManager = HttpManager
            dataSetter.addYourInterceptor(httpManager)
            dataSetter.addYourNetInterceptor(httpManager)
            SessionManager.changeOldSessionLocation()
        }

        /**
         * Maps a platform number to a channel name. For example, 4 gives "TV", and an unlisted
         * number such as 3 gives "UNKNOWN".
         */
        fun getChannelName(): String = when (platform()) {
            1 -> "APH"
            2 -> "APD"
            4 -> "TV"
            18 -> "ar"
            19 -> "changcheng_car"
            31 -> "aph_lightning"
            101 -> "o_aph"
            106 -> "o_aph_other"

           else ->"UNKNOWN"

        }

        override fun getApiBaseUrl() = dataGetter.getApiBaseUrl()

        override fun getOauthBaseUrl() = dataGetter.getOauthBaseUrl()

        override fun getLogBaseUrl() = dataGetter.getLogBaseUrl()

        /**
         * A nonzero SessionManager.userIdForGetSession takes priority. For example, if it is 0,
         * the host's getUserId value is returned instead.
         */
        override fun getUserId(): Int {
            return if (SessionManager.userIdForGetSession != 0){
                SessionManager.userIdForGetSession
            }else
                dataGetter.getUserId()
        }

        override fun getDeviceId() = dataGetter.getDeviceId()

        override fun getUserPhone() = dataGetter.getUserPhone()

        override fun getCidFromSp() = dataGetter.getCidFromSp()

        override fun getOldSessionId() = dataGetter.getOldSessionId()

        override fun getChannel() = dataGetter.getChannel()

        override fun openHttpLog() = dataGetter.openHttpLog()

        override fun addBelrafenInterceptor() = dataGetter.addBelrafenInterceptor()

        override fun canUseCharles() = dataGetter.canUseCharles()

        override fun isAgreePolicy() = dataGetter.isAgreePolicy()

        override fun setCidToSP(cid: String) {
            dataGetter.setCidToSP(cid)
        }

        override fun platform(): Int = dataGetter.platform()

        /**
         * Returns the Application stored by init.
         */
        fun getApplicationContext(): Application {
            return appContext
        }
    }
}

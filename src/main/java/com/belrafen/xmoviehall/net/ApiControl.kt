/*
 * Holds the process-wide server addresses for API calls, updates, log upload, OAuth and the log
 * token, plus the MQTT debug flag, in mutable fields of one singleton. Each checkout function
 * overwrites all six values together, so they always come from one set. initEnvironment picks the
 * local set when the app.server system property exists and the online set otherwise. The URL
 * fields stay null until one checkout runs, so it must run before readers such as
 * NetLibrarySetterImp, MqttClient.initMqtt and LogLibrarySetterImp use them.
 */
package com.belrafen.xmoviehall.net

import cn.belrafen.base.util_lib.LogUtil

object ApiControl {

    private const val TAG = "ApiControl"

    /**运行环境，0：线上，1：测试，2，开发环境*/
    private const val ENV_ONLINE = 0
    private const val ENV_BETA = 1
    private const val ENV_DEBUG = 2

    private val DEBUG_API_SERVER = "https://dev.mediaservice.example:1101/v1.0/"

    private val ONLINE_API_SERVER = "https://open-api.mediaservice.example/v1.0/"

    const val HTTP_SERVER_FOR_ON_LINE = "https://open-api.mediaservice.example/v1.0/"

    const val HTTP_SERVER_FOR_DEBUG = "https://dev.mediaservice.example:1101/v1.0/"

    const val HTTP_SERVER_FOR_BETA = "https://open-api.mediaservice.example/v1.0/"

    private val DEBUG_SERVER_8888 = "https://dev.mediaservice.example:8888/"

    private val LOG_SERVER_URL = "https://log.mediaservice.example/"
    private val DEBUG_OAUTH_SERVER_8077 = "https://dev.mediaservice.example:8077/"

    private val ONLINE_OAUTH_URL = "https://oauth.mediaservice.example/"

    private val BETA_OAUTH_URL = "https://oauth.mediaservice.example/"

    private val DEBUG_ALI_LOG_TOKEN_URL = "https://dev.mediaservice.example:8619"

    private val ONLINE_ALI_LOG_TOKEN_URL = "https://terminal-log.mediaservice.example"

    /**
     * These stay null until a checkout function runs; readers in this package replace null with an
     * empty string.
     */
    var HTTP_SERVER: String? = null
    var HTTP_UPDATE_SERVER: String? = null
    var POST_LOG: String? = null
    var OAUTH_BASE_URL: String? = null
    var ALI_LOG_TOKEN_URL: String? = null
    /**环境，默认线上*/
    private var currentEnvironment = ENV_ONLINE

    /**mqtt run on debug*/
    var MQTT_RUN_ON_DEBUG = false

    const val API_CONTROL_ENVIRONMENT_SP= "API_CONTROL_ENVIRONMENT_SP"

    /**
     * init
     */
    @JvmStatic
    fun initEnvironment() {
        // -Dapp.server=http://127.0.0.1:PORT points the API, OAuth and log servers at this machine.
        val localServer = System.getProperty("app.server")
        // When the property is present, the online set is never applied.
        if (localServer != null) {
            LogUtil.d(TAG, "local $localServer")
            checkoutLocal(localServer)
            return
        }
        // Otherwise always selects the online set.
        LogUtil.d(TAG, "online")
        checkoutOnLine()

    }

    /**
     * 切换
     */
    fun checkoutBeta() {
        // Assigns exactly the same values as checkoutOnLine.
        HTTP_SERVER = ONLINE_API_SERVER
        HTTP_UPDATE_SERVER = ONLINE_API_SERVER
        POST_LOG = LOG_SERVER_URL
        OAUTH_BASE_URL = ONLINE_OAUTH_URL
        ALI_LOG_TOKEN_URL = ONLINE_ALI_LOG_TOKEN_URL
        MQTT_RUN_ON_DEBUG = false
    }
    /**
     * 切换
     */
    fun checkoutDebug() {
        HTTP_SERVER = DEBUG_API_SERVER
        HTTP_UPDATE_SERVER = DEBUG_API_SERVER

        POST_LOG = DEBUG_SERVER_8888
        OAUTH_BASE_URL = DEBUG_OAUTH_SERVER_8077
        ALI_LOG_TOKEN_URL = DEBUG_ALI_LOG_TOKEN_URL
        // MqttClient.initMqtt passes this flag to MqttLibrary.init, so only clients initialized
        // after this call see it.
        MQTT_RUN_ON_DEBUG = true

    }

    /**
     * 切换到本机的服务
     */
    fun checkoutLocal(server: String) {
        HTTP_SERVER = "$server/v1.0/"
        // Copies the value assigned just above, so this line must stay after it.
        HTTP_UPDATE_SERVER = HTTP_SERVER
        POST_LOG = "$server/log/"
        OAUTH_BASE_URL = "$server/oauth/"
        // Only this address uses server unchanged, with no path appended.
        ALI_LOG_TOKEN_URL = server
        MQTT_RUN_ON_DEBUG = true
    }

    /**
     * 切换
     */
    fun checkoutOnLine() {
        HTTP_SERVER = ONLINE_API_SERVER
        HTTP_UPDATE_SERVER = ONLINE_API_SERVER
        POST_LOG = LOG_SERVER_URL
        OAUTH_BASE_URL = ONLINE_OAUTH_URL
        ALI_LOG_TOKEN_URL = ONLINE_ALI_LOG_TOKEN_URL
        MQTT_RUN_ON_DEBUG = false
    }
}

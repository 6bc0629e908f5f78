package com.belrafen.base.library.http

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.converter.ApiException
import com.belrafen.base.library.http.interceptor.TokenManager
import com.belrafen.base.library.oAuthApiServiceInstance
import com.belrafen.xmoviehall.net.ApiControl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import java.nio.file.Paths

/**
 * The app's OAuth requests through OkHttpInstance's interceptors against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class NetLibraryServerTest {

    /** The host app's settings, as NetLibrarySetterImp gives them. */
    private object Setter : NetLibrary.DataSetter {
        var cid = ""
        override fun getApiBaseUrl() = ApiControl.HTTP_SERVER ?: ""
        override fun getOauthBaseUrl() = ApiControl.OAUTH_BASE_URL ?: ""
        override fun getLogBaseUrl() = ApiControl.POST_LOG ?: ""
        override fun getUserId() = 0
        override fun getDeviceId() = "device-1"
        override fun getUserPhone() = ""
        override fun getCidFromSp() = cid
        override fun getOldSessionId() = ""
        override fun getChannel() = "test"
        override fun openHttpLog() = true
        override fun addBelrafenInterceptor() = true
        override fun canUseCharles() = false
        override fun setCidToSP(cid: String) {
            this.cid = cid
        }
        override fun isAgreePolicy() = false
        override fun platform() = 106
        override fun addYourInterceptor(httpManager: HttpManager.Companion) {}
        override fun addYourNetInterceptor(httpManager: HttpManager.Companion) {}
    }

    companion object {
        val server = StubServer(0, Paths.get("stubs/stubserver/data.json"))
    }

    @Before
    fun setUp() {
        System.setProperty("app.server", server.url())
        ApiControl.initEnvironment()
        NetLibrary.init(RuntimeEnvironment.getApplication(), Setter)
    }

    @Test
    fun tokenThenCidThenSignedSmartParseRequest() {
        val mqttToken = oAuthApiServiceInstance.getMqttToken("APD").execute().body()!!
        assertTrue(mqttToken.token.isNotEmpty())
        assertTrue(Setter.cid.startsWith("cid-"))
        val firstToken = TokenManager.token
        // A token the server no longer knows is refetched once and the request retried.
        TokenManager.token = "stale"
        assertTrue(oAuthApiServiceInstance.getMqttToken("APD").execute().body()!!.token.isNotEmpty())
        assertNotEquals("stale", TokenManager.token)
        assertNotEquals(firstToken, TokenManager.token)
    }

    @Test
    fun badErrorCodeRaisesApiException() {
        try {
            oAuthApiServiceInstance.refreshSessionId().execute()
            fail()
        } catch (e: ApiException) {
            assertEquals("999999999999", e.errorCode)
        }
    }
}

/*
 * Runs the app's OAuth calls and OkHttp client against a local StubServer whose URL is published
 * as the app.server property. One test covers the token fetch, the stored cid and the refetch of
 * an unknown token. One shows an error code turning into ApiException. One uses a JDK HttpServer
 * to see how a cacheable request answered with HTML comes back.
 */
package com.belrafen.base.library.http

import com.belrafen.base.library.http.converter.ApiException
import com.belrafen.base.library.http.interceptor.TokenManager
import com.belrafen.base.library.oAuthApiServiceInstance
import com.belrafen.xmoviehall.net.NetLibrarySetterImp
import com.belrafen.xmoviehall.net.OkHttpRequestClient
import com.sun.net.httpserver.HttpServer
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.net.InetSocketAddress
import java.nio.file.Paths

/**
 * The app's OAuth requests, on the NetLibrary its start sets up, through OkHttpInstance's
 * interceptors against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class NetLibraryServerTest {

    companion object {
        /**
         * Port 0 asks for any free port, so the URL is read from the server instead of being
         * fixed.
         */
        val server = StubServer(0, Paths.get("stubs/stubserver/data.json"))

        /** Before the app is created, so its start points ApiControl and NetLibrary at the stand-in. */
        @JvmStatic
        @BeforeClass
        fun serve() {
            System.setProperty("app.server", server.url())
        }
    }

    @Test
    fun tokenThenCidThenSignedSmartParseRequest() {
        val mqttToken = oAuthApiServiceInstance.getMqttToken("APD").execute().body()!!
        assertTrue(mqttToken.token.isNotEmpty())
        assertTrue(NetLibrarySetterImp().getCidFromSp().startsWith("cid-"))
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
            // fail is reached only if no ApiException is thrown. The exception keeps the error
            // code from the response.
            fail()
        } catch (e: ApiException) {
            assertEquals("999999999999", e.errorCode)
        }
    }

    @Test
    fun aCacheableRequestAnsweredWithAPageIsReturnedAsItIs() {
        // Port 0 and backlog 0 let the system choose the port and queue size. The context on /
        // answers every path, including /conf_v3.
        val page = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        page.createContext("/") {
            val body = "<html>proxy</html>".toByteArray()
            it.responseHeaders.add("Content-Type", "text/html")
            it.sendResponseHeaders(200, body.size.toLong())
            it.responseBody.use { out -> out.write(body) }
        }
        page.start()
        val request = Request.Builder().url("http://127.0.0.1:${page.address.port}/conf_v3").header("Cache-Control", "max-age=60").build()
        val response = OkHttpRequestClient.getRetrofit().callFactory().newCall(request).execute()
        page.stop(0)
        assertEquals("<html>proxy</html>", response.body()!!.string())
        // The body comes through unchanged, but the response is marked no-store despite the
        // request's max-age=60.
        assertEquals("no-store", response.header("Cache-Control"))
    }
}

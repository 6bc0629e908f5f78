package com.belrafen.base.library.mqtt

import android.os.Looper
import cn.belrafen.terminal.basic.MqttMessageFormat
import cn.belrafen.terminal.net.MQTT
import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.HttpManager
import com.belrafen.base.library.http.entity.BaseMqttContentEntity
import com.belrafen.xmoviehall.net.ApiControl
import com.google.gson.JsonParser
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.belrafen.base.library.http.NetLibraryServerTest
import stubserver.StubServer
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The app's MQTT connection to a local mosquitto, with its token from the OAuth stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MqttLibraryBrokerTest {

    private object Setter : NetLibrary.DataSetter {
        override fun getApiBaseUrl() = ApiControl.HTTP_SERVER ?: ""
        override fun getOauthBaseUrl() = ApiControl.OAUTH_BASE_URL ?: ""
        override fun getLogBaseUrl() = ApiControl.POST_LOG ?: ""
        override fun getUserId() = 7
        override fun getDeviceId() = "device-1"
        override fun getUserPhone() = ""
        override fun getCidFromSp() = ""
        override fun getOldSessionId() = ""
        override fun getChannel() = "test"
        override fun openHttpLog() = false
        override fun addBelrafenInterceptor() = true
        override fun canUseCharles() = false
        override fun setCidToSP(cid: String) {}
        override fun isAgreePolicy() = false
        override fun platform() = 106
        override fun addYourInterceptor(httpManager: HttpManager.Companion) {}
        override fun addYourNetInterceptor(httpManager: HttpManager.Companion) {}
    }

    private lateinit var broker: Process
    private lateinit var server: StubServer
    private var port = 0

    @Before
    fun setUp() {
        port = ServerSocket(0).use { it.localPort }
        broker = ProcessBuilder("mosquitto", "-p", port.toString()).redirectErrorStream(true).start()
        val end = System.currentTimeMillis() + 5000
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure && System.currentTimeMillis() < end) Thread.sleep(50)
        // the same stand-in as NetLibraryServerTest: the OAuth client is built once per test JVM
        server = NetLibraryServerTest.server
        System.setProperty("app.server", server.url())
        System.setProperty("app.mqtt.port", port.toString())
        ApiControl.initEnvironment()
        NetLibrary.init(RuntimeEnvironment.getApplication(), Setter)
    }

    @After
    fun tearDown() {
        broker.destroy()
        broker.waitFor()
    }

    @Test
    fun sendsInEnvelopeAndHandsIncomingDeviceIdToParseEntity() {
        val received = LinkedBlockingQueue<String>()
        val arrived = mutableListOf<String>()
        val library = MqttLibrary()
        library.setMqttMessageListener(object : MqttLibrary.MqttEventListener {
            override fun onMessageArrived(msgType: String, msgCode: String, jsonStr: String) {
                arrived.add(parseEntity(jsonStr, BaseMqttContentEntity::class.java).device_id)
            }
        })
        library.init(ApiControl.MQTT_RUN_ON_DEBUG)
        val end = System.currentTimeMillis() + 10000
        while (!library.isConnect && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(library.isConnect)

        val peer = MqttClient("tcp://127.0.0.1:$port", "peer", MemoryPersistence())
        peer.connect()
        peer.subscribe("server/#") { _, message -> received.add(String(message.payload)) }
        library.sendMessage(MqttMessageFormat.collectionMovie("7", false, "device-1", "m-1", "1", "5.1.9"), MQTT.message_type.user_data)
        val sent = JsonParser.parseString(received.poll(5, TimeUnit.SECONDS)!!).asJsonObject
        assertEquals("collection_movie", sent.get("msg_type").asString)
        assertEquals("device-1", sent.get("device_id").asString)
        assertEquals("m-1", sent.getAsJsonObject("content").get("movie_id").asString)

        peer.publish("user/7", """{"msg_type":"scan_login","msg_code":"1","device_id":"tv-9","content":{}}""".toByteArray(), 1, false)
        val until = System.currentTimeMillis() + 5000
        while (arrived.isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("tv-9"), arrived)
        peer.disconnect()
        library.disConnectMqtt()
    }
}

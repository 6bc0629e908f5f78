/*
 * Runs the app's MQTT client against a local broker process and a stub HTTP server, in three
 * phases inside one test. First, a message the app sends reaches server/# with its envelope
 * fields. Second, a publish to user/7 reaches the app's handler, which the test sees in the log.
 * Third, the broker is killed and restarted on the same port, and user/7 still gets through after
 * Paho reconnects. The companion holds the broker process for the whole class and the test
 * replaces it, so stop() destroys the restarted broker.
 */
package com.belrafen.base.library.mqtt

import cn.belrafen.terminal.basic.MqttMessageFormat
import cn.belrafen.terminal.net.MQTT
import com.belrafen.xmoviehall.application.PumpkinApplication
import com.belrafen.xmoviehall.entity.UserEntity
import com.belrafen.xmoviehall.net.getMqttClientInstance
import com.belrafen.xmoviehall.start.AppRunner
import com.belrafen.xmoviehall.utils.UserInfoGlobal
import com.belrafen.xmoviehall.utils.UserManager
import com.google.gson.JsonParser
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import stubserver.StubServer
import java.nio.file.Paths
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The app's MQTT connection, as initSdk starts it, to a local mosquitto with its token from the
 * OAuth stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MqttLibraryBrokerTest {

    companion object {
        private lateinit var broker: Process
        private lateinit var server: StubServer
        private var port = 0

        @JvmStatic
        @BeforeClass
        fun start() {
            // broker() sets app.mqtt.port, and the next line reads it back, so this call must come
            // first.
            broker = AppRunner.broker()
            port = System.getProperty("app.mqtt.port").toInt()
            server = StubServer(0, Paths.get("stubs/stubserver/data.json"))
            // Must be set before initSdk runs, because the app reads this property to find its
            // server.
            System.setProperty("app.server", server.url())
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            broker.destroy()
            server.stop()
        }
    }

    @Test
    fun appConnectsSendsInEnvelopeAndReceivesOnUserTopic() {
        val app = RuntimeEnvironment.getApplication() as PumpkinApplication
        UserInfoGlobal.getInstance().createDeviceId(app)
        val deviceId = UserInfoGlobal.getInstance().getmDeviceId()
        // User id 7 makes the app's user topic user/7, which the peer publishes to below.
        UserManager.saveUser(UserEntity().apply { user_id = 7 })
        app.initSdk()
        val client = getMqttClientInstance()
        // Polls isConnect and advances the main looper between tries; the test fails after 10 s.
        AppRunner.waitFor { client.isConnect() }

        val received = LinkedBlockingQueue<String>()
        val peer = MqttClient("tcp://127.0.0.1:$port", "peer", MemoryPersistence())
        peer.connect()
        // The subscription must exist before sendMessage: the app publishes without retain, so a
        // later subscriber would get nothing.
        peer.subscribe("server/#") { _, message -> received.add(String(message.payload)) }
        client.sendMessage(MqttMessageFormat.collectionMovie("7", false, deviceId, "m01", "1", "5.1.9"), MQTT.message_type.user_data)
        // poll waits up to 5 s; a null result fails the test at !!.
        val sent = JsonParser.parseString(received.poll(5, TimeUnit.SECONDS)!!).asJsonObject
        assertEquals("collection_movie", sent.get("msg_type").asString)
        assertEquals(deviceId, sent.get("device_id").asString)
        assertEquals("m01", sent.getAsJsonObject("content").get("movie_id").asString)

        // MqttClient's handler of an incoming message is its log listener's entry.
        val scanLogin = """{"msg_type":"scan_login","msg_code":"1","device_id":"tv-9","content":{}}""".toByteArray()
        peer.publish("user/7", scanLogin, 1, false)
        AppRunner.waitFor { ShadowLog.getLogsForTag("MqttClient").any { it.msg == "MQTT: messageArrived" } }

        // The broker restarts and Paho reconnects by itself; the user topic still reaches the app.
        broker.destroy()
        // Waits for the process to exit so the port is free before the new broker binds it.
        broker.waitFor()
        AppRunner.waitFor { !client.isConnect() }
        // Uses the same port, because the app's client keeps the broker address it was created
        // with.
        broker = AppRunner.broker(port)
        AppRunner.waitFor(timeoutMs = 30_000) { client.isConnect() }
        // The first peer's connection died with the old broker, so a fresh client connects to the
        // new one.
        val again = MqttClient("tcp://127.0.0.1:$port", "peer", MemoryPersistence())
        again.connect()
        // Counts arrivals, because the arrival from the first phase is already in the log.
        fun arrived() = ShadowLog.getLogsForTag("MqttClient").count { it.msg == "MQTT: messageArrived" }
        val before = arrived()
        // Publishes again on every 200 ms step. The app may resubscribe after any single publish,
        // and a non-retained message sent before the subscription is lost.
        AppRunner.waitFor(stepMs = 200) {
            again.publish("user/7", scanLogin, 1, false)
            arrived() > before
        }
        again.disconnect()
        client.disConnectMqtt()
    }
}

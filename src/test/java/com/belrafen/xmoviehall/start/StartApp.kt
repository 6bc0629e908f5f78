package com.belrafen.xmoviehall.start

import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (see the README): the server stand-in and the broker on free loopback ports, then the app
 * from its launcher, printing each screen it reaches.
 *   mvn -B -o -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    companion object {
        private lateinit var broker: Process

        @JvmStatic
        @BeforeClass
        fun server() {
            // Both are started before the app launches, so it reads their addresses from the
            // system properties.
            println("server stand-in on " + AppRunner.serve().url())
            broker = AppRunner.broker()
            println("broker on port " + System.getProperty("app.mqtt.port"))
        }

        @JvmStatic
        @AfterClass
        fun stopBroker() {
            // Stops the mosquitto process, which would otherwise outlive the test JVM.
            broker.destroy()
        }
    }

    @Test
    fun start() {
        AppRunner { println(it) }.launch().settle()
    }
}

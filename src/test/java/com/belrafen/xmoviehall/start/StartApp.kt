package com.belrafen.xmoviehall.start

import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (see the README): the server stand-in on a free loopback port, then the app
 * from its launcher, printing each screen it reaches.
 *   mvn -B -o -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            println("server stand-in on " + AppRunner.serve().url())
        }
    }

    @Test
    fun start() {
        AppRunner { println(it) }.launch().settle()
    }
}

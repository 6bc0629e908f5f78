/*
 * Polls a listener from a background loop. Each pass sleeps first and then calls onLoop, storing
 * its result. The wait is 60 seconds while the last result was true, which is also the starting
 * value, and 10 seconds otherwise. Any exception, including an interrupt during sleep, sets the
 * interrupt flag again and ends the loop.
 */
package com.belrafen.base.library.mqtt

class MqttTimerThread(val listener: Listener) : Thread() {

    interface Listener {
        fun onLoop(): Boolean
    }

    var mqttIsConnect: Boolean = true

    override fun run() {
        while (!isInterrupted) {
            try {
                // 已连接时 60 秒一次，未连接时 10 秒一次
                sleep(if (mqttIsConnect) 60000L else 10000L)
                mqttIsConnect = listener.onLoop()
            } catch (e: Exception) {
                interrupt()
            }
        }
    }
}

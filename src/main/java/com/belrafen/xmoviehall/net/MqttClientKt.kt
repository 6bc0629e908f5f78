/*
 * Provides one process-wide MqttClient, created on the first call under a lock.
 */
@file:JvmName("MqttClientKt")

package com.belrafen.xmoviehall.net

import kotlin.LazyThreadSafetyMode

private val mqttClientLazy: Lazy<MqttClient> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MqttClient() }

fun getMqttClientInstance() = mqttClientLazy.value

/*
 * Keeps one shared registry from plan IDs to engine classes, plus a default plan ID that starts at
 * 0 until set. PlayerLibrary.init fills it at startup.
 */
package com.belrafen.base.player.config

import com.belrafen.base.player.player.BaseInternalPlayer

/**
 * 解码预设方案：方案 ID 对应的播放器类，以及默认方案
 */
object PlayerConfig {

    private val plans = HashMap<Int, Class<out BaseInternalPlayer>>()

    private var defaultPlanId = 0

    @JvmStatic
    fun setDefaultPlanId(planId: Int) {
        defaultPlanId = planId
    }

    @JvmStatic
    fun getDefaultPlanId(): Int = defaultPlanId

    @JvmStatic
    fun addDecoderPlan(planId: Int, playerClass: Class<out BaseInternalPlayer>) {
        // Registering an ID that is already present replaces its class, and getDecoderPlan returns
        // null for an ID that was never registered.
        plans[planId] = playerClass
    }

    @JvmStatic
    fun getDecoderPlan(planId: Int): Class<out BaseInternalPlayer>? = plans[planId]
}

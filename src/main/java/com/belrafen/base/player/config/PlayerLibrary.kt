/*
 * Sets up the player library in one call: it stores the application context, registers
 * AliYunPlayer as plan 4 and AliYunListPlayer as plan 5, then makes plan 4 the default.
 */
package com.belrafen.base.player.config

import android.content.Context
import com.belrafen.base.player.player.AliYunListPlayer
import com.belrafen.base.player.player.AliYunPlayer

/**
 * 播放器库初始化：保存应用上下文并登记解码方案（4 单个视频，5 列表视频）
 */
object PlayerLibrary {

    @JvmStatic
    fun init(context: Context) {
        AppContextAttach.attach(context)
        PlayerConfig.addDecoderPlan(4, AliYunPlayer::class.java)
        PlayerConfig.addDecoderPlan(5, AliYunListPlayer::class.java)
        PlayerConfig.setDefaultPlanId(4)
    }
}

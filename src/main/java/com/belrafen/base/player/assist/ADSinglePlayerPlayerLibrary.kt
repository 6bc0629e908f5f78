/*
 * Singleton player that inherits every function of FunctionGroupPlayerLibrary and differs only in
 * the tag its dispatched events carry.
 */
package com.belrafen.base.player.assist

import android.annotation.SuppressLint

/**
 * 封装可以播放广告的播放器
 */
@SuppressLint("StaticFieldLeak")
object ADSinglePlayerPlayerLibrary : FunctionGroupPlayerLibrary() {
    override val eventTag: String
        get() = "ADSinglePlayerPlayerLibrary"

    @JvmStatic
    fun get() = this

}

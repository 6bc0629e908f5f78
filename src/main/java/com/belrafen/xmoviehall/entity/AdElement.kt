/*
 * Holds one ad entry whose adId is a random UUID fixed at construction; status reads and writes
 * the private isShow flag, which starts true.
 */
package com.belrafen.xmoviehall.entity

import com.belrafen.xmoviehall.adapter.protocal.IAdElement

import java.util.UUID

/**
 * ---------------------------------------------------------
 * 广告数据内容
 * -----------------------------------------------------------
 *
 */
open class AdElement
(
        override val seed: Long,
        /**
         * 单独享用广告数据时 是否显示
         */
        private var isShow: Boolean = true
) : IAdElement {

    /**
     * 使用广告播放开启自己随机生成的广告id
     */
    override val adId: String = UUID.randomUUID().toString()

    // Returns the same id for as long as this instance lives.
    override fun getElementId(): String {
        return adId
    }

    override var status: Boolean
        get() = isShow
        set(isShow) { this.isShow = isShow }
}

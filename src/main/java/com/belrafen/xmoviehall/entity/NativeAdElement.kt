/*
 * Wraps a Google Mobile Ads NativeAd as an AdElement with a slot seed and visibility flag.
 */
package com.belrafen.xmoviehall.entity

import com.google.android.gms.ads.nativead.NativeAd

/**
 * GG 原生广告
 */
class NativeAdElement(
    /** GG原生广告 */
    val nativeAd: NativeAd,

    /** 广告位 */
    seed: Long,

    /** 是否显示 */
    isShow: Boolean = true
) : AdElement(seed, isShow) {

    /**
     * 获取广告的标题
     */
    fun getTitle(): String {
        // A missing headline becomes an empty string.
        return nativeAd.headline ?: ""
    }
}

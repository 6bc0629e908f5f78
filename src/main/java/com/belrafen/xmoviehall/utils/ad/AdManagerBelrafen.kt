/*
 * Starts the Mobile Ads SDK for the application and records when its initialization callback has
 * run.
 */
package com.belrafen.xmoviehall.utils.ad

import android.app.Application
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * 注册广告的加载过程
 *
 */
class AdManagerBelrafen {
    /**
     * Stays false until the SDK calls back after init.
     */
    var isInitComplete: Boolean = false

    fun init(application: Application) {
        MobileAds.initialize(application, object : OnInitializationCompleteListener {
            override fun onInitializationComplete(p0: InitializationStatus) {
                isInitComplete = true
            }
        })
    }
}

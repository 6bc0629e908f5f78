/*
 * Loads one native ad through the Google Mobile Ads AdLoader, tracks its progress in loadState and
 * pushes the loaded NativeAd to registered observers. startLoad sends a request only from the
 * default or failed state. The forNativeAd callback stores the ad and notifies observers, unless
 * the task has been recycled, in which case the late ad is destroyed at once. As a lifecycle
 * observer it recycles and drops all observers on ON_DESTROY.
 */
package com.belrafen.xmoviehall.utils.ad

import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.belrafen.base.library.NetLibrary
import com.belrafen.xmoviehall.utils.PkLog

/**
 * 广告的加载过程
 *
 */

class AdLoadTask : LifecycleEventObserver {

    companion object {
        private const val STATE_DEFAULT = 0
        private const val STATE_LOADING = 1
        private const val STATE_LOAD_SUCCESS = 2
        private const val STATE_LOAD_FAIL = 3
        private const val STATE_INVALID = 4
    }

    interface NativeAdObserve {
        fun changed(nativeAd: NativeAd)
    }

    /**
     * Failed loads return to a state from which startLoad may retry. STATE_INVALID is final,
     * because startLoad ignores it.
     */
    private var loadState = STATE_DEFAULT

    private var nativeAd: NativeAd? = null

    private val videoOptions: VideoOptions = VideoOptions.Builder().setStartMuted(true).build()
    private val adOptions: NativeAdOptions =
        NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
    /**
     * A builder is kept rather than a loader, so each startLoad builds a new AdLoader with the
     * same options and callbacks.
     */
    private val adLoader: AdLoader.Builder =
        AdLoader.Builder(NetLibrary.getApplicationContext(), "YOUR_AD_UNIT_ID")
            .withNativeAdOptions(adOptions)
            .forNativeAd { nativeAdTemp ->
                if (loadState != STATE_INVALID) {
                    loadState = STATE_LOAD_SUCCESS
                    nativeAd = nativeAdTemp
                    updateChanged(nativeAdTemp)
                } else {
                    nativeAdTemp.destroy()
                }
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    super.onAdFailedToLoad(p0)
                    loadState = STATE_LOAD_FAIL
                    PkLog.d("AdLoadTask", "adFailed $p0")
                }
            })

    private val observeList = ArrayList<NativeAdObserve>()

    @MainThread
    fun addObserver(nativeAdObserve: NativeAdObserve) {
        // Duplicates are ignored. A new observer gets the cached ad, if there is one, before it is
        // added, so it does not wait for the next load.
        if (!observeList.contains(nativeAdObserve)) {
            nativeAd?.let {
                nativeAdObserve.changed(it)
            }
            observeList.add(nativeAdObserve)
        }
    }

    @MainThread
    fun clearObserver() {
        observeList.clear()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event === Lifecycle.Event.ON_DESTROY) {
            recycle()
            observeList.clear()
        }
    }

    fun recycle() {
        // Only a loaded ad is destroyed and the task marked invalid. In any other state the call
        // changes nothing.
        if (loadState == STATE_LOAD_SUCCESS) {
            nativeAd?.destroy()
            loadState = STATE_INVALID
        }
    }

    @MainThread
    fun removeObserver(nativeAdObserve: NativeAdObserve) {
        observeList.remove(nativeAdObserve)
    }

    fun startLoad() {
        when (loadState) {
            STATE_DEFAULT, STATE_LOAD_FAIL -> {
                loadState = STATE_LOADING
                PkLog.d("AdLoadTask", "startLoad")
                adLoader.build().loadAd(AdRequest.Builder().build())
            }
        }
    }

    @MainThread
    fun updateChanged(nativeAd: NativeAd) {
        observeList.forEach {
            it.changed(nativeAd)
        }
    }
}

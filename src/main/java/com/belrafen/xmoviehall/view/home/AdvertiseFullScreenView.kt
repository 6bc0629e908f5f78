/*
 * Shows a native ad inside an inflated layout, with a close button added in code at the top right.
 * init() runs from the constructor: it sets up the views and starts the first load through
 * refreshAd(). A loaded ad is dropped if the hosting AppCompatActivity is destroyed, finishing or
 * changing configuration. Otherwise it replaces and destroys the previous ad, and the close button
 * appears. Clicking close destroys the current ad, tells deleteListener and loads a new one.
 */
package com.belrafen.xmoviehall.view.home

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.utils.AppUtil
import com.belrafen.xmoviehall.utils.PkLog

/**
 *
 * 全屏广告
 */
class AdvertiseFullScreenView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {
    val TAG  ="AdvertiseFullScreenViewTag"


     val AD_ID = "ca-app-pub-3940256099942544/3419835294"

    //测试用广告位
    private val TEST_AD_ID = "ca-app-pub-3940256099942544/2247696110"
    //线上用广告位
    private val ONLINE_AD_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    //全屏广告位
    private val ONLINE_FULL_SCREEN_AD_ID = "ca-app-pub-3940256099942544/2247696110"
    /**
     * 广告的NativeAdView
     */
    private lateinit var nativeAdView : NativeAdView

    /**
     * Holds the ad currently bound to nativeAdView. It is null until the first ad is bound, and
     * each newly bound ad destroys the one stored here before taking its place.
     */
    private  var mNativeAd : NativeAd? =null
    /**
     * 关闭按钮
     */
    private lateinit var deleteAdBtn :ImageView


    private lateinit var mediaView : MediaView
    /**
     * 当前广告在列表中的位置
     */
    var adapterPosition = -1


    /**
     * 屏幕宽度
     */
    var screenWidth = 0

    /**
     * Because init() runs in the constructor, the ad request starts as soon as the view is built,
     * before any caller can set deleteListener.
     */
    init {
        init()
    }

    fun init() {
        screenWidth = AppUtil.getScreenWidth(context)
        // Inflating with this as root attaches the layout's views to this RelativeLayout, which
        // the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_advertise, this)
        // The close button is added after the inflated layout, so it sits above it; it stays GONE
        // until an ad is bound.
        deleteAdBtn = ImageView(context)
        deleteAdBtn.setPadding(AppUtil.dip2px(context, 10f), AppUtil.dip2px(context, 10f), AppUtil.dip2px(context, 10f), AppUtil.dip2px(context, 10f))
        deleteAdBtn.setImageResource(R.drawable.icon_close_popou_btn_press)
        deleteAdBtn.visibility = View.GONE
        // The button is a 32dp square aligned to the right edge; with 10dp padding on every side,
        // the icon itself gets 12dp.
        var deleteParams = LayoutParams(AppUtil.dip2px(context, 32f), AppUtil.dip2px(context, 32f))
        deleteParams.addRule(ALIGN_PARENT_RIGHT)
        deleteAdBtn.layoutParams = deleteParams
        addView(deleteAdBtn)
        deleteAdBtn.setOnClickListener(this)
        mediaView = findViewById(R.id.view_advertise_media)
        nativeAdView = findViewById(R.id.view_advertise_layout)
        // FIT_XY stretches image media to fill the media view without keeping its aspect ratio.
        mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY)
        refreshAd()
    }

    /**
     * The listener receives this view so the caller can react to the removal; a new ad is still
     * requested afterwards.
     */
    override fun onClick(v: View) {//点击删除按钮，
        mNativeAd?.destroy()
        if (deleteListener != null) {
            deleteListener!!.onDelete(this)
        }
        //再次加载广告
        refreshAd()
    }
    /**
     * 删除回调，触发删除时通知外部
     */
    var deleteListener: OnDeleteListener? = null
    interface OnDeleteListener {
        fun onDelete(view: AdvertiseFullScreenView)
    }

    /**
     * Each call builds a new loader and request; results arrive only through the callbacks below,
     * not as a return value.
     */
    fun refreshAd() {
        var adOptions = NativeAdOptions.Builder()
                // 全屏广告使用竖向比例
                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT)
                .build()
        var adLoader = AdLoader.Builder(context, ONLINE_FULL_SCREEN_AD_ID)
                .withNativeAdOptions(adOptions)
                .forNativeAd(object : NativeAd.OnNativeAdLoadedListener {
                    override fun onNativeAdLoaded(nativeAd: NativeAd) {
                        PkLog.d(TAG,"---onNativeAdLoaded--->")
                        // Only an AppCompatActivity context can show the ad; with any other
                        // context the callback returns without binding it.
                        val activity = context as? AppCompatActivity ?: return
                        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older versions
                        // treat the activity as not destroyed.
                        val isDestroyed: Boolean = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            activity.isDestroyed
                        } else {
                            false
                        }
                        // An ad that arrives after the activity is gone or being recreated is
                        // destroyed instead of bound.
                        if (isDestroyed || activity.isFinishing || activity.isChangingConfigurations) {
                            nativeAd.destroy()
                            return
                        }
                        mNativeAd?.destroy()
                        mNativeAd = nativeAd
                        // The media view is registered before setNativeAd so the ad's media
                        // renders into it.
                        nativeAdView.setMediaView(mediaView)
                        deleteAdBtn.visibility= View.VISIBLE
                        nativeAdView.setNativeAd(nativeAd)
                    }
                })
                .withAdListener(object : AdListener() {
                    override fun onAdClicked() {
                        super.onAdClicked()
                        PkLog.d(TAG,"---onAdClicked--->")
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        PkLog.d(TAG,"---onAdClosed--->")
                    }

                    // A failure is only logged; nothing retries until refreshAd() is called again,
                    // for example from the close button.
                    override fun onAdFailedToLoad(p0: LoadAdError) {
                        super.onAdFailedToLoad(p0)
                        PkLog.d(TAG,"---onAdFailedToLoad--->"+p0)
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        PkLog.d(TAG,"---onAdImpression--->")
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        PkLog.d(TAG,"---onAdLoaded--->")
                    }

                    override fun onAdOpened() {
                        super.onAdOpened()
                        PkLog.d(TAG,"---onAdOpened--->")
                    }

                    override fun onAdSwipeGestureClicked() {
                        super.onAdSwipeGestureClicked()
                        PkLog.d(TAG,"---onAdSwipeGestureClicked--->")
                    }
                })
                .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

}

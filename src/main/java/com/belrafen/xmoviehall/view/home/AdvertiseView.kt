/*
 * Shows a Google Mobile Ads native advert inside a RelativeLayout, with an optional close button
 * at the right. Construction inflates the layout, builds the close button and starts a load
 * through refreshAd. When an ad arrives, it replaces and destroys the previous one, is bound to
 * the NativeAdView, and the view's height is set from its width. The close button destroys the
 * current ad, notifies deleteListener and loads a replacement. The companion object keeps one
 * process-wide list of ad slot states, sized from a content list length and shared by every
 * instance.
 */
package com.belrafen.xmoviehall.view.home

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.AdStatusEntity
import com.belrafen.xmoviehall.utils.AppUtil
import com.belrafen.xmoviehall.utils.PkLog
import kotlin.math.abs

class AdvertiseView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener
{

	/**
	 * 删除按钮
	 */
	private lateinit var deleteAdBtn: ImageView

	/**
	 * View需要加载的GoogleAd对象
	 */
	private var mNativeAd: NativeAd? = null

	/**
	 * 用于显示GoogleAd Native样式的一些属性
	 */
	private lateinit var mediaView: MediaView
	private lateinit var nativeAdView: NativeAdView

	/**
	 * AdView在第几帧
	 */
	var adapterPosition = -1

	/**
	 * 点击删除时的回调
	 */
	var deleteListener: OnDeleteListener? = null

	/**
	 * 素材加载监听器
	 */
	var loadListener: LoadListener? = null

	/**
	 * 加载数据是否成功
	 */
	var isLoadSuccess = false

	/**
	 * 是否隐藏关闭按钮
	 */
	private var isHideCloseBtn = false

	// Holds the loader from the latest refreshAd call so tryRefreshAd can check whether it is
	// still loading.
	private var adLoader: AdLoader? = null

	var screenWidth = 0

	// Declared above so that init() sets adLoader and screenWidth after their initializers run.
	init
	{
		init()
	}

	fun destroy()
	{
		mNativeAd?.destroy()
	}

	/**
	 * 设置隐藏关闭按钮
	 */
	fun hideCloseBtn()
	{
		// Recorded so that a later ad load, which normally reveals the button, keeps it hidden.
		isHideCloseBtn = true
		deleteAdBtn.visibility = View.GONE
	}

	/**
	 * 初始化View
	 */
	fun init()
	{
		screenWidth = AppUtil.getScreenWidth(context)

		//初始化AdView
		LayoutInflater.from(context).inflate(R.layout.view_advertise, this)

		//初始化删除按钮
		deleteAdBtn = ImageView(context)
		deleteAdBtn.setPadding(AppUtil.dip2px(context, 10f),
				AppUtil.dip2px(context, 10f),
				AppUtil.dip2px(context, 10f),
				AppUtil.dip2px(context, 10f))
		deleteAdBtn.setImageResource(R.drawable.icon_close_popou_btn_press)
		// Kept hidden until an ad has loaded, so an empty slot offers no close button.
		deleteAdBtn.visibility = View.GONE
		val deleteBtnParams = LayoutParams(AppUtil.dip2px(context, 32f),
				AppUtil.dip2px(context, 32f))
		deleteBtnParams.addRule(ALIGN_PARENT_RIGHT)
		deleteAdBtn.layoutParams = deleteBtnParams
		// Added after inflation, so it is drawn over the ad layout.
		addView(deleteAdBtn)

		deleteAdBtn.setOnClickListener(this)

		mediaView = findViewById(R.id.view_advertise_media)
		nativeAdView = findViewById(R.id.view_advertise_layout)
		// FIT_XY stretches ad images to fill the media area, which gets a fixed aspect ratio when
		// an ad loads.
		mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY)

		//加载广告并初始化显示内容
		refreshAd()
	}

	override fun onClick(v: View)
	{
		// The old ad is freed first, then listeners learn the slot was closed, then a replacement
		// load starts; until it arrives the close button stays visible.
		mNativeAd?.destroy()
		deleteListener?.onDelete(this)
		refreshAd()
	}

	/**
	 * 删除按钮的回调监听
	 */
	interface OnDeleteListener
	{
		fun onDelete(view: AdvertiseView)
	}

	/**
	 * 素材加载监听器
	 */
	interface LoadListener
	{
		fun onLoad(nativeAd: NativeAd)
	}

	/**
	 * 加载广告
	 */
	fun refreshAd()
	{
		// Video creatives start muted.
		val videoOptions: VideoOptions =
			VideoOptions.Builder().setStartMuted(true)
				.build()
		val adOptions: NativeAdOptions =
			NativeAdOptions.Builder().setVideoOptions(videoOptions)
				.build()
		val builder: AdLoader.Builder =
			AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
				.withNativeAdOptions(adOptions)
		builder.forNativeAd(object : NativeAd.OnNativeAdLoadedListener {
			//对Ad进行加载和展示
			override fun onNativeAdLoaded(nativeAd: NativeAd)
			{
				// If the context is not a FragmentActivity, the lifecycle check is skipped and the
				// ad is always shown.
				val activity = context as? FragmentActivity
				if (activity != null && (
                            ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && activity.isDestroyed) || activity.isFinishing || activity.isChangingConfigurations))
				{
					// An ad that arrives after the host is finishing, destroyed or recreating is
					// freed instead of being bound.
					nativeAd.destroy()
					return
				}

				// The previous ad is released before it is replaced, so each view holds one
				// NativeAd at a time.
				mNativeAd?.destroy()
				mNativeAd = nativeAd
				loadListener?.onLoad(nativeAd)

				nativeAdView.mediaView = mediaView
				nativeAdView.setNativeAd(nativeAd)
				if (!isHideCloseBtn) deleteAdBtn.visibility = View.VISIBLE
				// Height keeps a 473:236 ratio to the current width, with integer division; for
				// example, a width of 946 px gives 946 * 236 / 473 = 472 px.
				layoutParams.height = this@AdvertiseView.width * 236 / 473
			}
		})

		//广告事件的监听
		val loader = builder.withAdListener(object : AdListener()
		{
			override fun onAdClicked()
			{
				super.onAdClicked()
				PkLog.d(TAG, "---onAdClicked--->")
			}

			override fun onAdClosed()
			{
				super.onAdClosed()
				PkLog.d(TAG, "---onAdClosed--->")
			}

			override fun onAdFailedToLoad(p0: LoadAdError)
			{
				super.onAdFailedToLoad(p0)
				PkLog.d(TAG, "---onAdFailedToLoad--->$p0")
				// Only load failures are forwarded to a listener; the other callbacks just log.
				showListener?.loadFailed()
			}

			override fun onAdImpression()
			{
				super.onAdImpression()
				PkLog.d(TAG, "---onAdImpression--->")
			}

			override fun onAdLoaded()
			{
				super.onAdLoaded()
				PkLog.d(TAG, "---onAdLoaded--->")
			}

			override fun onAdOpened()
			{
				super.onAdOpened()
				PkLog.d(TAG, "---onAdOpened--->")
			}

			override fun onAdSwipeGestureClicked()
			{
				super.onAdSwipeGestureClicked()
				PkLog.d(TAG, "---onAdSwipeGestureClicked--->")
			}
		}).build()
		adLoader = loader
		// Each call builds a fresh loader and replaces adLoader; tryRefreshAd is the variant that
		// skips this while the latest loader is still loading.
		loader.loadAd(AdRequest.Builder().build())
	}

	/**
	 * 如果当前View没有正在加载，则去加载，正在加载则忽略
	 */
	fun tryRefreshAd()
	{
		adLoader?.apply {
			// Because apply's lambda is inline, this returns from tryRefreshAd itself; a null
			// loader falls through to refreshAd.
			if (isLoading) return
		}
		refreshAd()
	}

	/**
	 * adView 加载失败时的监听
	 */
	var showListener: OnShowListener? = null

	interface OnShowListener
	{
		fun loadFailed()
	}

	/**
	 * 获取标题
	 */
	fun getTitle(): String
	{
		// Falls back to defaultTitle before any ad has loaded, or when the ad has no headline.
		return mNativeAd?.headline ?: defaultTitle
	}

	private var defaultTitle = ""

	companion object
	{
		const val AD_INSET_OFFSET = 4
		val TAG: String = "AdvertiseViewTag"

		// Companion state is shared by every AdvertiseView in the process.
		private var mAdListSize = 0
		private val mAdStatusList = ArrayList<AdStatusEntity>()

		/**
		 * 获得AdView的数量
		 */
		fun getAdCount(defaultListSize: Int): Int = mAdListSize

		/**
		 * 生成一个新的additemView的列表
		 */
		fun newAdList(defaultListSize: Int)
		{
			// One slot per AD_INSET_OFFSET items, rounded down: 10 items give 2 slots, and 3 items
			// give 0.
			val newSize = defaultListSize / AD_INSET_OFFSET
			if (newSize != mAdStatusList.size)
			{
				// Grows or shrinks the list from the end to reach newSize; for example, 5 existing
				// slots and a newSize of 2 give subSize -3, so the last three are removed.
				val subSize = newSize - mAdStatusList.size
				for (i in 0 until abs(subSize))
				{
					if (subSize > 0) mAdStatusList.add(AdStatusEntity())
					else mAdStatusList.removeAt(mAdStatusList.size - 1)
				}
			}
			// Every slot, whether reused or new, is marked as not deleted.
			mAdStatusList.forEach { it.isDelete = false }
			mAdListSize = mAdStatusList.size
		}
	}
}

/*
 * Shows one movie card in the home feed, with a thumbnail, name, description, like and collect
 * buttons, and a container for inline playback used through the HomePlayItemView contract. setData
 * stores the entity, loads the image and text, and resets both buttons. The player calls
 * getPlayContainer, onStartPlay and onStopPlay to swap the thumbnail for the container and tag it
 * for the shared-element transition. All instances share one companion LiveData, and each card
 * observes it only while attached to a window. Tapping the card itself opens the detail screen,
 * with the play container as the shared element.
 */
package com.belrafen.xmoviehall.view.examine

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.base.util_lib.shared.SharedInstance
import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.base.util_lib.toast.ToastUtil

import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.base.player.utils.NetworkUtils
import com.belrafen.basic.view.IconAndTextView
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.examine.HomePlayItemView
import com.belrafen.xmoviehall.activity.examine.isLoadingData
import com.belrafen.xmoviehall.entity.HomeCategoryItemEntity
import com.belrafen.xmoviehall.entity.examine.DotOrCollectEventEntity
import com.belrafen.xmoviehall.utils.IntentUtil
import com.belrafen.xmoviehall.utils.UserInfoGlobal
import com.belrafen.xmoviehall.utils.examutils.HomePagePlayForScrollState
import com.belrafen.xmoviehall.utils.examutils.getUserType
import com.belrafen.xmoviehall.view.TranslateTextView

class HomeDefaultView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), View.OnClickListener, HomePlayItemView {

	private var mThumbImageView: ImageView? = null
	private var mMovieNameImageView: TranslateTextView? = null
	private var mDescriptionTextView: TranslateTextView? = null

	private var mIntShareLayout: IconAndTextView? = null
	private lateinit var mIntLikedLayout: IconAndTextView
	private lateinit var mIntCollectionLayout: IconAndTextView
	private lateinit var mRelPlayContainer: RelativeLayout

	/**
	 * Null until setData runs; while null, card taps do nothing and posted events are ignored.
	 */
	internal var dataEntity: HomeCategoryItemEntity.CatgItemListEntity? = null

	companion object {
		/**
		 * One LiveData for every instance: an event resets the collect button when isCollect is
		 * true, otherwise the like button, on each attached card whose movie id matches.
		 */
		var dotOrCollectEvent: MutableLiveData<DotOrCollectEventEntity> = MutableLiveData()
	}

	init {
		init(context)
	}

	private fun init(context: Context) {
		LayoutInflater.from(context).inflate(R.layout.view_home_default, this)
		mThumbImageView = findViewById(R.id.view_home_iv_thumb)
		mMovieNameImageView = findViewById(R.id.view_home_iv_movie_name)
		mDescriptionTextView = findViewById(R.id.view_home_tv_description)
		mIntShareLayout = findViewById(R.id.view_home_int_share_layout)
		mIntLikedLayout = findViewById(R.id.view_home_int_liked_layout)
		mIntCollectionLayout = findViewById(R.id.view_home_int_collection_layout)
		mRelPlayContainer = findViewById(R.id.view_home_rl_play_container)
		// Hides sharing depending on user type, but updateBtnStatus below hides it again
		// unconditionally.
		if (getUserType() != "") {
			mIntShareLayout!!.visibility = GONE
		}
		mIntShareLayout?.setOnClickListener(this)
		mIntLikedLayout.setOnClickListener(this)
		mIntCollectionLayout.setOnClickListener(this)
		// The card is its own listener too; onClick tells card taps from button taps by comparing
		// the view with this.
		setOnClickListener(this)
		updateBtnStatus()
	}

	/**
	 * 判断是否登录，没有登录时调用 showLoginDialog
	 */
	private fun isLogin(): Boolean {
		return if (UserInfoGlobal.isLogin()) {
			true
		} else {
			showLoginDialog()
			false
		}
	}

	/**
	 * 设置按钮状态
	 */
	private fun updateBtnStatus() {
		// The default true means a missing key hides like and collect; they show only once the
		// flag is stored as false.
		val isTeenagersFirststartApp = SharedInstance.getBoolean("IS_FIRST_START_APP_SPLASH", true)
		mIntShareLayout?.visibility = GONE
		mIntLikedLayout.visibility = if (!isTeenagersFirststartApp) VISIBLE else GONE
		mIntCollectionLayout.visibility = if (!isTeenagersFirststartApp) VISIBLE else GONE
	}

	/**
	 * 设置更新按钮状态为收藏
	 */
	fun updateStatusCollect() {
		// Both update methods only reset to unchecked with a fixed label; nothing in this class
		// sets the checked state.
		mIntCollectionLayout.setChecked(false)
		mIntCollectionLayout.setTextString("收藏")
	}

	/**
	 * 设置更新按钮状态为点赞
	 */
	fun updateStatusPraise() {
		mIntLikedLayout.setChecked(false)
		mIntLikedLayout.setTextString("点赞")
	}

	override fun getMovieId(): String? {
		return dataEntity?.movie_id
	}

	override fun getMoviePoster(): String? {
		return dataEntity?.movie_image?.movie_horizontal_image_url
	}

	override fun getAdPlayUrl(): String {
		return ""
	}

	override fun getPlayContainer(): ViewGroup {
		return mRelPlayContainer
	}

	override fun onStartPlay() {
		// 首页进入详情页面的过渡动画
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// Matches the tag passed to the detail jump, so the container is the shared element;
			// it is set only while playing and cleared in onStopPlay.
			mRelPlayContainer.transitionName = HOME_TO_DETAIL_ANIMATION_TAG
		}
		// INVISIBLE keeps the thumbnail's layout space so the card does not resize while video
		// shows.
		mThumbImageView?.visibility = INVISIBLE
		mRelPlayContainer.visibility = VISIBLE
	}

	override fun onStopPlay() {
		// 首页进入详情页面的过渡动画
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			mRelPlayContainer.transitionName = ""
		}
		mThumbImageView?.visibility = VISIBLE
		mRelPlayContainer.visibility = GONE
	}

	private val observer = Observer<DotOrCollectEventEntity> {
		dataEntity?.let { data ->
			if (it == null) return@let
			// Events for another movie are dropped, since every card hears every event.
			if (data.movie_id != it.movieId) return@let
			if (it.isCollect) {
				updateStatusCollect()
			} else {
				updateStatusPraise()
			}
		}
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// observeForever has no lifecycle owner, so the removal in onDetachedFromWindow is what
		// stops the shared LiveData from holding this view.
		dotOrCollectEvent.observeForever(observer)
	}

	override fun onDetachedFromWindow() {
		dotOrCollectEvent.removeObserver(observer)
		super.onDetachedFromWindow()
	}

	override fun onClick(view: View) {
		when (view.id) {
			R.id.view_home_int_collection_layout -> {
				// Network is checked before login, so an offline tap only shows the toast.
				if (!NetworkUtils.isNetConnected(context)) {
					ToastUtil.showToast("请检查您的网络")
					return
				}
				if (!isLogin()) return
				updateStatusCollect()
			}
			R.id.view_home_int_liked_layout -> {
				//判断网络是否可用
				if (!NetworkUtils.isNetConnected(context)) {
					ToastUtil.showToast("请检查您的网络")
					return
				}
				if (!isLogin()) return
				updateStatusPraise()
			}
		}
		// Button branches fall through to here, but their view is never this, so only card taps
		// reach the jump.
		if (view == this) {
			if (isLoadingData) return
			dataEntity?.let { data ->
				val playingMovieId = SinglePlayerLibrary.mDataSource?.sid ?: ""
				// A null player source never equals a real movie id, so continued playback is
				// flagged only when this exact movie is in the player.
				if (data.movie_id == playingMovieId) {
					HomePagePlayForScrollState.setGoOnPlay(true) // 标记是否继续播放
				}
				HomePagePlayForScrollState.setHavePush(false) // 标记为未推送过
				var from: String = "-19"
				// The source value passed to the detail screen switches when teenager mode is on.
				if (TeenagersConfigWithService.isOpenTeenagersMode()) {
					from = "-22"
				}
				IntentUtil.jumpExampleMovieDetailActivity(
					this@HomeDefaultView.context,
					data.movie_id,
					from,
					data.movie_name,
					mRelPlayContainer,
					HOME_TO_DETAIL_ANIMATION_TAG
				)
			}
		}
	}

	/**
	 * 设置数据
	 */
	fun setData(dataEntity: HomeCategoryItemEntity.CatgItemListEntity?) {
		this.dataEntity = dataEntity
		dataEntity?.let {
			// The thumbnail is found in init, so the non-null assertion holds after construction.
			GlideUtil.loadUrl(mThumbImageView!!, it.getMovie_image()?.movie_horizontal_image_url)
			mMovieNameImageView?.setTextContentNoCache(it.movie_name)
			mDescriptionTextView?.setTextContentNoCache(it.getMovieTitle())
			updateStatusCollect()
			updateStatusPraise()
		}
		// Runs even for a null entity, so button visibility always follows the stored flag.
		updateBtnStatus()
	}

	private fun showLoginDialog() {

	}
}

/*
 * Light cover built on the cover_light_control layout. Long press is off, the pause view never
 * hides, and a back button plus previous and next episode buttons are added. The episode buttons
 * follow the control UI only after onSignSeasonBtn; until then seasonSigned keeps them untouched.
 */
package cn.belrafen.player.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

open class LightControlCover(context: Context, val onClickListener: OnClickListener) : AbsLightCover(context) {

	private lateinit var preEpisodeBtn: ImageView

	private lateinit var nextEpisodeBtn: ImageView

	/**
	 * 标记是否展示章节
	 * */
	private var seasonSigned: Boolean = false

	override fun enableLongPress(): Boolean = false

	override fun enablePauseViewGone(): Boolean = false

	override val brightnessView: Int get() = R.id.cover_light_control_brightness_progress

	override val centerTouchProgressViewId: Int get() = R.id.cover_light_control_center_touch_progress_view

	override val netSpeedLoadingViewId: Int get() = R.id.cover_light_control_play_loading_view

	override val pauseViewId: Int get() = R.id.cover_light_control_bottom_pause_view

	override val playerControlBottomViewId: Int get() = R.id.cover_light_control_bottom_view

	override val playerControlTopViewId: Int get() = R.id.cover_light_control_top_view

	override val volumeSignViewId: Int get() = R.id.cover_light_control_volume_progress

	interface OnClickListener {

		fun onBackClick()
	}

	/**
	 * super handles the pause view. Back goes to the owner, and the episode buttons reuse
	 * bottomClickListener, so they behave like the bottom bar's buttons.
	 */
	override fun onClick(v: View) {
		super.onClick(v)
		val id = v.id
		if (id == R.id.cover_control_back) {
			onClickListener.onBackClick()
		} else if (id == R.id.cover_light_control_pre_episode) {
			bottomClickListener.onPreEpisodeClick()
		} else if (id == R.id.cover_light_control_next_episode) {
			bottomClickListener.onNextEpisodeClick()
		}
	}

	override fun onCoverViewCreated() {
		super.onCoverViewCreated()
		findViewById<View>(R.id.cover_control_back).setOnClickListener(this)
		preEpisodeBtn = findViewById(R.id.cover_light_control_pre_episode)
		nextEpisodeBtn = findViewById(R.id.cover_light_control_next_episode)

		preEpisodeBtn.setOnClickListener(this)
		nextEpisodeBtn.setOnClickListener(this)
	}

	override fun onCreateCoverView(context: Context?): View =
			LayoutInflater.from(context).inflate(R.layout.cover_light_control, null)

	/**
	 * Replaces the inherited hide without calling super. Only the episode buttons are hidden, the
	 * bars stay, and no event 500 is sent.
	 */
	override fun onHideUi() {
		if (!seasonSigned) {
			return
		}
		preEpisodeBtn.visibility = View.GONE
		nextEpisodeBtn.visibility = View.GONE
	}

	override fun onShowUi() {
		// The inherited show runs first, so the bars, pause view and auto-hide timer update before
		// the episode buttons appear.
		super.onShowUi()
		if (!seasonSigned) {
			return
		}
		preEpisodeBtn.visibility = View.VISIBLE
		nextEpisodeBtn.visibility = View.VISIBLE
	}

	/**
	 * Marks seasons as present, then shows the whole UI, so the buttons appear and auto-hide
	 * starts.
	 */
	override fun onSignSeasonBtn() {
		seasonSigned = true
		onShowUi()
	}

	override fun onUpdateNextEpisodeViewState(signPreEpisode: Boolean, signNextEpisode: Boolean) {
		if (!seasonSigned) {
			return
		}
		// A missing episode swaps in the disabled icon and removes the click listener, so the
		// button cannot trigger navigation.
		if (signPreEpisode) {
			preEpisodeBtn.setImageResource(R.drawable.icon_pre_play_episode_can_click)
			preEpisodeBtn.setOnClickListener(this)
		} else {
			preEpisodeBtn.setImageResource(R.drawable.icon_pre_play_episode_can_not_click)
			preEpisodeBtn.setOnClickListener(null)
		}

		if (signNextEpisode) {
			nextEpisodeBtn.setImageResource(R.drawable.icon_next_episode_can_click)
			nextEpisodeBtn.setOnClickListener(this)
		} else {
			nextEpisodeBtn.setImageResource(R.drawable.icon_next_episode_can_not_click)
			nextEpisodeBtn.setOnClickListener(null)
		}
	}
}

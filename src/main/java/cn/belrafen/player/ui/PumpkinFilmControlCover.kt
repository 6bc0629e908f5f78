/*
 * Full film cover that only supplies the cover_film_control layout and its view ids. All
 * behaviour, including long press and every gesture, comes from the ControlCover and
 * BaseControlCover defaults.
 */
package cn.belrafen.player.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View

class PumpkinFilmControlCover(context: Context) : ControlCover(context) {
	override val brightnessView: Int get() = R.id.cover_control_brightness_progress

	override val centerTouchProgressViewId: Int get() = R.id.cover_control_center_progress

	override val netSpeedLoadingViewId: Int get() = R.id.cover_control_play_loading_view

	override val pauseViewId: Int get() = R.id.cover_control_play_or_pause

	override val playerControlBottomViewId: Int get() = R.id.cover_control_bottom_view

	override val playerControlTopViewId: Int get() = R.id.cover_control_top_view

	override val volumeSignViewId: Int get() = R.id.cover_control_volume_progress

	override fun onCreateCoverView(context: Context?): View =
		LayoutInflater.from(context).inflate(R.layout.cover_film_control, null)
}

/*
 * Vertical light cover with brightness, volume and long-press gestures off and no top, brightness
 * or volume views. Horizontal seeking uses a 0.14 coefficient, and a full-screen button reports to
 * onClickListener.
 */
package cn.belrafen.player.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View

open class LightVerticalControlCover(context: Context, val onClickListener: OnClickListener) : AbsLightCover(context) {
    override fun enableLongPress(): Boolean = false

    override fun enablePauseViewGone(): Boolean = false

    override fun enableVolumeGesture(): Boolean = false

    override fun enableLightChangeGesture(): Boolean = false

    override val brightnessView: Int get() = 0

    override val centerTouchProgressViewId: Int get() = R.id.cover_vertical_light_control_center_touch_progress_view

    override val netSpeedLoadingViewId: Int get() = R.id.cover_vertical_light_control_play_loading_view

    override val pauseViewId: Int get() = R.id.cover_light_vertical_control_bottom_pause_view

    override val playerControlBottomViewId: Int get() = R.id.cover_vertical_light_control_bottom_view

    override val playerControlTopViewId: Int get() = 0

    override val volumeSignViewId: Int get() = 0

    /**
     * Smaller than the default 0.33; for example, a full-width drag on a 1,000,000 ms item moves
     * 140,000 ms.
     */
    override fun getScrollCoefficient(): Float = 0.14f

    interface OnClickListener {
        fun onFullScreen()
    }

    /**
     * Pause view clicks are handled by super first.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        val id = v.id
        if (id == R.id.cover_light_vertical_control_bottom_full_screen) {
            onClickListener.onFullScreen()
        }
    }

    override fun onCoverViewCreated() {
        super.onCoverViewCreated()
        findViewById<View>(R.id.cover_light_vertical_control_bottom_full_screen).setOnClickListener(this)
    }

    override fun onCreateCoverView(context: Context?): View {
        return LayoutInflater.from(context).inflate(R.layout.cover_vertical_light_control, null)
    }
}

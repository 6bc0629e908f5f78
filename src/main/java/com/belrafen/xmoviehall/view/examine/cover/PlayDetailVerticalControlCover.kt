/*
 * Hides the full-screen button at the bottom of the light vertical gesture control cover, so the
 * play detail page keeps its other controls.
 */
package com.belrafen.xmoviehall.view.examine.cover

import android.content.Context
import android.view.View
import cn.belrafen.player.ui.LightVerticalControlCover
import com.belrafen.pukvideo.R

/**
 *
 * 播放详情页，滑动手势控制
 */
class PlayDetailVerticalControlCover(context: Context, val onClick: LightVerticalControlCover.OnClickListener) : LightVerticalControlCover(context,onClick) {
    override fun onCoverViewCreated() {
        super.onCoverViewCreated()
        // This runs after the super call, so the base cover's own setup comes first and this
        // button then stays GONE.
        findViewById<View>(R.id.cover_light_vertical_control_bottom_full_screen).visibility = View.GONE
    }

}

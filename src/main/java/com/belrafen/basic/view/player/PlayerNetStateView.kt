/*
 * Shows the network type as a small white label over a ShapeFactory background. It sets its text
 * from NetworkUtil's current state at construction, then follows change callbacks. The listener is
 * added at construction and on each attach, and removed on detach.
 */
package com.belrafen.basic.view.player

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import cn.belrafen.base.util_lib.net.NetworkUtil

import com.belrafen.basic.view.R
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.dp
import com.belrafen.basic.view.screen.dp2Float
import com.belrafen.basic.view.util.getColor

class PlayerNetStateView : AppCompatTextView, NetworkUtil.OnNetWorkStateChange {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)

    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // The background is built by ShapeFactory from a 6.5dp float, the no_thing color, 1dp and
        // white.
        background = ShapeFactory.newInstanceStrokeGradient(6.5f.dp2Float,getColor(R.color.no_thing),1.dp,getColor(R.color.color_white))
        NetworkUtil.addNetWorkStateChangeListener(this)
        includeFontPadding = false
        setTextColor(getColor(R.color.color_white))
        textSize = 9f
        onNetWorkStateChanged(NetworkUtil.getNetState())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NetworkUtil.addNetWorkStateChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        NetworkUtil.removeNetWorkStateChangeListener(this)
    }

    /**
     * 网络状态回调
     */
    override fun onNetWorkStateChanged(@NetworkUtil.NetWorkState netWorkState: Int) {
        // Code 0 shows WIFI, 2 shows the no-network text, and every other code shows 4G.
        text = when (netWorkState) {
            0 -> {
                "WIFI"
            }
            2 -> {
                "无网络"
            }
            else -> {
                "4G"
            }
        }
    }

}

/*
 * Shows playback time as one styled text badge. Both constructors style it in code and read no XML
 * attributes. updateCurrentPosition rewrites the whole text as current time and total time joined
 * by a slash. sign and hide switch between VISIBLE and GONE, so a hidden badge takes no layout
 * space.
 */
package cn.belrafen.player.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import cn.belrafen.base.util_lib.PlayerTimeFormatUtil
import cn.belrafen.player.ui.R
import cn.belrafen.player.ui.view.abs.AbsCenterProgressView
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.dp
import com.belrafen.basic.view.screen.dp2Float
import com.belrafen.basic.view.util.getColor

/**
 * 播放的时候显示当前和总长度的控件
 */
class LightPlayCenterProgressView : TextView, AbsCenterProgressView {

    /**
     * Delegates to the two-argument constructor, so the code-set styling is applied on this path
     * too.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAppearance(context, attrs)
    }


    /**
     * 控件的初始化
     *
     * 不在xml配置, 直接对控件属性写死
     */
    private fun initAppearance(context: Context, attrs: AttributeSet?) {

        //背景色
        background = ShapeFactory.newInstance(2.dp2Float, getColor(R.color.color_cc000000))
        //左右内边距
        setPadding(6.dp, 0, 6.dp, 0)
        //居中
        gravity = Gravity.CENTER
        //文字颜色白色
        setTextColor(getColor(R.color.color_white))
        //字号14
        setTextSize(14F)

    }


    /**
     * 显示该控件
     */
    override fun sign() {
        visibility = View.VISIBLE
    }


    /**
     * 隐藏该控件
     */
    override fun hide() {
        visibility = View.GONE
    }


    /**
     * 通过播放器回调的UI更新
     *
     * @param currentPosition 当前的播放进度
     * @param duration 视频的总长度
     */
    override fun updateCurrentPosition(currentPosition: Int, duration: Int) {
        val currentTimeStr = PlayerTimeFormatUtil.formatMillisecondTimeStr(currentPosition)
        val totalTimeStr = PlayerTimeFormatUtil.formatMillisecondTimeStr(duration)
        // Both values go through the same millisecond formatter, and each call replaces the whole
        // text, so no state is kept between updates.
        text = "$currentTimeStr / $totalTimeStr"
    }


}

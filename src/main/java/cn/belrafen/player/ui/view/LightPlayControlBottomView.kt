/*
 * Builds a compact bottom control bar from an inflated layout that holds a time label, a progress
 * line and an episode button. updateCurrentPosition fills the label and turns position and buffer
 * into fractions for the line. Drag events go from the line straight to the listener given to
 * setProgressListener. sign and hide slide the bar with 300 ms translations rather than changing
 * visibility. The episode button is the only click forwarded, and the speed, definition and
 * previous/next methods do nothing.
 */
package cn.belrafen.player.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.base.util_lib.PlayerTimeFormatUtil
import cn.belrafen.player.ui.R
import cn.belrafen.player.ui.view.abs.AbsControlBottomView
import cn.belrafen.player.ui.view.pop_view.PopViewColor
import com.belrafen.basic.view.LightProgressLineView
import com.belrafen.basic.view.OnProgressListener
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.util.getColor

/**
 * 较轻量的底部显示控制条
 *
 * 去除码率, 音轨, 字幕的按钮
 */
class LightPlayControlBottomView : ConstraintLayout, View.OnClickListener, AbsControlBottomView {

    /**
     * 底部按钮点击的监听
     */
    private var bottomClickListener: AbsControlBottomView.OnBottomClickListener? = null

    /**
     * 左侧的用于显示时间的textView
     */
    private lateinit var durationTv: TextView
    /**
     * 中间的进度条
     */
    private lateinit var progressLineView: LightProgressLineView
    /**
     * 右侧的选集按钮
     */
    private lateinit var episodeChooseView: TextView


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }


    /**
     * 初始化画面
     */
    private fun init(context: Context, attrs: AttributeSet?) {

        //背景色
        background = ShapeFactory.newInstanceGradient(0F, getColor(R.color.no_thing), getColor(R.color.color_90000000), false)
        clipChildren = false

        // Inflation must run before the lookups below, because every other method reads these
        // lateinit fields and would throw if they were unset.
        LayoutInflater.from(context).inflate(R.layout.view_light_player_control_bottom, this)
        durationTv = findViewById(R.id.cover_light_control_bottom_duration)
        progressLineView = findViewById(R.id.cover_light_control_bottom_progress)
        episodeChooseView = findViewById(R.id.cover_light_control_bottom_season_view)

        episodeChooseView.setOnClickListener(this)
    }


    /**
     * 显示控制条
     */
    override fun sign() {
        // Cancelling first lets a show interrupt a running hide, so the new animation starts from
        // the current offset instead of competing with it.
        animate().cancel()
        animate().translationY(0F).setDuration(300).start()
    }


    /**
     * 隐藏控制条. 的时候使用为了有隐藏动画
     */
    override fun hide() {
        animate().cancel()
        // The offset is the distance from the progress line's top to the bar's bottom, so the
        // line's top ends where the bar's bottom was. For example, height 80 px with the line's
        // top at 50 px moves the bar down 30 px.
        animate().translationY((height - progressLineView.top).toFloat()).setDuration(300).start()
    }


    /**
     * 点击事件
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cover_light_control_bottom_season_view -> {
                // The shared color is switched to the light palette before the listener runs, so
                // anything the listener opens already sees that value.
                PopViewColor.color = PopViewColor.lightColor
                bottomClickListener?.onSeasonBtnClick()
            }
        }
    }


    /**
     * 设置底部按钮点击的监听
     */
    override fun setBottomClickListener(bottomClickListener: AbsControlBottomView.OnBottomClickListener) {
        this.bottomClickListener = bottomClickListener
    }


    /**
     * 更新视频播放的位置和缓冲的位置
     *
     * @param currentPosition 当前播放的位置
     * @param bufferPosition 当前缓冲的位置
     */
    override fun updateCurrentPosition(currentPosition: Int, bufferPosition: Int, duration: Int) {

        //时间
        val currentTimeStr = PlayerTimeFormatUtil.formatMillisecondTimeStr(currentPosition)
        val totalTimeStr = PlayerTimeFormatUtil.formatMillisecondTimeStr(duration)
        durationTv.text = "$currentTimeStr / $totalTimeStr"

        //进度条
        val percent = currentPosition / duration.toFloat()
        // Both fractions divide by the same duration. For example, position 30000, buffer 60000
        // and duration 120000 give 0.25 and 0.5. A zero duration gives Infinity or NaN, which is
        // passed on unchanged.
        val percentBuffer = bufferPosition / duration.toFloat()
        progressLineView.setProgressAndPercentProgress(percent, percentBuffer)

    }


    /**
     * 设置单集选项的按钮显示
     */
    override fun signSeasonBtn() {
        episodeChooseView.setVisibility(View.VISIBLE)
    }


    /**
     * 设置上一集和下一集的按钮显示
     */
    override fun signNextEpisodeView(signPreEpisode: Boolean, signNextEpisode: Boolean) {

    }


    /**
     * 设置进度条拖拽的回调
     */
    override fun setProgressListener(progressListener: OnProgressListener) {
        progressLineView.setProgressListener(progressListener)
    }


    /**
     * 设置倍速播放的显示
     *
     * @param speedValue 倍速
     */
    override fun setSpeed(speedValue: Float) {

    }

    /**
     * 设置码率选择按钮显示
     */
    override fun signDefinitionBtn() {

    }


    /**
     * 获取当前是否处于锁定状态
     */
    override fun isLockScreen(): Boolean {
        // This bar has no lock mode, so it always reports unlocked.
        return false
    }
}

/*
 * Shows the playback position in the middle of the player as a current-time label, a progress line
 * and a total-time label, all from an inflated layout. Each updateCurrentPosition call rewrites
 * the current time and the line's fraction. The total label is rewritten only when the duration
 * differs from the last one stored, so lastDuration is the only state kept between calls.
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
import cn.belrafen.player.ui.view.abs.AbsCenterProgressView
import com.belrafen.basic.view.ProgressLineView

/**
 * 播放画面中间的进度条
 */
class PlayerCenterProgressView : ConstraintLayout, AbsCenterProgressView {

    /**
     * 当前的位置
     */
    private lateinit var currentPositionTv: TextView
    /**
     * 总长度的位置
     */
    private lateinit var durationTv: TextView

    /**
     * 播放进度
     */
    private lateinit var progressLineView: ProgressLineView


    /**
     * 上一次设置的总长度
     */
    private var lastDuration = 0


    /**
     * Delegates to the two-argument constructor, so the layout is inflated and looked up on each
     * path.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    /**
     * 初始化画面
     */
    private fun init(context: Context, attrs: AttributeSet?) {

        LayoutInflater.from(context).inflate(R.layout.view_player_center_progress, this)
        currentPositionTv = findViewById(R.id.view_player_center_progress_current_position)
        durationTv = findViewById(R.id.view_player_center_progress_duration)
        progressLineView = findViewById(R.id.view_player_center_progress_line)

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
     * 设置播放的位置
     */
    override fun updateCurrentPosition(currentPosition: Int, duration: Int) {
        val currentTimeStr = PlayerTimeFormatUtil.formatMillisecondTimeStr(currentPosition)

        //设置当前的位置
        currentPositionTv.text = currentTimeStr

        // For example, 45000 of 90000 gives 0.5. A zero duration yields Infinity or NaN.
        val percent = currentPosition / duration.toFloat()
        progressLineView.setProgressWithOutAnimator(percent)

        //总长度发生改变时才更新
        if (lastDuration == duration) {
            return
        }
        lastDuration = duration
        durationTv.text = PlayerTimeFormatUtil.formatMillisecondTimeStr(duration)
    }

}

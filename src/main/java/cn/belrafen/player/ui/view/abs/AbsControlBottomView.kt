/*
 * Contract for the player's bottom control bar: callers push playback position, buffer and
 * duration in, show or hide the bar and its season, episode and definition buttons, and receive
 * user taps back through OnBottomClickListener and the progress listener.
 */
package cn.belrafen.player.ui.view.abs

import com.belrafen.basic.view.OnProgressListener

/**
 * 播放器底部控制条的View接口
 * */
interface AbsControlBottomView {
    /**
     * Implemented by the host to react to bottom-bar buttons; onLockScreenClick passes the new
     * lock state.
     */
    interface OnBottomClickListener {

        /** 锁屏按钮点击事件 */
        fun onLockScreenClick(isLockScreen: Boolean)

        /** 分集按钮点击 */
        fun onSeasonBtnClick()

        /** 上一集 */
        fun onPreEpisodeClick()

        /** 下一集 */
        fun onNextEpisodeClick()

        /** 倍速按钮点击 */
        fun onSpeedItemClick()

        /** 清晰度按钮点击 */
        fun onDefinitionItemClick()
    }

    /** 设置底部按钮点击事件 */
    fun setBottomClickListener(bottomClickListener: OnBottomClickListener)

    /** 更新当前播放时间 */
    fun updateCurrentPosition(currentPosition: Int, bufferPosition: Int, duration: Int)

    fun signSeasonBtn()

    fun setProgressListener(progressListener: OnProgressListener)

    /** 显示控制栏 */
    fun sign()

    fun hide()

    /** 控制上一集和下一集的显示隐藏 */
    fun signNextEpisodeView(signPreEpisode: Boolean, signNextEpisode: Boolean)

    /** 是否处于锁屏状态 */
    fun isLockScreen(): Boolean

    /** 设置当前播放速度 */
    fun setSpeed(speedValue: Float)

    fun signDefinitionBtn()
}

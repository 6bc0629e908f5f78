package com.belrafen.xmoviehall.player

import com.belrafen.xmoviehall.player.view.BelrafenPreviewVideoSeekView

/**
 * The delegate calls onTouchStartForLog 100 ms after touch start unless it ended as a click;
 * onTouchEndFormUser follows onTouchEnd only for user moves.
 */
interface BelrafenPreviewSeekViewChangeListener {
    /**
     * 触摸事件开始
     * @param mSeekView
     */
    fun onTouchStart(mSeekView: BelrafenPreviewVideoSeekView?)
    /**
     * 提供一个用于加入日志的回调
     * 用于判断用户真实的点击进度条
     */
    fun onTouchStartForLog(mSeekView: BelrafenPreviewVideoSeekView?)
    /**
     * 触摸事件移动中
     * @param mSeekView
     * @param currProgress
     * @param formUser
     */
    fun onTouchMove(mSeekView: BelrafenPreviewVideoSeekView, currProgress: Int, formUser: Boolean)
    /**
     * 触摸事件结束
     * @param mSeekView
     */
    fun onTouchEnd(mSeekView: BelrafenPreviewVideoSeekView)

    /**
     * 触摸事件结束，且是由用户触发的行为
     * @param mSeekView
     * @param isClickProgress
     */
    fun onTouchEndFormUser(mSeekView: BelrafenPreviewVideoSeekView, isClickProgress: Boolean)
}

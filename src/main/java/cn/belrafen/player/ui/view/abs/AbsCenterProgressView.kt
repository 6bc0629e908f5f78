/*
 * Interface for the progress indicator shown in the player's screen centre.
 */
package cn.belrafen.player.ui.view.abs

/**
 * 播放器屏幕中间区域进度条的UI定义
 * */
interface AbsCenterProgressView {

    fun hide()

    fun sign()

    fun updateCurrentPosition(currentPosition: Int, duration: Int)
}

/*
 * Contract for the player's top control bar, with back callback, title and lock-screen state.
 */
package cn.belrafen.player.ui.view.abs

/**
 * 播放器顶部弹出控制栏的View
 * */
interface AbsControlTopView {

    fun setBackListener(backListener: () -> Unit)

    fun hide()

    /** 设置是否处于锁屏状态 */
    fun setLockScreenStatus(isLock: Boolean)

    /** 设置标题 */
    fun setTitle(text: String)

    fun sign()
}

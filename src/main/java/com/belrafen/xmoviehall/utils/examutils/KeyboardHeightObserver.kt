package com.belrafen.xmoviehall.utils.examutils

/**
 * Callbacks for soft keyboard height changes and bottom virtual key bar height changes.
 */
interface KeyboardHeightObserver {

    /**
     * 软键盘高度变化监听
     *
     * @param height            键盘高度
     * @param orientation       屏幕方向
     */
    fun onKeyboardHeightChanged(height: Int, orientation: Int)


    /**
     * 底部虚拟键盘高度变化监听
     *
     * @param height 键盘高度
     */
    fun onVirtualBottomHeight(height: Int)
}

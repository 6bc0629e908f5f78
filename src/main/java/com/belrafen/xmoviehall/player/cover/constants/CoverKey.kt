/*
 * Holds the event code and bundle key used to toggle the operation overlay.
 */
package com.belrafen.xmoviehall.player.cover.constants

object CoverKey {
    /**
     * 操作浮层隐藏显示Code值
     */
    const val CODE_OPERATE_VIEW_CODE = 1350001

    /**
     * 操作浮层隐藏显示key值
     */
    const val KEY_OPERATE_VIEW_STATUS = "operate_view_status"

}

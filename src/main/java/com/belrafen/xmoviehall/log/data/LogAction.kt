package com.belrafen.xmoviehall.log.data

/**
 * 主action
 */
object LogAction {

    //页面展示
    const val ACTION_SHOW ="SHOW"

    //点击事件
    const val ACTION_CLICK = "CLICK"

}

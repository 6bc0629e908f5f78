package com.belrafen.xmoviehall.player

/**
 * 播放器 UI 显示与隐藏
 */
class CoverData {

    // 播放器 loading 显示与隐藏
    var isLoading = false

    // 之前保存的播放信息
    var beforeInfo: PlaySaveInfo? = null
}

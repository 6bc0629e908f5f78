package com.belrafen.xmoviehall.utils

/**
 * 码率（清晰度）管理
 */
class ChipRateManager {

    /**
     * 请求播放地址时带上的默认清晰度；为空时由服务端按 default_rate 选定默认地址
     */
    var defaultResolution: String = ""
}

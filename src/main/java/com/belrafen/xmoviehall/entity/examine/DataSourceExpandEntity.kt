package com.belrafen.xmoviehall.entity.examine

import java.io.Serializable

/**
 * 切换分集，所需要的参数
 * 不做存储，用时，临时赋值
 */
class DataSourceExpandEntity : Serializable {

    /** 视频大小*/
    var videoSize: String? = ""

    /***季id */
    var seasonIndex : String? = "0"

    /** 本集id */
    var seriesIndex : String? = "0"
}

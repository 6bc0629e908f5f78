package com.belrafen.xmoviehall.log.data

/**
 * 页面编号常量
 */
object LogPageCode {

    //首页
    const val CODE_HOME_PAGE = "A"

    //搜索页面
    const val CODE_SEARCH_PAGE = "S"

    //历史页面
    const val CODE_HISTORY_PAGE = "H"

    //组件管理页
    const val CODE_ASSEMBLY_PAGE = "B"

}

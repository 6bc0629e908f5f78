/*
 * Two UI states a search screen can be in: showing content or searching.
 */
package com.belrafen.xmoviehall.utils.manager.core

enum class SearchMode {
    UI_MODE_SHOW,//显示模式
    UI_MODE_SEARCH,//搜索模式
}

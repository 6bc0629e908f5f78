package com.belrafen.xmoviehall.adapter

/**
 * 默认布局的item类型
 */
const val HOME_DEFAULT_LIST_ITEM_TYPE = 1324

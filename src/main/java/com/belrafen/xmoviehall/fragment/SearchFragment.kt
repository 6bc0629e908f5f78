package com.belrafen.xmoviehall.fragment

/**
 * 100 here is a message code, unrelated to the 100 ms interval below.
 */
const val MSG_SEARCH_NET = 100

//搜索的间隔时间 100 ms
const val INTERVAL_SEARCH_TIME =100L

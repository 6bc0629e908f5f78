package com.belrafen.xmoviehall.fragment

//每隔4个跳转下一页依次跳转至下一个广告
const val AD_STEP = 4
/**
 * Top-level const, so it is usable across the package without a HomeFragment instance.
 */
const val TAG_PLAY = "HomeFragmentMain_PLAY"
//猜你想看影片来源
const val HOME_DAILY_RECOMMEND_VIEW_SOURCE ="-24"

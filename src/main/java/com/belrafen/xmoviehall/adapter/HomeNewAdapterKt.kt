@file:JvmName("HomeNewAdapterKt")

package com.belrafen.xmoviehall.adapter

/**
 * 默认条目类型
 * */
const val HOME_DEFAULT_TYPE = 8999

/**
 * 惊喜好礼
 * */
const val HOME_SURPRISE_TYPE = 9000

/**
 * 收藏类型
 * */
const val HOME_COLLECT_ADAPTER_TYPE = 8998

/**
 * 每日一影
 * */
const val HOME_DAILY_ADAPTER_TYPE = 8001

/**
 *历史记录
 * */
const val HOME_HISTORY_ADAPTER_TYPE = 8002

/**
 *topN
 * */
const val HOME_TOP_ADAPTER_TYPE = 8003

/**
 *大图
 * */
const val HOME_BIG_IMAGE_ADAPTER_TYPE = 8004

/**
 *海外广告
 * */
const val HOME_OVERSEAS_AD=9002

package com.belrafen.base.library.http.interceptor

/**
 *
 * @description : 缓存时间
 */
internal const val CACHE_TIME : Int = 30 * 24 * 60 * 60 //30天

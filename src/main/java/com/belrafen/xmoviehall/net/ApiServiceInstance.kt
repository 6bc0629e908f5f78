package com.belrafen.xmoviehall.net

/**
 * 共用的 apiService 实例，同 getApiServiceInstance()
 */
object ApiServiceInstance : Request by getApiServiceInstance()

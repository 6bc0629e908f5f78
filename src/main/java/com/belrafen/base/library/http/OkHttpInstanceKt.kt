/*
 * Returns the absolute cache directory of NetLibrary's application context; OkHttpInstance keeps
 * its HTTP cache in a net folder there.
 */
@file:JvmName("OkHttpInstanceKt")

package com.belrafen.base.library.http

import com.belrafen.base.library.NetLibrary

/**
 * 网络缓存的目录，取自NetLibrary的applicationContext的缓存目录
 */
fun getBelrafenCacheDirPath(): String {
    return NetLibrary.getApplicationContext().cacheDir.absolutePath
}

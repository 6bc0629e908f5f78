/*
 * Keeps one provider created on first use; later calls return it whatever locale they pass, and
 * the lock covers that first creation.
 */
package com.belrafen.xmoviehall.provider

import java.util.Locale

object TranslateProviderFactory {
    private var cachedProvider: SimpleTranslateProvider? = null

    @Synchronized
    fun getSimpleTranslateProvider(locale: Locale): ITranslateProvider {
        val provider = cachedProvider ?: run {
            SimpleTranslateProvider(locale, locale.language).also { cachedProvider = it }
        }
        return provider
    }
}

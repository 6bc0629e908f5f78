/*
 * Contract for a locale-aware translator: it exposes a current locale name, registers listeners by
 * sequence string and translates text, handing each result to an optional callback and to
 * listeners with a matching seq.
 */
package com.belrafen.xmoviehall.provider

import androidx.annotation.MainThread
import java.util.Locale

interface ITranslateProvider {
    fun clearCurMap()

    fun getLocateName(): String
    fun isChina(): Boolean

    fun listenerChanged(beforeSeq: String, iTranslateListener: ITranslateListener)
    fun locateChanged(locale: Locale)
    fun locateChangedWidthName(name: String)
    fun removeListener(iTranslateListener: ITranslateListener)

    /**
     * onSuccess receives the result once it is available.
     */
    @MainThread
    fun toTranslate(content: String?, isIgnore:Boolean = false, isFromCache:Boolean = false, isFast:Boolean, seq:String? = null, onSuccess:((String) -> Unit)? = null)
}

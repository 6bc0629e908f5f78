/*
 * Translates with in-memory state: a cache per locale name, listeners grouped by seq and the seqs
 * whose request is still in flight. toTranslate may answer from the cache or echo the raw text
 * first, then passes the text to TranslationManager. onResult sends the result to that seq's
 * listeners and to the callback, and caches it when isFromCache is set. Changing the locale only
 * changes which cache is read and cleared.
 */
package com.belrafen.xmoviehall.provider

import com.belrafen.xmoviehall.utils.TranslationManager
import java.util.Locale

class SimpleTranslateProvider(locale: Locale, name: String): ITranslateProvider {
    private var locate: Locale = locale
    private var locateName: String = name

    /**
     * Keyed by locale name, then by the source text, giving the translated text.
     */
    private val map: HashMap<String, HashMap<String, String>> = hashMapOf()

    private val allMap: HashMap<String, MutableList<ITranslateListener>> = hashMapOf()
    /**
     * Only the keys are used, to mark seqs that already have a request running.
     */
    private val tempSeqMap: HashMap<String, Any?> = hashMapOf()

    /**
     * isRemove clears the in-flight mark. The cache hit and the real result pass true, while the
     * fast echo passes false so the request stays marked.
     */
    private fun notifyListener(seq: String?, result: String, isRemove : Boolean, func:((String) -> Unit)?) {
        seq?.apply {
            if (isRemove) tempSeqMap.remove(seq)
            allMap[this]?.forEach {
                it.notifyTranslateResult(seq, result)
            }
        }
        func?.invoke(result)
    }

    private fun remove(seq: String, iTranslateListener: ITranslateListener) {
        allMap[seq]?.remove(iTranslateListener)
    }

    override fun clearCurMap() {
        map[locateName]?.clear()
    }
    override fun getLocateName(): String {
        return locateName
    }
    override fun isChina(): Boolean {
        return locateName == "zh"
    }

    override fun listenerChanged(beforeSeq: String, iTranslateListener: ITranslateListener) {
        remove(beforeSeq, iTranslateListener)
        val eSeq = iTranslateListener.seq
        val seqList = allMap[eSeq] ?: mutableListOf()
        if (!seqList.contains(iTranslateListener)) {
            seqList.add(iTranslateListener)
        }
        // The list is put into allMap only when it is new; an existing list was already changed in
        // place.
        allMap[eSeq] ?: run { allMap[eSeq] = seqList }
    }

    override fun locateChanged(locale: Locale) {
        this.locate = locale
        this.locateName = locale.language
    }

    override fun locateChangedWidthName(name: String) {
        this.locateName = name
    }

    override fun removeListener(iTranslateListener: ITranslateListener) {
        remove(iTranslateListener.seq, iTranslateListener)
    }

    override fun toTranslate(content: String?, isIgnore:Boolean, isFromCache:Boolean, isFast:Boolean, seq: String?, func: ((String) -> Unit)?) {
        content?.apply {
            var cache: HashMap<String, String>? = map.get(locateName)
            // On a cache hit the result goes out at once and no request is made.
            if (isFromCache) {
                cache?.get(content)?.apply {
                    notifyListener(seq, this, true,func)
                    return
                }
            }

            if (isFast) { notifyListener(seq, content, false, func) }
            seq?.apply {
                // A second call with a seq that is still in flight stops here, so it starts no
                // request and its own callback only gets the fast echo, if any.
                if (tempSeqMap.containsKey(seq)) return
                tempSeqMap[seq] = ""
            }

            val tml = object : TranslationManager.TranslateResultListener {
                override fun onResult(result: String) {
                    notifyListener(seq, result, true, func)

                    if(isFromCache) {
                        // The first result for a locale with no cache yet creates that map and
                        // registers it.
                        if (cache == null) {
                            cache = hashMapOf()
                            map[locateName] = cache!!
                        }
                        cache!![content] = result
                    }
                }
            }

            if (isIgnore) {
                TranslationManager.translateTextWidthIgnore(this, tml)
            } else {
                TranslationManager.translateText(this, tml)
            }
        } ?: run { func?.invoke("") }
    }
}

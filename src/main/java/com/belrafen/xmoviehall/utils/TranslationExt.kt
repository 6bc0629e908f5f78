/*
 * Wraps one lazily created translate provider, picked from the device's default locale, in helpers
 * for nullable strings, TextViews and toasts. Callback helpers return without calling the provider
 * when the receiver is null, while the suspend helpers resume with an empty string instead.
 * Variants differ only in the flag values they pass and in how they reshape the result callback,
 * such as pairing it with a caller-supplied seq.
 */
package com.belrafen.xmoviehall.utils

import android.widget.TextView
import android.widget.Toast
import cn.belrafen.base.util_lib.toast.ToastUtil
import com.belrafen.xmoviehall.provider.ITranslateListener
import com.belrafen.xmoviehall.provider.ITranslateProvider
import com.belrafen.xmoviehall.provider.TranslateProviderFactory
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Locale
import kotlin.coroutines.resume

/**
 * The locale is read once on first access, so later locale changes keep the provider created then.
 */
val translateProvider: ITranslateProvider by lazy { TranslateProviderFactory.getSimpleTranslateProvider(
    Locale.getDefault()) }

fun changedListener(seq: String,translateListener: ITranslateListener){
    translateProvider.listenerChanged(seq, translateListener)
}

fun removeTranslateListener(translateListener: ITranslateListener) {
    translateProvider.removeListener(translateListener)
}

// Resumes only while the continuation is still active, so a late or repeated callback is ignored.
fun <T> CancellableContinuation<T>.safeResume(value: T) {
    if (isActive) {
        resume(value)
    }
}


/**
 * A null content shows no toast, because toTranslate returns before reaching the provider.
 */
fun showToast(content: String ?, duration : Int = Toast.LENGTH_SHORT, isFromCache: Boolean = false) {
    content.toTranslate(isFromCache) {
        ToastUtil.showToast(it, duration)
    }
}

/**
 * Suspends until the provider's callback fires; if it never fires, the coroutine stays suspended
 * until it is cancelled.
 */
suspend fun String?.susToTranslate(isFromCache: Boolean = false): String = suspendCancellableCoroutine<String> {
    if (this == null) {
        it.safeResume("")
    } else {
        toTranslate(isFromCache) { result ->
            it.safeResume(result)
        }
    }
}

suspend fun String?.susToTranslateWidthIgnore(isFromCache: Boolean = false): String = suspendCancellableCoroutine<String> {
    if (this == null) {
        it.safeResume("")
    } else {
        toTranslateWidthIgnore(isFromCache) { result ->
            it.safeResume(result)
        }
    }
}

fun String?.toTranslate(isFromCache: Boolean = false, func: (data: String) -> Unit) {
    if (this == null) return
    // Passes false for the second and fourth flags and no seq, so the result arrives only through
    // func.
    translateProvider.toTranslate(this, false, isFromCache, false, null, func)
}

fun String?.toTranslateFast(isFromCache: Boolean = false, func: (data: String) -> Unit) {
    if (this == null) return
    // Differs from toTranslate only by passing true as the fourth argument.
    translateProvider.toTranslate(this, false, isFromCache, true, null, func)
}

fun String?.toTranslateWidthIgnore(isFromCache: Boolean = false, func: (data: String) -> Unit) {
    if (this == null) return
    // Differs from toTranslate only by passing true as the second argument.
    translateProvider.toTranslate(this, true, isFromCache, false, null, func)
}

fun String?.toTranslateWithSeq(isFromCache: Boolean = false, seq: Long, func: (data: String, second: Long) -> Unit) {
    if (this == null) return
    // The seq is captured in the closure and handed back unchanged with each result.
    translateProvider.toTranslate(this, false, isFromCache, false, onSuccess = { func(it, seq) })
}

fun String?.toTranslateWithSeqAndIgnore(isFromCache: Boolean = false, seq: Long, func: (data: String, second: Long) -> Unit) {
    if (this == null) return
    translateProvider.toTranslate(this, true, isFromCache, isFromCache, onSuccess = { func(it, seq) })
}

fun String?.toTranslateWithSeqFast(isFromCache: Boolean = false, seq: Long, func: ((data: String, second: Long) -> Unit)?= null) {
    if (this == null) return
    translateProvider.toTranslate(
        this,
        false,
        isFromCache,
        true,
        onSuccess = { func?.invoke(it, seq) })
}

fun String?.toTranslateWithSeqFast2(isFromCache: Boolean = false, seq: Long, func: ((data: String,str:String, second: Long) -> Unit)?) {
    if (this == null) return
    // The callback receives the untranslated receiver first and the translated text second.
    translateProvider.toTranslate(
        this,
        false,
        isFromCache,
        true,
        onSuccess = {
            func?.invoke(this,it, seq) })
}

fun String?.toTranslateWithSeqFastExam(isFromCache: Boolean = false, seq: String) {
    if (this == null) return
    // Passes seq in the fifth position and a null callback, so this caller receives no result.
    translateProvider.toTranslate(
        this,
        false,
        isFromCache,
        true,
        seq,
        null)
}

fun TextView?.toTranslate(isFromCache: Boolean = false, content: String ?= null) {
    if (this == null) return
    // An explicit content takes priority; otherwise the view's current text is read at call time
    // and later replaced by the result.
    val contentText = content ?: text.toString()
    translateProvider.toTranslate(contentText, false, isFromCache, false) {
        setText(it)
    }
}

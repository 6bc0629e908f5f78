/*
 * Kotlin extensions on nullable String that forward to ToastUtil.showToast with short or long
 * duration.
 */
@file:JvmName("ToastUtilKt")

package cn.belrafen.base.util_lib.toast

import android.widget.Toast

/**
 * 以Toast.LENGTH_SHORT显示
 */
fun String?.showToast() {
    ToastUtil.showToast(this)
}


/**
 * 以Toast.LENGTH_LONG显示
 */
fun String?.showToastLong() {
    ToastUtil.showToast(this, Toast.LENGTH_LONG)
}

/*
 * Throttles toast requests before forwarding them to the ToastInstance singleton. startTime and
 * stopTime are shared mutable state, and startTime is updated on every showToast call.
 */
package cn.belrafen.base.util_lib.toast

import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.StringRes
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.UtilLibrary

object ToastUtil{
    val TAG = ToastUtil::class.java.simpleName

    var startTime = 0L
    var stopTime = 0L

    fun cancelToast() {
        ToastInstance.INSTANCE.cancelToast()
    }

    fun showToast(@StringRes resId: Int?, duration: Int = Toast.LENGTH_SHORT) {
        if (resId != null) {
            showToast(UtilLibrary.getApp().applicationContext?.getString(resId), duration)
        }
    }

    fun showToast(message: String?, duration: Int = Toast.LENGTH_SHORT) {
        startTime = System.currentTimeMillis()
        // A message shows only if more than 2000 ms have passed since stopTime, which is set 2000
        // ms ahead. Shown at 10000 makes stopTime 12000, so a call at 13000 is dropped and one at
        // 14001 shows.
        if (!TextUtils.isEmpty(message) && (startTime - stopTime) > 2000L) {
            ToastInstance.INSTANCE.showToast(message, duration)
            stopTime = startTime + 2000
        } else {
            LogUtil.e(TAG, "Toast的message不能为空")
        }
    }
}

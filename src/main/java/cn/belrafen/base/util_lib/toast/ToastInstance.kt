/*
 * Shows toasts through one lazily created singleton, so callers on any thread get them built on
 * the main looper. showToast posts the work to a main-thread Handler, and postToast then builds a
 * fresh Toast under the shared lock and stores it. cancelToast cancels and clears that stored
 * Toast under the same lock.
 */
package cn.belrafen.base.util_lib.toast

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.UtilLibrary

class ToastInstance private constructor(){
    private var toast: Toast? = null
    private val tag = ToastInstance::class.java.simpleName
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val lock = Any()

    companion object {
        val INSTANCE: ToastInstance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ToastInstance()
        }
        private fun postToast(instance: ToastInstance, text: String?, duration: Int) {
            synchronized(instance.lock) {
                if (!TextUtils.isEmpty(text)) {
                    // The previous Toast reference is overwritten here without being cancelled, so
                    // cancelToast reaches only the latest one.
                    instance.toast = Toast.makeText(UtilLibrary.getApp().applicationContext, text, duration)
                    instance.toast?.show()
                } else {
                    LogUtil.e(instance.tag, "Toast的message不能为空")
                }
            }
        }
    }

    fun cancelToast() {
        if (toast != null) {
            synchronized(lock) {
                // Rechecked inside the lock because another thread may have cleared the toast
                // after the unsynchronized check above.
                if (toast != null) {
                    toast?.cancel()
                    toast = null
                }
            }
        }
    }


    fun showToast(resId: Int, duration: Int) {
        if (UtilLibrary.getApp().applicationContext != null) {
            val text: String = UtilLibrary.getApp().applicationContext.getString(resId)
            showToast(text, duration)
        }
    }

    fun showToast(text: String?, duration: Int) {
        handler.post { postToast(this, text, duration) }
    }
}

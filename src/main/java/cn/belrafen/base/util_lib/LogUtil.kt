package cn.belrafen.base.util_lib

import android.util.Log

/**
 * The app's log: writes to logcat only while logging is enabled.
 */
object LogUtil {

    /**
     * Logging starts enabled; setEnableLog(false) silences both d and e.
     */
    private var enableLog = true

    @JvmStatic
    fun setEnableLog(enable: Boolean) {
        enableLog = enable
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        // A null message is logged as the text "null".
        if (enableLog) Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        if (enableLog) Log.e(tag, msg.toString())
    }
}

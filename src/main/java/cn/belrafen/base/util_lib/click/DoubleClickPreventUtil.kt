/*
 * Reports whether a call lands within 2000 ms of the last accepted call; only accepted calls
 * restart that window.
 */
package cn.belrafen.base.util_lib.click

object DoubleClickPreventUtil {
    private var lastClickTime: Long = 0

     fun isQuicklyDoubleStart(): Boolean {
        val currentTime = System.currentTimeMillis()
        val differ = currentTime - lastClickTime
        return if (differ < 2000) {
            true
        } else {
            lastClickTime = currentTime
            false
        }
     }
}

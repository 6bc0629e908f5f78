/*
 * Throttles taps and needs two back presses within 2000 ms to finish all activities; both
 * timestamps live in this one shared object.
 */
package com.belrafen.xmoviehall.utils.examutils

import android.content.Context
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen
import cn.belrafen.base.util_lib.toast.ToastUtil

object ClickEventUtils {

    private var lastClickTime: Long = 0
    private var firstBackTime: Long = 0

    fun isFastDoubleClick(distance:Int = 1000): Boolean {
        val time = System.currentTimeMillis()
        val timeD = time - lastClickTime
        // Saved even for a rejected tap, so taps 600 ms apart stay rejected.
        lastClickTime = time
        return timeD < distance
    }

    fun onBackPressed(context: Context){
        if (System.currentTimeMillis() - firstBackTime > 2000) {
            ToastUtil.showToast("再按一次退出")
            firstBackTime = System.currentTimeMillis()
        } else {
            ActivityManagerBelrafen.finishAll()
        }
    }
}

/*
 * Removes the permission-purpose tip view, found by TIP_TAG anywhere under the window's decor
 * view, from its parent.
 */
package com.belrafen.xmoviehall.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * 申请权限时盖在页面上的权限用途说明（以TIP_TAG为tag的View）
 */
object PrivacyComplianceUtil {

    /**
     * Whatever adds the tip must tag its view with this value, or dismiss cannot find it.
     */
    const val TIP_TAG = "privacy_compliance_tip"

    /**
     * 权限结果返回后移除说明，没有显示时不做任何事
     */
    @JvmStatic
    fun dismiss(activity: Activity) {
        val tip = activity.window.decorView.findViewWithTag<View>(TIP_TAG) ?: return
        (tip.parent as? ViewGroup)?.removeView(tip)
    }
}

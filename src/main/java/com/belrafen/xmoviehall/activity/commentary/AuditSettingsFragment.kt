/*
 * Settings tab with two entries: one opens a feedback dialog, and the other opens the about screen
 * through IntentUtil.
 */
package com.belrafen.xmoviehall.activity.commentary

import android.widget.TextView

import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.dialog.AuditFeedBackDialog
import com.belrafen.xmoviehall.fragment.BaseFragment
import com.belrafen.xmoviehall.utils.IntentUtil

/**
 * 设置页：意见反馈与关于我们
 */
class AuditSettingsFragment : BaseFragment() {
    private var mFeedBackDialog: AuditFeedBackDialog? = null

    private fun showFeedBackDialog() {
        // A new dialog is created only when none is on screen, so repeated taps don't stack
        // dialogs; a dismissed dialog is replaced by a fresh instance.
        if (null != mFeedBackDialog && mFeedBackDialog!!.isShowing) {
            return
        }
        mFeedBackDialog = AuditFeedBackDialog(context)
        mFeedBackDialog?.show()
    }

    override fun initData() {
        (findViewById(R.id.fragment_audit_setting_feedback) as TextView).setOnClickListener {
            showFeedBackDialog()
        }
        (findViewById(R.id.fragment_audit_setting_about) as TextView).setOnClickListener {
            IntentUtil.jumpAuditAboutActivity(context)
        }
    }

    override fun getLayoutId() = R.layout.fragment_audit_settings

}

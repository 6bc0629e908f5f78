/*
 * Shows a static about screen that sets a fixed version label and closes itself when the back
 * frame is tapped, with nothing requested from the server.
 */
package com.belrafen.xmoviehall.activity.commentary

import android.os.Bundle
import android.widget.FrameLayout

import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.BaseActivity
import com.belrafen.xmoviehall.view.TranslateTextView

/**
 * 关于我们
 */
class AuditAboutActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_audit_about

    override fun getServerData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TranslateTextView>(R.id.activity_audit_about_version)?.setTextContent("版本号 1.0.5")

        findViewById<FrameLayout>(R.id.activity_audit_about_back)?.setOnClickListener { finish() }
    }


}

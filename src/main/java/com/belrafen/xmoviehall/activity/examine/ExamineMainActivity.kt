/*
 * Thin host activity that sets the layout and the status bar choice and adds one fragment, with no
 * data loading of its own.
 */
package com.belrafen.xmoviehall.activity.examine

import android.os.Bundle
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.BaseActivity

/**
 * 审核模式的首页：显示 ExamineMainFragment
 */
class ExamineMainActivity : BaseActivity() {

    override fun getIsDisableStatusBar(): Boolean = false

    override fun getLayoutId(): Int = R.layout.exam_activity_main

    override fun initView(savedInstanceState: Bundle?) {
        // Skipped after recreation, since the fragment manager restores the existing fragment and
        // a replace would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.exam_activity_main_container, ExamineMainFragment())
                .commitNow()
        }
    }

    override fun getServerData() {
    }
}

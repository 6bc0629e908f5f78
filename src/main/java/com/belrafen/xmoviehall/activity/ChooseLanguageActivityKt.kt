package com.belrafen.xmoviehall.activity

import android.os.Bundle
import com.belrafen.xmoviehall.R

/**
 * 选择语言
 */
class ChooseLanguageActivityKt : BaseActivity() {

    override fun getIsDisableStatusBar(): Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_fragment_test

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun getServerData() {
    }
}

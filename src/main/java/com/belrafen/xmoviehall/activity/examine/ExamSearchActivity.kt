/*
 * Audit-mode search screen whose only content is a SearchFragment opened with SEARCH_TYPE.
 */
package com.belrafen.xmoviehall.activity.examine

import android.os.Bundle
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.BaseActivity
import com.belrafen.xmoviehall.fragment.SearchFragment

/**
 * 审核模式的搜索页面
 */
class ExamSearchActivity : BaseActivity() {

    override fun getIsDisableStatusBar(): Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_exam_search

    override fun initView(savedInstanceState: Bundle?) {
        // commitNow attaches the fragment before initView returns, and the tag is the fragment's
        // simple class name.
        supportFragmentManager.beginTransaction().replace(R.id.flContainer, SearchFragment().apply {
            arguments = Bundle().apply {
                putInt("key_bundle_search_type", SearchFragment.SEARCH_TYPE)
            }
        }, SearchFragment::class.java.simpleName).commitNow()
    }

    /**
     * Empty: the activity itself loads nothing.
     */
    override fun getServerData() {
    }
}

/*
 * Hosts a SearchFragment in the hot-list screen and tells it, through its arguments, to use search
 * type 2.
 */
package com.belrafen.xmoviehall.activity

import android.os.Bundle

import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.fragment.SearchFragment
import com.belrafen.xmoviehall.utils.log.VCLogGlobal

/**
 * 热榜更多页面
 * */
class HotSearchActivity: BaseActivity() {

    override fun getIsDisableStatusBar(): Boolean {
        return false
    }

    override fun getServerData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hotsearch
    }

    override fun initView(savedInstanceState: Bundle?) {
        // commitNow runs the transaction at once, so the fragment is in place when initView
        // returns; replace removes any fragment already in flContainer.
        supportFragmentManager.beginTransaction().replace(R.id.flContainer, SearchFragment().apply {
            arguments = Bundle().apply {
                putInt("key_bundle_search_type", 2)
            }
        }, SearchFragment::class.java.simpleName).commitNow()
    }

    override fun onDestroy() {
        super.onDestroy()

        VCLogGlobal.getInstance().setActionLog("Q0")
    }

    override fun onPause() {
        super.onPause()
        // The exit animation is turned off only when the activity is closing, not when it is
        // merely paused.
        if(isFinishing) {
            overridePendingTransition(0, 0)
        }
    }
}

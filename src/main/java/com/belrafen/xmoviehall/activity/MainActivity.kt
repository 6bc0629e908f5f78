/*
 * Main screen. It hands three fragments to MainFrameLayout, which switches between them from the
 * bottom menu, and opens on the first one.
 */
package com.belrafen.xmoviehall.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.fragment.HomeFragment
import com.belrafen.xmoviehall.fragment.MineFragment
import com.belrafen.xmoviehall.fragment.SearchFragment
import com.belrafen.xmoviehall.view.menu.MainFrameLayout

/**
 * 主页：底部菜单切换 首页、搜索、我的
 */
class MainActivity : BaseActivity() {

    private var mMainFrameLayout: MainFrameLayout? = null

    /**
     * 顺序与底部菜单（BottomMenu 的默认菜单：首页、搜索、我的）一致，一行一个
     */
    private val FRAGMENT_LIST: List<Fragment> = arrayListOf(
        HomeFragment(),
        SearchFragment(),
        MineFragment()
    )

    override fun getIsDisableStatusBar(): Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initView(savedInstanceState: Bundle?) {
        mMainFrameLayout = findViewById(R.id.activity_main_frame_layout)
        mMainFrameLayout?.initData(FRAGMENT_LIST)
        // Index 0 is HomeFragment in FRAGMENT_LIST.
        mMainFrameLayout?.actionSwitchFragment(0, false)
    }

    override fun getServerData() {
    }

    /**
     * 显示或隐藏底部菜单（搜索结果页隐藏）
     */
    fun setBottomStatus(isShow: Boolean) {
        // Public so that hosted fragments can call it.
        mMainFrameLayout?.actionUpdateBottomMenuShowState(isShow)
    }
}

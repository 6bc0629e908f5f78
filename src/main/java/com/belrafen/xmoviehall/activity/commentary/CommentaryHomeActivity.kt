/*
 * Hosts the main three-tab screen. A MainFrameLayout receives the three fragments together with a
 * matching table of icon and label resources, and the screen starts on the first tab. The activity
 * registers as a network observer in getServerData and removes itself in onDestroy, and it calls
 * checkUpdate whenever the network switches to mobile or Wi-Fi. A back press goes first to the
 * home list fragment. If that fragment doesn't use it, a second press within two seconds closes
 * every activity and kills the process.
 */
package com.belrafen.xmoviehall.activity.commentary

import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment

import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen

import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.BaseActivity
import com.belrafen.xmoviehall.fragment.SearchFragment
import com.belrafen.xmoviehall.net.PumpkinNetObserved
import com.belrafen.xmoviehall.player.NetObserver
import com.belrafen.xmoviehall.utils.MainHandlerUtil
import com.belrafen.xmoviehall.utils.PkLog
import com.belrafen.xmoviehall.view.menu.MainFrameLayout

class CommentaryHomeActivity : BaseActivity(), NetObserver {
    private var mMainFrameLayout: MainFrameLayout? = null
    private var loadingDialog: LoadingDialog? = null
    private var mMainHandlerUtil = MainHandlerUtil()
    private var mBackPressed = false

    /**
     * Fragment order must match menuList row by row; index 0 is the home tab that onBackPressed
     * checks.
     */
    private val FRAGMENT_LIST: List<Fragment> = arrayListOf(
        VideoListRootFragment(),
        SearchFragment(),
        AuditSettingsFragment()
    )

    /**
     * Each row holds the selected drawable, the default drawable and the label string for one tab.
     */
    private val menuList = arrayOf(
        intArrayOf(R.drawable.icon_audit_bottom_home_selected, R.drawable.icon_audit_bottom_home_default, R.string.homepage),
        intArrayOf(R.drawable.icon_audit_bottom_search_selected, R.drawable.icon_audit_bottom_search_default, R.string.classify),
        intArrayOf(R.drawable.icon_audit_bottom_more_selected, R.drawable.icon_audit_bottom_more_default, R.string.user_setting),
    )

    override fun getLayoutId() = R.layout.activity_commentary_main

    override fun getServerData() {
        registerNetReceiver()
        PumpkinNetObserved.getInstance().addNetObserverUpdate(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mMainFrameLayout = findViewById(R.id.activity_commentary_main_frame_layout)
        loadingDialog = LoadingDialog(this)
        mMainFrameLayout?.initData(FRAGMENT_LIST, menuList)
        // Empty listener, so selecting a tab triggers no extra work here.
        mMainFrameLayout?.onSelectItemMenuListener = { index, isSelect -> }
        actionSwitchFragment(0, false)

    }

    /**
     * The navigation bar colour and flags are set before super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //设置底部导航栏颜色
        window?.navigationBarColor = resources.getColor(R.color.black)
        if (Build.VERSION.SDK_INT >= 26) {
            val decorView = window?.decorView
            if (decorView != null) {
                window?.decorView?.systemUiVisibility =
                    window?.decorView?.systemUiVisibility!! and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }
        super.onCreate(savedInstanceState)
    }

    fun actionFinishApp() {
        // Every tracked activity is finished first, then the process is killed.
        ActivityManagerBelrafen.finishAll()
        Process.killProcess(Process.myPid())
    }

    fun actionSwitchFragment(index: Int, isFromUser: Boolean) {
        mMainFrameLayout?.actionSwitchFragment(index, isFromUser)
    }

    override fun onDestroy() {
        // Dismisses the loading dialog before the window goes away.
        hideProgress()
        super.onDestroy()
        PumpkinNetObserved.getInstance().removeNetObserver(this)
    }

    /**
     * Does nothing before initView has created the dialog or when it is already hidden.
     */
    fun hideProgress() {
        if (null != loadingDialog && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * Shows the dialog only if it exists and isn't already visible.
     */
    fun showProgress() {
        if (null != loadingDialog && !loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }
    }

    override fun netChange(available: Boolean) {
        PkLog.d("VideoListFragment_", "---netChange available--->$available")
    }

    override fun nowNetIsMobile() {
        PkLog.d("VideoListFragment_", "---nowNetIsMobile--->")
        checkUpdate()
    }

    override fun nowNetIsWifi() {
        PkLog.d("VideoListFragment_", "---nowNetIsWifi--->")
        checkUpdate()
    }

    override fun onBackPressed() {
        // Only on the home tab (position 0) may the fragment consume the press; a true result from
        // onBackClick ends handling here.
        val currentPosition = mMainFrameLayout?.getCurrentPosition()
        if (currentPosition == 0) {
            val currShowFragment = mMainFrameLayout?.getCurrShowFragment()
            if (currShowFragment is VideoListRootFragment) {
                if (currShowFragment.onBackClick()) {
                    return
                }
            }
        }

        // The first press shows the exit tip and sets the flag, and the handler clears it after
        // 2000 ms. A second press inside that window exits the app, while a later one starts over.
        if (!mBackPressed) {
            Toast.makeText(this, getString(R.string.exit_tip), Toast.LENGTH_SHORT).show()
            mBackPressed = true
            mMainHandlerUtil.postDelayed(2000) {
                mBackPressed = false
            }
        } else {
            actionFinishApp()
        }
    }

    /**
     * Lets fragments show or hide the bottom tab bar.
     */
    fun actionSwitchBottomBarShowState(isShow: Boolean) {
        mMainFrameLayout?.actionUpdateBottomMenuShowState(isShow)
    }
}

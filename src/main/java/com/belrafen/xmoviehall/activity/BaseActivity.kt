/*
 * Base class for the app's screens. onCreate adds the activity to PumpkinApplication.activities,
 * optionally goes fullscreen, sets the layout and then calls initView followed by getServerData,
 * so views exist before data is requested. Two optional helpers, registerNetReceiver and
 * checkUpdate, hold a receiver and an Rx subscription. onDestroy releases both and removes the
 * activity from the shared list.
 */
package com.belrafen.xmoviehall.activity

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.belrafen.xmoviehall.application.PumpkinApplication
import com.belrafen.xmoviehall.dialog.CheckVersionDialog
import com.belrafen.xmoviehall.entity.AppInfo
import com.belrafen.xmoviehall.service.DownloadAppService
import com.belrafen.xmoviehall.update.UpdateManager
import com.belrafen.xmoviehall.update.UpdateSharedUtil
import com.belrafen.xmoviehall.utils.Constants
import com.belrafen.xmoviehall.utils.NetBroadCastReceiver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 所有页面的基类：设置布局，然后 initView、getServerData
 */
abstract class BaseActivity : AppCompatActivity() {

    private var netReceiver: NetBroadCastReceiver? = null

    private var updateDisposable: Disposable? = null

    protected abstract fun getLayoutId(): Int

    protected abstract fun initView(savedInstanceState: Bundle?)

    protected abstract fun getServerData()

    /**
     * true：全屏，不显示状态栏
     */
    protected open fun getIsDisableStatusBar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added here and removed in onDestroy, so the list holds only activities that have not
        // been destroyed.
        PumpkinApplication.activities.add(this)
        if (getIsDisableStatusBar()) {
            // The flag is set before setContentView, so the layout is fullscreen from the start.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        setContentView(getLayoutId())
        initView(savedInstanceState)
        getServerData()
    }

    /**
     * 注册网络变化广播，onDestroy 时注销
     */
    protected fun registerNetReceiver() {
        // The null check makes repeat calls register only one receiver.
        if (netReceiver == null) {
            netReceiver = NetBroadCastReceiver()
            registerReceiver(netReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }

    /**
     * 检查更新：本次启动还没有提示过时，有新版本就弹窗
     */
    protected fun checkUpdate() {
        // IS_SHOW_CHECK_VERSION is set once a dialog has been shown and is shared by every
        // activity. After that, later calls return without a request.
        if (Constants.IS_SHOW_CHECK_VERSION) {
            return
        }
        val updateManager = UpdateManager()
        // Disposing the previous request keeps a second call from showing two dialogs.
        updateDisposable?.dispose()
        updateDisposable = updateManager.getUpdateObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ appInfo ->
                if (!isFinishing && updateManager.needUpdate(appInfo)) {
                    showUpdateDialog(appInfo)
                }
            }, { it.printStackTrace() })
    }

    private fun showUpdateDialog(appInfo: AppInfo) {
        val dialog = CheckVersionDialog(this, appInfo)
        dialog.setClicklistener(object : CheckVersionDialog.ClickListenerInterface {
            override fun onWait() {
                // A species that is null or not a number records nothing.
                appInfo.content.species?.toIntOrNull()?.let { UpdateSharedUtil.onUserCancelUpdate(it) }
            }

            override fun onContinue() {
                DownloadAppService().startDownLoadAppService(this@BaseActivity, appInfo, true)
            }

            override fun onBackKey() {
            }
        })
        dialog.show()
        // The flag is set when the dialog is shown, not when it is answered.
        Constants.IS_SHOW_CHECK_VERSION = true
    }

    override fun onDestroy() {
        // Unregisters only if registerNetReceiver ran. Clearing the field lets a later register
        // call work.
        netReceiver?.let { unregisterReceiver(it) }
        netReceiver = null
        updateDisposable?.dispose()
        updateDisposable = null
        PumpkinApplication.activities.remove(this)
        super.onDestroy()
    }
}

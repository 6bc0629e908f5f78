/*
 * Splash screen that decides whether the user goes to the main screen or to the commentary screen.
 * With a network, one coroutine on a main-thread scope runs these steps in order: it creates the
 * device id, may wait for an update check, initializes SDKs in the main process, and then asks the
 * server about this build's status before navigating. The update check turns an RxJava stream and
 * a version dialog into a suspend call through the stored `updateContinuation`, which the
 * callbacks resume. Without a network it navigates at once based on audit mode. `onDestroy`
 * cancels the scope, so a splash that is left stops its pending steps.
 */
package com.belrafen.xmoviehall.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.toast.ToastUtil

import com.belrafen.base.library.http.converter.ApiException
import com.belrafen.base.library.util.SingleThreadExecutor
import com.belrafen.xmoviehall.BuildConfig
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.commentary.helper.AuditHelper
import com.belrafen.xmoviehall.application.PumpkinApplication
import com.belrafen.xmoviehall.dialog.CheckVersionDialog
import com.belrafen.xmoviehall.entity.AppInfo
import com.belrafen.xmoviehall.entity.ConfigEntity
import com.belrafen.xmoviehall.net.ApiServiceInstance
import com.belrafen.xmoviehall.net.BaseRetrofitCallBack
import com.belrafen.xmoviehall.service.DownloadAppService
import com.belrafen.xmoviehall.update.UpdateManager
import com.belrafen.xmoviehall.update.UpdateSharedUtil
import com.belrafen.xmoviehall.utils.AppUtil
import com.belrafen.xmoviehall.utils.Constants
import com.belrafen.xmoviehall.utils.IntentUtil
import com.belrafen.xmoviehall.utils.NetworkUtil
import com.belrafen.xmoviehall.utils.PkLog
import com.belrafen.xmoviehall.utils.PrivacyComplianceUtil
import com.belrafen.xmoviehall.utils.PumpkinAppGlobal
import cn.belrafen.base.util_lib.shared.SharedInstance
import com.belrafen.xmoviehall.utils.SplashManager
import com.belrafen.xmoviehall.utils.TimeDebugUtil
import com.belrafen.xmoviehall.utils.TranslationManager
import com.belrafen.xmoviehall.utils.toTranslate

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Response
import retrofit2.awaitResponse

/**
 * 开屏页
 * 检测更新后，根据审核状态跳转主页或评论界面
 */
class SplashActivityKt : BaseActivity(), View.OnClickListener {

    /**
     * Tag used for all of this class's PkLog and LogUtil output.
     */
    val TAG = "SplashActivityKt_tag"

    private fun toMainActivity() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun getServerData() {


    }


    //非任务栈根且由桌面图标启动时直接关闭
    override fun onCreate(savedInstanceState: Bundle?) {
        PkLog.d(TAG, "---onCreate--->")
        // A launcher (MAIN + LAUNCHER) start that lands on top of an existing task finishes at
        // once and returns after super.onCreate but before the full-screen setup, so only the task
        // already running is shown.
        if (!isTaskRoot) { //判断该Activity是不是任务空间的源Activity,“非”也就是说是被系统重新实例化出来
            val intent = intent
            if (intent != null) {
                val action = intent.action
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action == Intent.ACTION_MAIN) {
                    finish()
                    // super.onCreate must still run on the early-exit path, because Android throws
                    // SuperNotCalledException when an Activity's onCreate skips it, even after
                    // finish().
                    super.onCreate(savedInstanceState)
                    return
                }
            }
        }
        // The window flags are set before super.onCreate, ahead of whatever BaseActivity does
        // there.
        hideBottomUIMenu()
        super.onCreate(savedInstanceState)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    /**
     * @Description
     * - 隐藏虚拟按键，并且全屏
     */
    private fun hideBottomUIMenu() {
        //Android 5.0以上
        if (Build.VERSION.SDK_INT >= 21) {
            //for new api versions.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Clearing translucent status lets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS colour the status
            // bar itself, while the navigation bar stays translucent.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //半透明底部导航栏，可能导致底部虚拟按键不能正常展示
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            // Below API 21 only a translucent status bar is possible; the navigation bar is left
            // unchanged.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * 全局异常处理
     */
    private val coroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            // Catches any exception thrown in the launched flow. It is only logged and classified,
            // and no navigation starts from here.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                dealErrorAction(exception, "coroutineExceptionHandler")
            }
        }

    private var souce: String = ""//记录源id

    /**
     * MainScope runs the launched block on the main thread, so the navigation calls inside it
     * touch the UI directly; onDestroy cancels it.
     */
    private val coroutineScope: CoroutineScope = MainScope()

    /**
     * Created on the first "continue" click in the update dialog and reused afterwards.
     */
    private var downloadAppService: DownloadAppService? = null

    /**
     * asyncAction reads this to decide whether to refresh the config and preload the splash image.
     */
    private var splashIsFromCache: Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        // If the launcher branch in onCreate already called finish(), no download, check or
        // navigation is started.
        if (isFinishing) return
        // The language download is fire-and-forget: both callbacks are empty, and the splash flow
        // does not wait for the result.
        TranslationManager.downloadLanguage(object : TranslationManager.DownloadLanguageListener {
            override fun downloadFailure() {
            }

            override fun downloadSuccess() {
            }
        })
        PkLog.d(
            "nihao_dev", "---width--->" + AppUtil.getScreenWidth(this)
                    + "---height--->" + AppUtil.getScreenHeight(this)
        )

        //判断是不是第一次进入app
        val isFirstStartApp = SharedInstance.getBoolean("IS_FIRST_START_APP_SPLASH", true)
        // The first-start flag is only read and logged here; nothing in this class writes it back.
        PkLog.d(TAG, "   isFirstStartApp     :     $isFirstStartApp")

        init()
    }

    private var splashManager: SplashManager? = null

    private fun init() {
        // Set on every splash start, before the network check, so both paths see it.
        SharedInstance.putBoolean("can_show_screen_ad", true)
        if (NetworkUtil.isNetworkValidate(this)) {
            // Steps run one after another because each suspend call (update wait, status request)
            // finishes before the next line.
            coroutineScope.launch(coroutineExceptionHandler) {
                PumpkinApplication.getInstance().createDeviceId()
                LogUtil.d(TAG, "first dialog:" + TimeDebugUtil.getConsumeTime())
                //1，更新
                if (Constants.IS_NEED_UPDATE) {
                    // Audit channels skip the update check entirely but still clear the
                    // continuation below.
                    if (!AuditHelper.isAuditChannel()) {
                        //非审核模式检查更新
                        checkUpdates()
                        // The update wait does not end on cancel, so a splash left meanwhile stops here.
                        ensureActive()
                    }
                    // The continuation has already been resumed by now. Clearing it stops a late
                    // callback from calling resume a second time, which would throw
                    // IllegalStateException.
                    updateContinuation = null
                    LogUtil.d(TAG, "update:" + TimeDebugUtil.getConsumeTime())
                } else {
                    LogUtil.d(TAG, "not update")
                }

                //2，初始化sdk
                initSome()
                LogUtil.d(TAG, "server user info:" + TimeDebugUtil.getConsumeTime())
                LogUtil.d(TAG, "conf image:" + TimeDebugUtil.getConsumeTime())

                confSplashContinuation = null

                LogUtil.d(TAG, "async:" + TimeDebugUtil.getConsumeTime())

                checkVestPackageStatus()//判断马甲包是不是进入review视图，以及跳转主页面

                LogUtil.d(TAG, "to main:" + TimeDebugUtil.getConsumeTime())
            }
        } else {
            //提示检查网络，同时直接跳转
            "请检查网络".toTranslate { ToastUtil.showToast(it, 2000) }
            //没有网的时候，审核模式就到评论界面
            if (AuditHelper.isAuditMode()) {
                // Without a network there is no server check, so the saved audit mode alone picks
                // the target screen.
                toCommentaryHomeActivity()
            } else {
                //非评论界面

                authOkJumpMainActivity()//跳转到主页面
            }
        }
    }

    //主进程中初始化sdk
    private fun initSome() {
        val processName = PumpkinApplication.getInstance().getProcessName(this)
        PkLog.d(TAG, "---permission   processName--->$processName")
        // The SDK is initialized only when the process name exactly equals that package string.
        // Other processes and an empty name skip it.
        if (!TextUtils.isEmpty(processName) && processName == "com.belrafen.pukvideo") {
            PumpkinApplication.getInstance().initSdk()
        }
    }

    private fun toCommentaryHomeActivity() {
        // finish() removes the splash from the back stack, so pressing back does not return to it.
        IntentUtil.jumpCommentaryHomeActivity(this@SplashActivityKt)
        finish()
    }

    //闪屏来自缓存时，拉取最新配置并预加载闪屏图片
    private fun asyncAction() {
        // The executor only issues the request. enqueue makes the config call asynchronous, and
        // its result is used only to preload the splash image.
        SingleThreadExecutor.submit {
            if (splashIsFromCache) {
                PumpkinAppGlobal.getInstance().getConfCall(false).enqueue(object : BaseRetrofitCallBack<ConfigEntity>() {
                    override fun onSuccess(call: Call<ConfigEntity>, response: Response<ConfigEntity>, entity: ConfigEntity) {
                        //如果前端缓存的不是最新的，这里就加载最新的即可
                        SplashManager.canPreloadImage(entity.splash_info)
                    }
                })
            }
        }

    }

    /**
     * Logs the throwable and its source tag, then returns true only for ApiException and false for
     * everything else.
     */
    private fun dealErrorAction(throwable: Throwable, tag: String): Boolean {
        PkLog.d(TAG, "---dealErrorAction  throwable--->$throwable")
        PkLog.d(TAG, "---dealErrorAction  tag--->$tag")
        throwable.printStackTrace()
        return when (throwable) {
            is ApiException -> {
                true
            }
            else -> {
                false
            }
        }
    }

    private fun authOkJumpMainActivity() {
        IntentUtil.jumpMainActivity(this@SplashActivityKt)
        finish()
    }

    /**
     * Decides the final screen. Outside audit mode it goes straight to the main screen; in audit
     * mode a server answer decides, and any failure falls back to the commentary screen.
     */
    private suspend fun checkVestPackageStatus() {
        try {
            if (AuditHelper.isAuditMode(true)) {
                val checkVestPackageStatusCall =
                    ApiServiceInstance.checkVestPackageStatus(BuildConfig.VERSION_CODE)
                // awaitResponse suspends until the HTTP call finishes, and it is cancelled with
                // the scope. A network error throws and lands in the generic catch below.
                val checkVestPackageStatusResponse =
                    checkVestPackageStatusCall.awaitResponse()
                // A non-2xx response skips the body completely and leads to the commentary screen.
                if (checkVestPackageStatusResponse.isSuccessful) {
                    //请求成功,保存数据
                    var showStatus = checkVestPackageStatusResponse.body()!!.show_status == true
                    //保存暂时性识别码
                    SharedInstance
                        .putString(
                            "IS_GO_MAIN_ACTIVITY_COMMAND_WORD",
                            checkVestPackageStatusResponse.body()?.command_word
                        )
                    //记录临时的审核模式
                    AuditHelper.actionTemporaryEntryMainMode(showStatus)

                    //判断是否进入
                    if (checkVestPackageStatusResponse.body() != null && showStatus) {
                        //进入主页
                        authOkJumpMainActivity()//跳转到主页面
                        return
                    } else {
                        //否则切换到评论界面
                        toCommentaryHomeActivity()

                    }

                } else {
                    //请求失败也切换到评论界面
                    toCommentaryHomeActivity()

                }
            } else {
                authOkJumpMainActivity()//跳转到主页面
                return
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that leaving the splash does not end in a jump to the
            // commentary screen through the generic catch.
            throw e
        } catch (e: Exception) {
            //如果失败就跳转到评论界面
            toCommentaryHomeActivity()


        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Both buttons do nothing while splashManager is null.
            R.id.activity_splash_jump_btn -> {
                splashManager?.finishSplash()
            }
            R.id.activity_splash_look_detail -> {
                splashManager?.clickJump()
            }
            else -> {
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Whatever the permission result, the privacy dialog is dismissed once the system returns.
        PrivacyComplianceUtil.dismiss(this)
    }

    override fun onDestroy() {
        // Cancelling fails the pending status request and makes the ensureActive check after the
        // update wait throw, so no navigation follows.
        coroutineScope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The lifecycle is forwarded only when a splashManager exists; the same null-safe call is
        // used in onPause and onStop.
        splashManager?.onResume()

    }

    override fun onPause() {
        super.onPause()
        splashManager?.onPause()
    }

    override fun onStop() {
        super.onStop()
        splashManager?.onStop()
    }

    /**
     * suspendCoroutine is not cancellable. The continuation is kept in a field so the Rx callbacks
     * or the dialog buttons can end the wait later.
     */
    private suspend fun checkUpdates() {
        PkLog.d(
            TAG,
            "---checkUpdate--->"
        )
        //更新信息获取成功 判断是否需要更新
        //内部类实现接口回调回来的数据
        suspendCoroutine<Unit> {
            updateContinuation = it
            val updateManager = UpdateManager()
            // The update request runs on an IO thread and its callbacks run on the main thread, so
            // the dialog can be shown from onNext. The Disposable is not kept.
            updateManager
                .getUpdateObservable() //被观察者
                .subscribeOn(Schedulers.io())//设置订阅是在子线程
                .observeOn(AndroidSchedulers.mainThread())//观察者是主线程
                .subscribe(object : Observer<AppInfo> {//属于观察者
                    override fun onComplete() {
                        PkLog.d(
                            TAG,
                            "---checkUpdate  onComplete--->"
                        )

                    }

                    override fun onSubscribe(d: Disposable) {
                        PkLog.d(
                            TAG,
                            "---checkUpdate  onSubscribe--->"
                        )

                    }

                    override fun onNext(appInfo: AppInfo) {

                        // When an update is needed the wait continues until the user answers the
                        // dialog; otherwise it ends right here.
                        if (updateManager.needUpdate(appInfo)) {
                            PkLog.d(
                                TAG,
                                "---checkUpdate  onNext  needUpdate--->"
                            )
                            //需要更新，弹窗提示
                            checkNewAppVersioninner(appInfo)
                        } else {
                            //不需要更新
                            PkLog.d(
                                TAG,
                                "---checkUpdate  onNext  not needUpdate--->"
                            )
                            // This flag is set to true on the no-update path and again once the
                            // dialog is shown.
                            Constants.IS_SHOW_CHECK_VERSION = true
                            updateContinuation?.resume(Unit)
                        }
                    }

                    override fun onError(e: Throwable) {
                        PkLog.d(TAG, "---checkUpdate  onError--->")
                        // An error in the update check does not block startup: the wait is resumed
                        // and the field cleared at once.
                        updateContinuation?.resume(Unit)
                        updateContinuation = null
                    }
                })
        }

    }

    /**
     * Set in checkUpdates and resumed by the first of onNext (no update), onError, onWait or
     * onContinue (optional update). It is cleared in init after the wait ends and in onError.
     */
    private var updateContinuation: Continuation<Unit>? = null
    private var confSplashContinuation: Continuation<Unit>? = null


    private fun checkNewAppVersioninner(appInfo: AppInfo) {
        val checkVersionDialog = CheckVersionDialog(this, appInfo)
        checkVersionDialog.setClicklistener(object : CheckVersionDialog.ClickListenerInterface {
            override fun onWait() {
                // species.toInt() can throw NumberFormatException. The exception is swallowed so
                // that the wait still ends below.
                try {
                    val species = appInfo.content.species
                    //记录用户点击稍后更新的种类 接口需要
                    UpdateSharedUtil.onUserCancelUpdate(species.toInt())
                } catch (e: Exception) {

                }

                updateContinuation?.resume(Unit)

            }


            override fun onContinue() {
                //开始下载最新的安装app服务
                if (downloadAppService == null) {
                    downloadAppService = DownloadAppService()
                }
                // The download starts for both forced and optional updates.
                downloadAppService?.startDownLoadAppService(
                    this@SplashActivityKt,
                    appInfo,
                    true
                )
                //非强制更新时继续
                if (appInfo.content.isForceUpdate == "0") {
                    updateContinuation?.resume(Unit)
                }

            }

            // The back key is ignored, so it neither closes the dialog's wait nor resumes the
            // continuation.
            override fun onBackKey() {
            }
        })
        checkVersionDialog.show()
        Constants.IS_SHOW_CHECK_VERSION = true
    }

}

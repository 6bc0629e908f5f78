/*
 * Application entry point whose onCreate sets the static instance, then initialises logging, the
 * API environment, networking, log reporting, the player and ads, and finally registers a
 * lifecycle tracker. AppStateTracker counts started activities to report foreground and background
 * changes, and forwards activity creation and resume to the listener built here. That listener
 * sets appIsOnResume, records a start-up source log, may show an app-open ad when MainActivity is
 * created, and re-translates shared UI strings. AppOpenAdManager keeps one loaded app-open ad and
 * shows it only while appIsOnResume is true. The static fields instance, activities and
 * appIsOnResume are shared across the process.
 */
package com.belrafen.xmoviehall.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belrafen.base.util_lib.LogUtil;
import cn.belrafen.player.ui.TextConstants;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.belrafen.base.library.NetLibrary;
import com.belrafen.base.player.config.PlayerLibrary;
import com.belrafen.pumpkin_log.ActionLogManagerKt;
import com.belrafen.pumpkin_log.PumpkinLogLibrary;
import com.belrafen.xmoviehall.R;
import com.belrafen.xmoviehall.activity.MainActivity;
import com.belrafen.xmoviehall.activity.SplashActivityKt;
import com.belrafen.xmoviehall.net.ApiControl;
import com.belrafen.xmoviehall.net.LogLibrarySetterImp;
import com.belrafen.xmoviehall.net.MqttClientKt;
import com.belrafen.xmoviehall.net.NetLibrarySetterImp;
import com.belrafen.xmoviehall.player.ApplicationViewModel;
import com.belrafen.xmoviehall.utils.ActivityShowingManager;
import com.belrafen.xmoviehall.utils.Constants;
import com.belrafen.xmoviehall.utils.PkLog;
import com.belrafen.xmoviehall.utils.PumpkinGlobal;
import cn.belrafen.base.util_lib.shared.SharedInstance;
import com.belrafen.xmoviehall.utils.TranslationManager;
import com.belrafen.xmoviehall.utils.UserInfoGlobal;
import com.belrafen.xmoviehall.utils.ad.AdManagerBelrafen;
import com.belrafen.xmoviehall.view.refresh.refresh_footer.OldFooter;
import com.belrafen.xmoviehall.view.refresh.refresh_header.OldHeader;

import java.util.ArrayList;
import java.util.List;

public class PumpkinApplication extends Application {

    private static final String LOG_TAG = "PumpkinApplication_tag";


    /**
     * This class only reads and iterates the list (the lookup helpers and stopAllActivity), so its
     * contents are whatever other code has added.
     */
    public static ArrayList<Activity> activities = new ArrayList<>();

    /**
     * Assigned at the start of onCreate, before super.onCreate. It is null before then, so
     * getInstance and getRunningActivityName return useful results only after that point.
     */
    public static PumpkinApplication instance;

    public static PumpkinApplication getInstance() {
        return instance;
    }

    /**
     * Returns the first tracked activity whose runtime class is exactly the given class, cast
     * without a check to the caller's expected type. Subclasses do not match, unlike the
     * instanceof checks below. Returns null when nothing matches or the list is empty.
     */
    @Nullable
    private <A extends Activity> A getActivityOfClass(Class<? extends Activity> targetActivityClass) {
        for (Activity activity : activities) {
            if (activity.getClass() == targetActivityClass) {
                return (A) activity;
            } else {
                continue;
            }
        }
        return null;
    }

    /**
     * Asks ActivityManager for at most one running task and returns the class name of that task's
     * top activity. Returns an empty string when the service is null or no task is reported.
     */
    public static String getRunningActivityName(){
        String contextString = "";
        ActivityManager activityManager=(ActivityManager) getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName topActivity;
        if (activityManager!=null && activityManager.getRunningTasks(1).size()>0){
            topActivity=activityManager.getRunningTasks(1).get(0).topActivity;
            contextString=topActivity.getClassName();
        }
        return contextString;
    }

    private void initApiEnvironment() {
        ApiControl.initEnvironment();

    }

    /**
     * 非首次启动时才注册刷新头部和尾部
     * @param isFirstStartApp
     */
    private void initRefreshIfNotFirstStart(boolean isFirstStartApp) {
        if (!isFirstStartApp) {
            registerRefreshCreators(isFirstStartApp);
        }
    }

    /**
     * Guards registerRefreshCreators so that SmartRefreshLayout's global default creators are set
     * at most once per Application instance, whether the call comes from onCreate or from initSdk.
     */
    private boolean refreshRegistered = false;

    /**
     * 注册刷新头部和尾部的创建者，避免重复注册
     */
    private void registerRefreshCreators(boolean isFirstStartApp) {
        if (!refreshRegistered) {
            refreshRegistered = true;
            // These are static defaults that SmartRefreshLayout calls for each layout that has no
            // header or footer of its own.
            SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> createRefreshHeader(context, layout));
            SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> createRefreshFooter(context, layout));
        }
    }

    /**
     * Besides building the header, this configures the layout it is attached to: primary colours,
     * a 0.7 drag rate (a 100 px drag moves the content 70 px), footer follow after loading
     * finishes, and load-more even when the content does not fill the screen. It runs each time a
     * layout requests a default header.
     */
    private static RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
        layout.setDragRate(0.7f);
        layout.setEnableFooterFollowWhenLoadFinished(true);
        layout.setEnableLoadMoreWhenContentNotFull(true);
        return new OldHeader(context);
    }

    private static RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        return new OldFooter(context);
    }


    /**
     * Finishes each tracked activity and passes 0, 0 to overridePendingTransition so it closes
     * without animation. An exception is printed and ends the loop, so any activities after it
     * stay open.
     */
    public static void stopAllActivity() {
        try {
            for (Activity activity : activities) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Makes the body of onTerminate run only once, even if it is called repeatedly.
     */
    private boolean terminated = false;

    @Override
    public void onTerminate() {
        if (terminated) {
            return;
        }
        terminated = true;
        super.onTerminate();
        PkLog.d(LOG_TAG, "Pumpkin Application onTerminate");
    }

    /**
     * 创建唯一的设备id
     */
    public void createDeviceId() {
        UserInfoGlobal.getInstance().createDeviceId(this);
    }

    /**
     * Matches on a substring of getLocalClassName, so a short name can match several activities.
     * The first match in list order is returned, or null if none matches.
     */
    public Activity getActivity(String classname) {
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i).getLocalClassName().contains(classname)) {
                return activities.get(i);
            }
        }
        return null;
    }

    public boolean hasMainActivity(){
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i) instanceof MainActivity) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same instanceof scan as hasMainActivity, so subclasses of MainActivity also match.
     * Returns the first instance found, or null.
     */
    public MainActivity getMainActivity() {
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i) instanceof MainActivity) {
                return (MainActivity) activities.get(i);
            }
        }
        return null;
    }

    /**
     * Finds this process's name by matching android.os.Process.myPid against the running app
     * processes. Returns null if the list is null or no entry with that pid has a non-null name.
     */
    public String getProcessName(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList =
                activityManager.getRunningAppProcesses();
        if (runningAppProcessInfoList == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
            if (processInfo.pid == android.os.Process.myPid()) {
                if (processInfo.processName != null) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

    /**
     * Created in onCreate before AppStateTracker.track, because the listener's onActivityCreated
     * uses it.
     */
    private AppOpenAdManager appOpenAdManager;

    /**
     * Starts action logging and MQTT, then registers the refresh creators. The registration does
     * nothing if onCreate has already done it.
     */
    public void initSdk() {
        ActionLogManagerKt.vclogActionInit(this, 1, 60000, new LogLibrarySetterImp());
        MqttClientKt.getMqttClientInstance().initMqtt();
        registerRefreshCreators(false);

    }

    private AudioManager audioManager = null;
    private AudioManager focusAudioManager = null;

    /**
     * When isStop is true, requests transient audio focus on the music stream with a null
     * listener, which asks other players to pause. When false, it gives focus back through
     * abandonAudioFocus with the same null listener. Any exception is printed and swallowed.
     */
    public void pauseOtherMediaer(boolean isStop) {
        try {
            // Fetched lazily on the first call; both fields come from the audio service.
            if (audioManager == null || focusAudioManager == null) {
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                focusAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            }

            if (isStop) {
                focusAudioManager.requestAudioFocus(null,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            } else {
                focusAudioManager.abandonAudioFocus(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Set to true when the first activity starts and to false when the last one stops, via
     * AppStateTracker. AppOpenAdManager calls show only while it is true.
     */
    public static boolean appIsOnResume = false;

    /**
     * volatile so that the double-checked locking in getApplicationViewModel gives other threads a
     * fully constructed instance.
     */
    private volatile ApplicationViewModel viewModel;

    /**
     * Set once SplashActivityKt has resumed. From then on, every return to the foreground logs
     * start-up source "1".
     */
    private boolean splashResumed = false;

    /**
     * Empty by default. When it is non-empty, it replaces "0" as the start-up log value written
     * when the splash resumes.
     */
    private String moduleJumpViewSource = "";

    /**
     * 获取pumpkin进程 操作状态的viewModel
     *
     * @return
     */
    @NonNull
    public ApplicationViewModel getApplicationViewModel() {
        // The unlocked check avoids locking once the view model exists. The second check inside
        // the lock stops two threads that both saw null from each creating one.
        if (viewModel == null) {
            synchronized (this) {
                if (viewModel == null) {
                    viewModel = new ApplicationViewModel(this);
                }
            }
        }
        return viewModel;
    }


    /**
     * 模块间跳转，所要跳转的页面来源
     * @param moduleJumpViewSource
     */
    public void setModuleJumpViewSource(String moduleJumpViewSource) {
        this.moduleJumpViewSource = moduleJumpViewSource;
    }

    /**
     * Passes on the language configuration from TranslationManager when one exists, and otherwise
     * the current resources configuration. newConfig itself is never forwarded.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        Configuration languageConfig = TranslationManager.INSTANCE.getLanguageConfig(this);
        Configuration currentConfig = getResources().getConfiguration();
        if (languageConfig != null) {
            super.onConfigurationChanged(languageConfig);
        } else {
            super.onConfigurationChanged(currentConfig);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every start from the application context gets NEW_TASK, which is required when starting
        // an activity from a non-activity context. It also gets EXCLUDE_FROM_RECENTS, which keeps
        // the new task out of the recents list. Both flags are added to those already on the
        // intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        super.startActivity(intent);
    }

    @Override
    public void onCreate() {
        PumpkinApplication.instance = this;
        super.onCreate();

        // Debug logging is on only when Constants.PUBLISH_VERSION is false. The listener's write
        // method is empty, so remote log writes do nothing here.
        PkLog.init(Constants.PUBLISH_VERSION ? false : true, new PkLog.LogListener() {
            @Override
            public void writeLogToAliServer(String logMessage) {

            }
        });

        // Must exist before track is called below, because onActivityCreated calls showAd on it.
        appOpenAdManager = new AppOpenAdManager();

        initApiEnvironment();

        LogUtil.setEnableLog(Constants.PUBLISH_VERSION ? false : true);
        // getInstance() already returns this object because instance was assigned at the top of
        // onCreate.
        NetLibrary.Companion.init(PumpkinApplication.getInstance(), new NetLibrarySetterImp());
        PumpkinLogLibrary.Companion.init(PumpkinApplication.getInstance(), new LogLibrarySetterImp());

        PlayerLibrary.init(this);

        new AdManagerBelrafen().init(this);

        // Defaults to true when the key is missing. On a fresh install the refresh creators are
        // therefore not registered here, only if initSdk runs later.
        boolean isFirstStartApp = SharedInstance.getBoolean("IS_FIRST_START_APP_SPLASH", true);
        if (!isFirstStartApp) {
            initRefreshIfNotFirstStart(isFirstStartApp);
        }
        AppStateTracker.track(this, new AppStateTracker.AppStateChangeListener() {
            @Override
            public void appTurnIntoBackGround() {
                appIsOnResume = false;
                PkLog.i(LOG_TAG, "------------->oncreate 进入后台");
            }

            @Override
            public void appTurnIntoForeground() {
                PkLog.i(LOG_TAG, "------------->oncreate 进入前台");
                appIsOnResume = true;

                // Only after the splash has resumed once does a later return to the foreground
                // record "1" as the start-up log.
                if (splashResumed) {
                    PumpkinGlobal.getInstance().setStartUpLog("1");
                }

            }

            @Override
            public void onActivityCreated(Activity activity) {
                // The tracker's super.onActivityCreated has already passed this activity to
                // ActivityShowingManager.setCurrentActivity, so showAd is given the activity that
                // manager now reports. The ad appears only if appIsOnResume is true. That flag is
                // set when an activity starts, which happens after creation.
                if (activity instanceof MainActivity) {
                    boolean canShowScreenAd = SharedInstance.getBoolean("can_show_screen_ad");
                    if (canShowScreenAd) {
                        appOpenAdManager.showAd(ActivityShowingManager.getInstance().getCurrentActivity(), new OnShowAdCompleteListener() {
                            @Override
                            public void onShowAdComplete() {
                                PkLog.i(LOG_TAG, "-------onShowAdComplete------>");
                            }
                        });
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // A splash resume records the start-up source: moduleJumpViewSource when it is
                // set, otherwise "0".
                if (activity instanceof SplashActivityKt) {

                    if (moduleJumpViewSource != null && !moduleJumpViewSource.equals("")) {
                        PumpkinGlobal.getInstance().setStartUpLog(moduleJumpViewSource);
                    } else {
                        PumpkinGlobal.getInstance().setStartUpLog("0");
                    }

                    splashResumed = true;
                } else if (activity instanceof MainActivity) {
                    // Clearing the flag means a later MainActivity creation attempts no ad until
                    // something sets can_show_screen_ad again.
                    SharedInstance.putBoolean("can_show_screen_ad", false);
                }
                // Re-translates the shared strings on every activity resume, so a language change
                // is picked up by the next screen shown.
                translateThirdText();
            }

        });
        translateThirdText();
    }

    /**
     * Asks TranslationManager to translate two default texts. Each callback writes its result into
     * a static field of a different TextConstants class: the player UI one and the basic view one.
     * Each field changes only when its callback fires.
     */
    public void translateThirdText() {
        TranslationManager.INSTANCE.translateText(TextConstants.HARD_LOADING_DEAFULT, new TranslationManager.TranslateResultListener() {
            @Override
            public void onResult(@NonNull String text) {
                TextConstants.HARD_LOADING = text;
            }
        });

        TranslationManager.INSTANCE.translateText(com.belrafen.basic.view.TextConstants.PLEASE_CHECK_NET_DEAFULT, new TranslationManager.TranslateResultListener() {
            @Override
            public void onResult(@NonNull String text) {
                com.belrafen.basic.view.TextConstants.PLEASE_CHECK_NET = text;
            }
        });
    }

    /**
     * Derives foreground and background state from a count of activities that have started but not
     * yet stopped.
     */
    public static class AppStateTracker {

        public static final int STATE_FOREGROUND = 0;   //前台
        public static final int STATE_BACKGROUND = 1;   //后台

        /**
         * Static and 0 by default, which equals STATE_FOREGROUND, until the first start or stop
         * event sets it.
         */
        private static int currentState;

        public static int getCurrentState() {
            return currentState;
        }

        /**
         * Each call registers a separate callbacks object with its own counter. Calling track
         * twice would therefore report every transition twice.
         */
        public static void track(Application application, final AppStateChangeListener changeListener) {
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleHandler() {
                // Example: Splash starts (0→1, foreground), Main starts (1→2), Splash stops (2→1),
                // then Home stops Main (1→0, background). Because the next activity starts before
                // the previous one stops, switching activities never drops the count to 0.
                private int startedActivityCount = 0;
                private AppStateChangeListener stateListener = changeListener;

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // super runs first so that ActivityShowingManager already holds this activity
                    // when the listener reacts.
                    super.onActivityCreated(activity, savedInstanceState);
                    if (stateListener != null) {
                        stateListener.onActivityCreated(activity);
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    super.onActivityResumed(activity);
                    if (stateListener != null) {
                        stateListener.onActivityResumed(activity);
                    }
                }

                @Override
                public void onActivityStarted(final Activity activity) {
                    //监听到 Activity中onStart()调用，计数加一
                    if (startedActivityCount == 0) {//标记程序进入前台
                        currentState = STATE_FOREGROUND;
                        stateListener.appTurnIntoForeground();
                    }
                    startedActivityCount++;
                }

                @Override
                public void onActivityStopped(final Activity activity) {
                    //监听到 Activity中onStop()调用，计数减一
                    startedActivityCount--;
                    if (startedActivityCount == 0) {//标记程序进入后台
                        currentState = STATE_BACKGROUND;
                        stateListener.appTurnIntoBackGround();
                    }
                }
            });
        }

        /**
         * The two transition methods fire from onActivityStarted and onActivityStopped. The other
         * two are forwarded from the matching lifecycle callbacks after the base handler's work.
         */
        public interface AppStateChangeListener {
            void appTurnIntoForeground();

            void appTurnIntoBackGround();

            void onActivityCreated(Activity activity);

            void onActivityResumed(Activity activity);
        }

        /**
         * Lifecycle callbacks that do nothing except two things: creation records the current
         * activity in ActivityShowingManager, and resume logs the visible activity's simple name.
         * The tracker overrides only what it needs and calls super for these two.
         */
        private static class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityShowingManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                PkLog.i("activity_stack", "当前activity：" + activity.getClass().getSimpleName() + "可见");
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        }
    }

    /**
     * Holds at most one loaded app-open ad. isLoadingAd stops concurrent loads and isShowingAd
     * stops overlapping shows. The ad is dropped once it is dismissed or fails to show, so each
     * loaded ad is displayed at most once.
     */
    private class AppOpenAdManager {

        private static final String LOG_TAG = "PumpkinApplication_tag";
        private static final String adUnitId = "ca-app-pub-0000000000000000/0000000000";
        /**
         * 广告加载后实例
         */
        private AppOpenAd appOpenAd = null;
        private boolean isLoadingAd = false;
        private boolean isShowingAd = false;

        /**
         * Only checks that a loaded ad is held and has not yet been dropped.
         */
        private boolean isAdAvailable2() {
            return appOpenAd != null;
        }

        public AppOpenAdManager() {
        }

        /**
         * Returns early while a load is running or an ad is already held. On success it stores the
         * ad and immediately tries to show it over ActivityShowingManager's current activity. On
         * failure it only clears the loading flag, so the next showAd call without an ad starts a
         * new load.
         */
        private void loadAd(Context context) {
            PkLog.d(LOG_TAG, "---loadAd" + "  isLoadingAd--->" + isLoadingAd + "---isAdAvailable()--->" + isAdAvailable2());
            if (isLoadingAd || isAdAvailable2()) {
                return;
            }
            PkLog.d(LOG_TAG, "---loadAd" + "--->");
            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context, adUnitId, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {

                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            PkLog.d(LOG_TAG, "Ad was loaded.");
                            appOpenAd = ad;
                            isLoadingAd = false;
                            showAd(ActivityShowingManager.getInstance().getCurrentActivity(), new OnShowAdCompleteListener() {
                                @Override
                                public void onShowAdComplete() {
                                    PkLog.i(LOG_TAG, "-------loadAd  onShowAdComplete------>");
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            PkLog.d(LOG_TAG, "onAdFailedToLoad  : " + loadAdError.getMessage());
                            isLoadingAd = false;
                        }

                    });
        }

        /**
         * There are three outcomes. If an ad is already showing, it returns without calling the
         * listener. If no ad is held, it calls the listener at once and starts a load. If an ad is
         * held, it attaches the callbacks, marks the ad as showing, and shows it only while
         * appIsOnResume is true; otherwise it clears the mark and keeps the ad for a later call.
         * The completion listener is called only in the no-ad case.
         */
        public void showAd(@NonNull final Activity activity, @NonNull final OnShowAdCompleteListener onShowAdCompleteListener) {

            if (isShowingAd) {
                PkLog.d(LOG_TAG, "The app open ad is already showing.");
                return;
            }

            if (!isAdAvailable2()) {
                PkLog.d(LOG_TAG, "The app open ad is not ready yet.");
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity);
                return;
            }

            // Both dismissal and failure to show drop the ad and clear isShowingAd, so the next
            // showAd starts a fresh load.
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    PkLog.d(LOG_TAG, "Ad dismissed fullscreen content.");
                    appOpenAd = null;
                    isShowingAd = false;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    PkLog.d(LOG_TAG, adError.getMessage());
                    appOpenAd = null;
                    isShowingAd = false;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    PkLog.d(LOG_TAG, "Ad showed fullscreen content.");
                }
            });
            // Set before show so that a showAd call made while the ad is on screen returns early.
            isShowingAd = true;
            PkLog.d(LOG_TAG, "---appOpenAd.show" + "  appIsOnResume--->" + appIsOnResume);
            if (appIsOnResume) {
                appOpenAd.show(activity);
            } else {
                PkLog.d(LOG_TAG, "---app is not resume,not show ad" + "--->");
                isShowingAd = false;
            }

        }
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }
}

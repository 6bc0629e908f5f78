/*
 * Downloads an update APK with the system DownloadManager, polls its progress into a custom
 * notification and, for forced updates, a dialog, then opens the system installer.
 * startDownLoadAppService runs on an existing instance: it stores the update info, file name and
 * display flag in static fields, deletes any old file and starts the service with "apkName" and
 * "url" extras. The service instance the system creates reads those statics in onHandleIntent, so
 * that method must run first. onHandleIntent sets up the notification and dialog, then
 * startDownload enqueues the request and polls every 300 ms through queryProgress until
 * finishDownload installs the file. saveResponseBody is a second path that copies an OkHttp body
 * to disk and reports progress the same way.
 */
package com.belrafen.xmoviehall.service;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import cn.belrafen.base.util_lib.LogUtil;
import cn.belrafen.base.util_lib.toast.ToastUtilKt;

import com.belrafen.xmoviehall.R;
import com.belrafen.xmoviehall.application.PumpkinApplication;
import com.belrafen.xmoviehall.dialog.ForceUpdateDialog;
import com.belrafen.xmoviehall.entity.AppInfo;
import com.belrafen.xmoviehall.utils.ActivityShowingManager;
import com.belrafen.xmoviehall.utils.ConstantsFile;
import com.belrafen.xmoviehall.utils.IntentUtil;
import com.belrafen.xmoviehall.utils.PkLog;
import com.belrafen.xmoviehall.utils.TranslationExtKt;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

/**
 * 下载安装包apk服务
 */

public class DownloadAppService extends IntentService {

    /**
     * 下载进度
     */
    public static final String UPDATEPROGRESS = "UPDATEPROGRESS";

    /**
     * 标签
     */
    private static String logTag = "UpdataAppThread";

    /**
     * app的更新信息
     */
    private static AppInfo updateAppInfo;

    /**
     * 显示通知栏
     */
    private static boolean showProgress = false;

    /**
     * 更新的iAPK的名字
     */
    private static String apkFileName;

    /**
     * 标志是否正在下载
     */
    private static boolean downloading = false;

    /**
     * Assigned in onHandleIntent only when showProgress is set; showNotification, updateProgress
     * and cancel post through it.
     */
    private NotificationManager notificationManager;

    /**
     * One fixed id is used to show, refresh and cancel the progress notification, so all three
     * calls address the same entry.
     */
    private int notificationId = 789;

    /**
     * 上一次的进度
     */
    private int lastProgress = 0;

    /**
     * 通知信息
     */
    private Map<Integer, Notification> notifications = null;

    /**
     * The activity given to startDownLoadAppService, used as the context that starts the service.
     */
    private Activity activity;

    /**
     * Handle of the polling subscription, kept so finishDownload and onError can stop the 300 ms
     * ticks.
     */
    private Disposable downloadDisposable;

    /**
     * Set on the main thread in onHandleIntent, and only for forced updates; progress and dismiss
     * calls skip it while it is still null.
     */
    private ForceUpdateDialog forceUpdateDialog;

    public DownloadAppService() {
        super("DownLoadAppService");
    }

    /**
     * Returns the static flag that startDownload sets and finishDownload clears; the context is
     * not read, and because the flag is static it is shared by every instance in the process.
     */
    public static boolean isDownloadServiceRunning(Context context) {
        return downloading;
    }

    /**
     * Shared by every poll; queryProgress resets its id filter before each query.
     */
    DownloadManager.Query query = new DownloadManager.Query();
    /**
     * Stays -1 until enqueue returns the id of the queued request.
     */
    private long downloadId = -1L;

    /**
     * 开始下载的方法
     *
     * @params url
     */
    private void startDownload(final String url) {
        // Raised before enqueue, so a second startDownLoadAppService call returns early while this
        // download runs.
        downloading = true;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 允许移动网络和WiFi下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |
                DownloadManager.Request.NETWORK_WIFI);
        // 隐藏系统下载通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        // 设置下载文件的路径
        request.setDestinationInExternalFilesDir(this.getBaseContext(), Environment.DIRECTORY_DOWNLOADS, apkFileName);
        // The file lands in the app-specific external Downloads folder; finishDownload looks for
        // it under ConstantsFile.getSandboxFileByType with the same folder type, and the two paths
        // must resolve to the same place for install to happen.
        DownloadManager manager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
        // 加入下载列表
        downloadId = manager.enqueue(request);
        // Each tick turns the download id into a 0–100 percentage through queryProgress; results
        // arrive on the main thread, so notification and dialog updates run there, and this method
        // returns at once instead of blocking onHandleIntent.
        Observable.interval(300, TimeUnit.MILLISECONDS).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(@NonNull Long aLong) throws Exception {
                return queryProgress(downloadId);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                downloadDisposable = d;
            }

            @Override
            public void onNext(@NonNull Integer pro) {
                // Progress is shown only when showProgress was requested, and the dialog only when
                // the update's force flag is "1".
                if (showProgress) {
                    updateProgress(notificationId, pro);
                    if (updateAppInfo.getContent().getIsForceUpdate().equals("1") && forceUpdateDialog != null) {
                        forceUpdateDialog.setProgress(pro);
                    }
                }
                // Reaching 100 disposes the polling inside finishDownload, which stops further
                // ticks.
                if (pro >= 100) {
                    finishDownload();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // queryProgress throws when the status is STATUS_FAILED, after removing the entry,
                // which ends the stream here; polling is disposed, a translated toast is shown,
                // and startDownload enqueues the same URL again with a fresh poll.
                if (null != downloadDisposable) {
                    downloadDisposable.dispose();
                }
                TranslationExtKt.toTranslate("下载失败，重新下载", false, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        ToastUtilKt.showToast(s);
                        return Unit.INSTANCE;
                    }
                });
                startDownload(url);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void finishDownload() {
        // Cleared first so a new download can start; with showProgress false, an existing file is
        // left in place without opening the installer.
        downloading = false;
        if (null != downloadDisposable) {
            downloadDisposable.dispose();
        }
        File apkfile = new File(ConstantsFile.getSandboxFileByType(Environment.DIRECTORY_DOWNLOADS), apkFileName);
        PkLog.i(logTag, "apkfile:" + apkfile);
        PkLog.i(logTag, "apkfile.exists()? " + apkfile.exists() + "    isShow  :   " + showProgress);
        if (apkfile.exists()) {
            if (showProgress) {
                // The progress notification and the forced-update dialog are removed before the
                // installer is opened.
                cancel(notificationId);
                if (updateAppInfo.getContent().getIsForceUpdate().equals("1")) {
                    PkLog.i(logTag, "isForceUpdate ： 1   stop all activity");
                    if (forceUpdateDialog != null) {
                        forceUpdateDialog.dismissDialog();
                    }
                }
                PkLog.i(logTag, "installApk  apkfile:" + apkfile);
                installApk(apkfile);
            }
        } else {
            // Posted to the main looper so the toast is shown on the main thread whatever thread
            // called this.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (showProgress) {
                        TranslationExtKt.showToast("更新失败", 1, false);
                    }
                }
            });
        }
    }

    private void installApk(File file) {
        PkLog.i(logTag, "installApk...");
        // Launches the installer from the application context instead of the service context.
        IntentUtil.INSTANCE.jumpToSystemInstallApk(PumpkinApplication.getInstance().getApplicationContext(), file);
    }

    /**
     * Reads total size, bytes so far and status for the id; with no matching row the result is 0.
     * Example: 3,000,000 of 12,000,000 bytes gives 3,000,000 * 100 / 12,000,000 = 25.
     */
    private int queryProgress(Long downloadId) throws Exception {
        DownloadManager manager = (DownloadManager) getBaseContext().getSystemService(DOWNLOAD_SERVICE);
        query.setFilterById(downloadId);
        //筛选条件，需要看文档，正确的先设置
        Cursor cursor = manager.query(query);
        if (cursor.moveToFirst()) {
            long totalLength = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));//下载文件的总大小。
            long downloadLength = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));                                            //下载文件目前已下载的大小
            int downloadState = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            // Each poll opens a new cursor, so it is closed on every way out.
            cursor.close();
            // Multiplying by 100 before dividing keeps partial progress: 1,500,000 * 100 /
            // 6,000,000 is 25, while dividing first would give 0 * 100 = 0.
            int progress = (int) (downloadLength * 100L / totalLength);
            LogUtil.d(logTag, "downloadLength:" + downloadLength + "；totalLength" + totalLength + "；downloadState" + downloadState);
            if (downloadState == DownloadManager.STATUS_FAILED) {
                // Removing the entry drops the request and its partial file before throwing, so
                // the retry in onError starts clean.
                manager.remove(downloadId);
                throw new IllegalStateException("download failure");
            }
            return progress;
        }
        cursor.close();
        return 0;
    }

    /**
     * @Description:从返回的数据写入文件的方法
     */
    private boolean saveResponseBody(ResponseBody responseBody, boolean isShow) {
        // Copies the body into ConstantsFile.PATH_SANDBOX_FILE under apkFileName in 1 KB reads,
        // returning true once the stream ends and false on an IOException, including one from
        // closing the stream in the finally block.
        try {
            // 需要下载的文件
            File file = new File(ConstantsFile.PATH_SANDBOX_FILE + File.separator + apkFileName);
            InputStream is = null;
            byte[] buf = new byte[1024];
            int len = 0;
            FileOutputStream fos = null;
            try {
                long total = 0;
                long fileSizeDownloaded = 0;
                // 总长度
                long fileSize = responseBody.contentLength();
                is = responseBody.byteStream();
                fos = new FileOutputStream(file);
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    total += len;
                    fileSizeDownloaded = total;
                    // Percentage after each chunk: for a 1,048,576-byte body, 10,486 bytes written
                    // gives 1,048,600 / 1,048,576 = 1.
                    int progress = (int) (fileSizeDownloaded * 100 / fileSize);
                    // Only a rise in whole percent reaches the notification, dialog and log, so
                    // most 1 KB chunks cause no UI update; lastProgress is also written by
                    // updateProgress.
                    if (progress > lastProgress) {
                        lastProgress = progress;
                        if (isShow) {
                            updateProgress(notificationId, progress);
                            if (updateAppInfo.getContent().getIsForceUpdate().equals("1")) {
                                if (forceUpdateDialog != null) {
                                    forceUpdateDialog.setProgress(progress);
                                }
                            }
                        }
                        PkLog.i(logTag, "file download: " + fileSizeDownloaded + " of " + fileSize);
                    }
                }
                fos.flush();
                return true;
            } catch (IOException e) {
                PkLog.i(logTag, "e: " + e.getMessage());
                return false;
            } finally {
                if (is != null) {
                    is.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * @Description:取消通知栏
     */
    public void cancel(int id) {
        // Dropping the map entry as well lets showNotification build a fresh notification for the
        // same id later.
        notificationManager.cancel(id);
        notifications.remove(id);
    }

    @Override
    public void onDestroy() {
        PkLog.d(logTag, "onDestroy");
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        /**
         * 进度通知
         */
        notifications = new HashMap<>();
        // Runs on the IntentService worker thread and reads the extras set by
        // startDownLoadAppService, which must also have set updateAppInfo and showProgress.
        apkFileName = intent.getExtras().getString("apkName");
        String url = intent.getExtras().getString("url");
        // The notification manager and notification exist only when progress display is on.
        if (showProgress) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            showNotification(notificationId);
        }
        if (updateAppInfo.getContent().getIsForceUpdate().equals("1")) {
            PkLog.i(logTag, "-->ForceUpdateDialog show");
            // The dialog must be created on the main thread; until this post runs,
            // forceUpdateDialog is null and early progress ticks skip it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    forceUpdateDialog = ForceUpdateDialog.getInstance();
                    forceUpdateDialog.show(ActivityShowingManager.getInstance().getCurrentActivity());
                }
            });
        }
        PkLog.i(logTag, "-->同步下载开始");
        PkLog.i(logTag, "url:" + url);
        // startDownload only enqueues and subscribes, so the end log marks the enqueue, not a
        // finished download.
        startDownload(url);
        PkLog.d(logTag, "-->同步下载结束");
    }

    /**
     * @Description:创建通知栏
     */
    public void showNotification(int id) {
        // The toast appears on every call, but the notification is built only when the id has no
        // map entry yet.
        TranslationExtKt.showToast("正在下载安装包", 0, false);
        if (!notifications.containsKey(id)) {
            Notification notification;
            Notification.Builder builder = new Notification.Builder(this);
            int sdk = Build.VERSION.SDK_INT;
            // Android 8.0 and later need a channel; this one uses the package name as id, high
            // importance, and no vibration, sound or lights.
            if (sdk >= Build.VERSION_CODES.O) {
                NotificationChannel channel = null;
                channel = new NotificationChannel(getPackageName(), "belrafen", NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(false);
                channel.setSound(null, null);
                channel.enableLights(false);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
                builder.setChannelId(getPackageName());
            }
            builder.setTicker("正在开始下载文件...");
            builder.setWhen(System.currentTimeMillis());
            builder.setSmallIcon(R.mipmap.ic_launcher);//设置图标
            // The custom layout gets a white app-name line here; its progress bar and percentage
            // text are filled in by updateProgress.
            RemoteViews contentView = new RemoteViews(getPackageName(),
                    R.layout.download_notification_layout);
            contentView.setTextColor(R.id.name, PumpkinApplication.getInstance().getApplicationContext().getResources().getColor(R.color.white));
            contentView.setTextViewText(R.id.name, getResources().getString(R.string.downloading, getResources().getString(R.string.app_name)));
            // setCustomContentView is used from Android 7.0, setContent before it.
            if (sdk >= Build.VERSION_CODES.N) {
                builder.setCustomContentView(contentView);
            } else {
                builder.setContent(contentView);
            }
            notification = builder.build();
            notificationManager.notify(id, notification);
            //利用Map把每个通知都保存一下
            notifications.put(id, notification);
        }
    }

    /**
     * @Description:开启下载APK的服务
     */
    public void startDownLoadAppService(Activity activity, AppInfo appInfo, boolean isShow) {

        // Only one download runs per process, since the check reads the static flag.
        if (isDownloadServiceRunning(activity)) {
            PkLog.d(logTag, " isDownloadServiceRunning  : true   return");
            return;
        }
        this.activity = activity;
        // These static writes are what the system-created service instance reads when it handles
        // the intent.
        showProgress = isShow;
        apkFileName = "update.apk";
        updateAppInfo = appInfo;
        File apkfile = new File(ConstantsFile.getSandboxFileByType(Environment.DIRECTORY_DOWNLOADS), apkFileName);
        PkLog.i(logTag, "apkfile:" + apkfile.toString());
        // A stale update.apk is deleted so the exists check in finishDownload reflects only the
        // new download.
        if (apkfile.exists()) {
            apkfile.delete();
        }
        PkLog.i(logTag, "xiazai:app.path:" + updateAppInfo.getContent().getPath());
        Intent downloadIntent = new Intent(this.activity, DownloadAppService.class);
        PkLog.i(logTag, "-->启动了下载服务");
        Bundle bundle = new Bundle();
        bundle.putString("apkName", apkFileName);
        // The download URL is the path field of the update info content.
        bundle.putString("url", updateAppInfo.getContent().getPath());
        downloadIntent.putExtras(bundle);
        this.activity.startService(downloadIntent);
    }

    /**
     * 更新通知栏中的下载进度
     */
    public void updateProgress(int id, int progress) {
        // Also records the value as lastProgress, so saveResponseBody's rise check sees progress
        // set here.
        lastProgress = progress;
        // With no stored notification, because it was never shown or was cancelled, nothing is
        // updated.
        Notification notification = notifications.get(id);
        if (notification != null) {
            // The stored notification's views are changed in place and re-posted under the same id
            // to refresh what is shown.
            notification.contentView.setTextViewText(R.id.tv_progress, progress + "%");
            notification.contentView.setProgressBar(R.id.progressbar, 100, progress, false);
            notificationManager.notify(id, notification);
        }
    }
}

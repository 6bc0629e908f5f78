/*
 * Shows a non-cancelable progress dialog while an update downloads, with a progress bar, a percent
 * label and a speed label. setProgress and a scheduled speed sampler post Messages to a Handler,
 * and only the Handler callback touches the views. show(activity) must run before any sample is
 * taken, because sampling and view inflation both use the stored Activity. dismissDialog closes
 * the dialog and stops the sampler, and the next show rebuilds the views.
 */
package com.belrafen.xmoviehall.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrafen.xmoviehall.R;
import com.belrafen.xmoviehall.utils.PkLog;
import com.belrafen.xmoviehall.utils.ScreenUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ForceUpdateDialog {
    private Dialog progressDialog;
    private String tag = "ForceUpdateDialog";
    /**
     * 屏展示控件
     */
    private ProgressBar progressBar;
    private TextView scheduleView;
    private TextView speedView;
    private View dialogView;
    /**
     * 上下文   显示弹窗时传入的Activity
     */
    private Activity activity;
    /**
     * Shared instance handed out by getInstance.
     */
    static ForceUpdateDialog instance;
    private ScheduledExecutorService scheduler = null;
    private final int speedMessage = 15;
    private final int progressMessage = 16;

    //运用handler的方法进行跨线程访问
    Handler handler = new Handler(new Handler.Callback() {
        // Runs on the Looper of the thread that constructed this object, so views are changed only
        // there while workers just post messages.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case speedMessage:
                    // Removes any other pending messages of the same kind from the queue, so a
                    // backlog is dropped instead of replayed.
                    handler.removeMessages(speedMessage);
                    String speed = (String) msg.obj;
                    if (speedView != null) {
                        speedView.setText("" + speed);
                    }
                    break;
                case progressMessage:
                    handler.removeMessages(progressMessage);
                    int schedule = msg.arg1;
                    if (progressBar != null) {
                        progressBar.setProgress(schedule);
                    }
                    // Shows the value as given with a percent sign, e.g. 42 becomes "42%".
                    if (scheduleView != null) {
                        scheduleView.setText(schedule + "%");
                    }
                    break;
            }
            return false;
        }
    });


    /**
     * Previous sample for the speed calculation; both fields start at 0 and are overwritten after
     * every updateSpeed.
     */
    private long lastBytes = 0;
    private long lastTime = 0;

    public ForceUpdateDialog() {
    }

    private long getRxKilobytes() {
        long rx = 0;
        // The per-uid query only tests whether traffic stats are supported; the returned figure is
        // the device-wide received total, e.g. 2,097,152 bytes becomes 2048 KB.
        if (TrafficStats.getUidRxBytes(activity.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED) {
            return 0;
        }
        rx = TrafficStats.getTotalRxBytes() / 1024/*转为KB*/;
        return rx;
    }

    private void showDialog(int viewId) {

        PkLog.d("UpdataAppThread", "setDialogView");
        // Views are built only when no dialog exists, so repeated show calls reuse them until
        // dismissDialog nulls the dialog.
        if (progressDialog == null) {
            progressDialog = new Dialog(activity, R.style.dialog_transparent_style);
            dialogView = LayoutInflater.from(activity).inflate(viewId, null, false);
            progressDialog.setContentView(dialogView);
            progressDialog.setCancelable(false);
            //DESC 给progressDialog 设置宽高
            int screenWidth = ScreenUtils.getScreenWidth(activity);

            WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
            // Width is 280/375 of the screen width with integer division, e.g. 1080 px gives
            // 302400 / 375 = 806 px.
            params.width = screenWidth * 280 / 375;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            progressDialog.getWindow().setAttributes(params);

            progressBar = dialogView.findViewById(R.id.progressbar);
            scheduleView = dialogView.findViewById(R.id.txt_schedule);
            speedView = dialogView.findViewById(R.id.txt_speed);
        }

        if (!progressDialog.isShowing()) {
            PkLog.d("UpdataAppThread", "show");
            progressDialog.show();
        } else {
            PkLog.d("UpdataAppThread", "not show");
        }
        // Any earlier sampler is stopped first, so repeated show calls do not stack several
        // sampling tasks.
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdownNow();
        }

        scheduler = Executors.newScheduledThreadPool(10);
        // 每间隔 2 秒执行一次任务
        scheduler.scheduleAtFixedRate(() -> {
            updateSpeed();
        }, 1000, 2000, TimeUnit.MILLISECONDS);
    }

    private void updateSpeed() {
        //DESC 更新下载的速度
        long nowBytes = getRxKilobytes();
        long nowTime = System.currentTimeMillis();
        // Kilobytes received since the last sample, scaled to one second, e.g. 5120 KB more over
        // 2000 ms gives 5120 * 1000 / 2000 = 2560.
        long factSpeed = (nowBytes - lastBytes) * 1000 / (nowTime - lastTime);
        // 记录本次的时间和流量
        lastTime = nowTime;
        lastBytes = nowBytes;
        // Runs on the scheduler thread, so the text is handed to the handler instead of being set
        // on the view directly.
        Message message = handler.obtainMessage();
        message.what = speedMessage;
        message.obj = String.valueOf(factSpeed) + " k/s";
        handler.sendMessage(message);
    }

    /**
     * Created on the first call, which also binds the Handler field to the calling thread's
     * Looper.
     */
    public static ForceUpdateDialog getInstance() {
        if (instance == null)
            instance = new ForceUpdateDialog();
        return instance;
    }

    /**
     * 销毁进度弹出框
     */
    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulling the dialog makes the next showDialog inflate and size a new one.
            progressDialog = null;
        }
        if (scheduler != null && !scheduler.isShutdown())
            scheduler.shutdownNow();
    }

    /**
     * 进度条进度刷新
     */
    public void setProgress(int schedule) {
        // Safe to call from the download thread, because it only posts a message and the handler
        // applies the value.
        Message message = handler.obtainMessage();
        message.what = progressMessage;
        message.arg1 = schedule;
        handler.sendMessage(message);
    }

    public void show(Activity activity) {
        // The Activity is kept for inflating the dialog and for the uid lookup in getRxKilobytes.
        this.activity = activity;
        showDialog(R.layout.dialog_progress_layout);
    }
}

/*
 * Serves as a base player cover that turns vertical drags into window-brightness and volume
 * changes, tracks battery level and clock time from system broadcasts, and runs a one-shot timer
 * for hiding controls. Subclasses draw these through its empty protected hooks. onDown resets the
 * gesture mode, onScroll picks one mode once a drag passes THRESHOLD pixels and applies it on each
 * later scroll, and onEndGesture fires the end hooks and dismisses the built-in dialogs.
 * setActivity registers the broadcast receiver and onDestroy unregisters it; setFullScreenValue
 * supplies the height that turns drag distance into a fraction.
 */
package com.belrafen.xmoviehall.player.cover;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen;

import com.belrafen.base.player.receiver.BaseCover;
import com.belrafen.base.player.touch.OnTouchGestureListener;
import com.belrafen.xmoviehall.R;
import com.belrafen.xmoviehall.application.PumpkinApplication;
import com.belrafen.xmoviehall.player.AudioInfoRepository;
import com.belrafen.xmoviehall.utils.PkLog;
import com.belrafen.xmoviehall.utils.ScreenUtils;
import com.belrafen.xmoviehall.utils.log.VCLogGlobal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放器头部的View
 */
public class PlayerStatusBaseCover extends BaseCover implements OnTouchGestureListener {

    public static final String TAG = "PlayerStatusBaseCover_tag";


    /**
     * When true, right-half vertical drags never enter volume mode (see onScroll).
     */
    private boolean isIntercetVoice = false; //是否拦截声音
    public boolean isPauseByUser = false;
    /**
     * Only read by the prepared-event log line in onPlayerEvent.
     */
    private boolean isIntercetStartLog = false;//是否需要在OnPrepare中打印开始缓冲视频视频日志
    /**
     * 手势调整音量的值,percent:增加/减小量，范围为是0-100， totalPercent:新增后的音量占设备总音量的百分比
     */
    protected static final int VOLUME_PERCENT_MIN = 0;
    protected static final int VOLUME_PERCENT_MAX = 100;

    /**
     * Brightness is clamped to at least 10 percent, so a long downward drag can't fully darken the
     * window; dividing by BRIGHTNESS_PERCENT_MAX gives the 0.1 to 1.0 value that Android's
     * screenBrightness takes.
     */
    protected static final int BRIGHTNESS_PERCENT_MIN = 10;
    protected static final int BRIGHTNESS_PERCENT_MAX = 100;

    /**
     * Scales the fraction returned by changeMusicVolume into a whole percent.
     */
    protected static final int PERCENT_MAX = 100;

    /**
     * 影视ID
     */
    protected String movieId = "";
    /**
     * 影视ID,直播的id
     */
    protected String liveId = "";
    /**
     * 预告片ID
     */
    protected String trailerId = "";
    /**
     * 当前影片播放地址
     */
    protected String playUrl = "";
    /**
     * 用户上一次播放的进度
     */
    protected long startPosition = 0;

    /**
     * Cleared in onDown and onEndGesture, and set while a volume or brightness drag is being
     * applied.
     */
    protected boolean isShowPlaySpeedFlag = false;

    /**
     * 是否是全屏
     */
    public boolean isFullScreen = true;


    /**
     * Drag offset from the gesture's first touch point, recomputed on every onScroll; deltaY is
     * negated in place when volume or brightness is applied, so after that it holds an
     * upward-positive distance.
     */
    protected float deltaX;
    protected float deltaY;
    /**
     * Supplied by setFullScreenValue; the width sets the left/right split in full screen and the
     * height turns drag distance into a fraction.
     */
    protected int fullScreenWidth;
    protected int fullScreenHeight;

    /* -------------------------------------手势音量控制 start-------------------------------------- */
    protected int mGestureDownVolume; // 当前音量

    protected ProgressBar mDialogVolumeProgressBar; // 音量 progessBar


    protected Dialog mProgressDialog; // 快进dialog

    protected TextView mDialogBrightnessTextView;
    protected ProgressBar mDialogBrightnessProgressBar;
    protected Dialog mBrightnessDialog; // 亮度 dialog
    protected float mGestureDownBrightness; // 滑动调整亮度后当前亮度百分比 (0.0~1.0) 调整完毕后屏幕亮度的百分比
    public boolean isShowNewVoiceAndLightView = false;//是否展示新的音量与亮度视图


    /**
     * Registered in register() for battery, power and clock broadcasts and forwards them to the
     * hooks; with no handler given, it runs on the main thread.
     */
    private BroadcastReceiver battertReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case Intent.ACTION_BATTERY_CHANGED://当手机电池电量发生变化的时候。一上电也会调用一次。

                    // Defaults of 0 and 100 apply when the extras are missing, giving 0 percent.
                    // Example: level 45 of scale 50 gives 45 * 100 / 50 = 90, shown as "90%";
                    // integer division truncates, so 2 of 3 gives 66.
                    int level = intent.getIntExtra("level", 0);
                    int scale = intent.getIntExtra("scale", 100);

                    int percent = level * 100 / scale;
                    // Stored in a static so that a later power-disconnect broadcast, or another
                    // cover instance, can redraw the last known level.
                    LAST_GET_BATTERYLEVEL_PERCENT = percent;
                    setBatteryText(percent + "%");
                    setBatteryLevel(LAST_GET_BATTERYLEVEL_PERCENT);

                    break;

                case Intent.ACTION_POWER_CONNECTED://连接上电源的时候会调用。也就是说充电中会调用。会调用ACTION_BATTERY_CHANGED
                    powerConnected();
                    break;
                case Intent.ACTION_POWER_DISCONNECTED://没用连上电源的广播。
                    setBatteryLevel(LAST_GET_BATTERYLEVEL_PERCENT);
                    break;
                case Intent.ACTION_TIME_TICK://时间发生变化则调用，时区发生变化会调用，时钟设定的时候也会调用。
                case Intent.ACTION_TIMEZONE_CHANGED://时区发生变化，会调用ACTION_TIME_CHANGED
                case Intent.ACTION_TIME_CHANGED://时钟设定的时候会调用
                    // Current wall-clock time as 24-hour HH:mm, the same format onReceiverBind
                    // uses.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
                    Date date = new Date();
                    setTime(sdf.format(date));
                    break;

            }

        }
    };




    /**
     * 音量改变时的回调
     */
    protected void onVolumeChangePortrait(@IntRange(from = 0, to = 100) int volumeValue) {

    }


    /**
     * 亮度改变时回调
     */
    protected void onBrightnessChange(@IntRange(from = BRIGHTNESS_PERCENT_MIN, to = BRIGHTNESS_PERCENT_MAX) int brightnessValue) {

    }

    /**
     * Describe  修改音量结束
     */
    protected void onChangeVolumeEnd() {

    }

    /**
     * Describe  修改音量结束
     */
    protected void onChangeVolumeEndAll() {

    }

    /**
     * Describe  修改亮度结束
     */
    protected void onChangeBrightnessEnd() {

    }



    /**
     * Describe  修改亮度结束
     */
    protected void onChangeBrightnessEndAll() {

    }


    /**
     * Describe  电源连接
     */
    protected void powerConnected() {

    }



    /**
     * Pixels a drag must move on one axis before onScroll commits to a gesture mode.
     */
    public static final int THRESHOLD = 50;
    /**
     * At most one of the three mode flags is set per gesture: onDown clears them all, and onScroll
     * sets one only while all are clear.
     */
    private boolean mChangeVolume = false;
    private boolean mChangeLight = false;

    protected boolean mChangePosition = false;

    /**
     * Y positions of the gesture's start and latest scroll; onEndGesture compares them to tell an
     * upward drag from a downward one.
     */
    float startTouchY = 0;
    public float stopTouchY = 0;

    protected long mSeekTimePosition = 0;
    protected long dxDuration = 0;
    private int currentPosition = 0;
    private int duration = 0;

    /**
     * Static, so all cover instances share one timer slot: starting the timer in one instance
     * cancels whatever another instance scheduled.
     */
    protected static Timer DISMISS_CONTROL_VIEW_TIMER;
    /**
     * Starts at 70 and holds the last percent from a battery broadcast, shared across all
     * instances.
     */
    public static int LAST_GET_BATTERYLEVEL_PERCENT = 70;
    public final int COVER_TYPE_HDR = 1;
    /**
     * Compared with COVER_TYPE_HDR in onEndGesture to decide whether to send action logs.
     */
    public int coverType = 0;//0:正常视频   1、超8
    public PlayerStatusBaseCover(Context context) {
        super(context);
    }





    /**
     * Called from setActivity. ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets
     * the current battery state right after registering; TIME_TICK only arrives once a minute.
     */
    private void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        activity.registerReceiver(battertReceiver, intentFilter);
    }


    /**
     * Unregistering a receiver that isn't registered throws IllegalArgumentException, which the
     * catch absorbs; activity is cleared only when unregistering succeeds.
     */
    private void unRegister() {
        try {
            activity.unregisterReceiver(battertReceiver);
            activity = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置电池电量
     */
    protected void setBatteryLevel(int batteryLevel) {

    }

    /**
     * 设置时间
     */
    protected void setTime(String timeStr) {
    }

    /**
     * 设置电池百分比
     */
    protected void setBatteryText(String batteryText) {


    }

    @Override
    protected View onCreateCoverView(Context context) {
        // The base cover has no view of its own; subclasses return theirs.
        return null;
    }


    protected DismissControlViewTimerTask mDismissControlViewTimerTask;

    /**
     * Runs once on the Timer's own thread, not the main thread, so dismissControlerView is called
     * off the UI thread.
     */
    public class DismissControlViewTimerTask extends TimerTask {

        @Override
        public void run() {
            dismissControlerView();
        }
    }


    protected void dismissControlerView() {


    }

    private final int DEFAULT_DISMISS_TIME = 5000;

    /**
     * Delay in milliseconds before the hide task runs; subclasses can change it before starting
     * the timer.
     */
    protected long dismissViewTime = DEFAULT_DISMISS_TIME;

    /**
     * A cancelled Timer can't schedule again, so each start cancels the old timer and task, then
     * builds a new Timer and task scheduled once after dismissViewTime (5000 ms by default).
     */
    public void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        DISMISS_CONTROL_VIEW_TIMER = new Timer();
        mDismissControlViewTimerTask = new DismissControlViewTimerTask();
        DISMISS_CONTROL_VIEW_TIMER.schedule(mDismissControlViewTimerTask, dismissViewTime);
    }

    /**
     * The null checks let this run before any timer has been started.
     */
    public void cancelDismissControlViewTimer() {
        if (DISMISS_CONTROL_VIEW_TIMER != null) {
            DISMISS_CONTROL_VIEW_TIMER.cancel();
        }
        if (mDismissControlViewTimerTask != null) {
            mDismissControlViewTimerTask.cancel();

        }

    }

    @Override
    public void onPlayerEvent(int event, @Nullable Bundle bundle) {
        // Events are only logged by name, except that the resume event also clears isPauseByUser.
        switch (event) {
            case -99015:
                PkLog.d(TAG,"PLAYER_EVENT_ON_VIDEO_RENDER_START");
                break;
            case -99010:
                PkLog.d(TAG,"PLAYER_EVENT_ON_BUFFERING_START");
                break;
            case -99011:
                PkLog.d(TAG,"PLAYER_EVENT_ON_BUFFERING_END");
                break;
            case -99028:
                PkLog.d(TAG,"PLAYER_EVENT_ON_TIMED_TEXT_ERROR");
            case -99052:
                PkLog.d(TAG,"PLAYER_EVENT_ON_PROVIDER_DATA_ERROR");
                break;
            case -99051:
                PkLog.d(TAG,"PLAYER_EVENT_ON_PROVIDER_DATA_SUCCESS");
                PkLog.d(TAG,"获取到的playUrl："+ playUrl);
                break;
            case -99013:
                PkLog.d(TAG,"PLAYER_EVENT_ON_SEEK_TO");
                break;
            case -99016:
                PkLog.d(TAG,"PLAYER_EVENT_ON_PLAY_COMPLETE: " + this.getClass().getSimpleName());
                break;
            case -99006:
                PkLog.d(TAG,"PLAYER_EVENT_ON_RESUME");
                isPauseByUser = false;
                break;
            case -99005:
                PkLog.d(TAG,"PLAYER_EVENT_ON_PAUSE");

                break;
            case -99014:
                PkLog.d(TAG,"PLAYER_EVENT_ON_SEEK_COMPLETE");
                break;

            case -99018:
                PkLog.d(TAG,"PLAYER_EVENT_ON_PREPARED  isIntercetStartLog  ："+ isIntercetStartLog);
                break;

        }
    }



    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // Shows the clock right away, because the receiver's TIME_TICK only comes at the next
        // minute boundary.
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        setTime(time);
    }

    @Override
    public void onReceiverEvent(int eventCode, @Nullable Bundle bundle) {

    }

    @Override
    public void onErrorEvent(int eventCode, @Nullable Bundle bundle) {

    }

    public void onDestroy() {
        // Pairs with setActivity; after this the activity field is null.
        unRegister();
    }

    @Override
    public void onDown(MotionEvent motionEvent) {
        // 当手势刚接触屏幕
        PkLog.d("nihao", "onDown   X:" + motionEvent.getX()+ "     Y:" +motionEvent.getY());
        // Each new touch clears the gesture mode so onScroll can choose again, and records where
        // the finger went down.
        isShowPlaySpeedFlag = false;
        mChangeLight = false;
        mChangeVolume = false;
        mChangePosition = false;
        startTouchY = motionEvent.getY();
        stopTouchY = 0;

    }

    @Override
    public void onSingleTapConfirm(MotionEvent motionEvent) {
        //单击屏幕
    }

    @Override
    public void onSingleTapUp(MotionEvent motionEvent) {
        // 单击屏幕抬起事件

    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float v, float v1) {
        // 手指在屏幕滑动
        stopTouchY = e2.getY();
        // Offsets are measured from the gesture's first point (e1), not from the previous scroll,
        // so each scroll sets a value relative to the level captured when the mode was chosen.
        deltaX = e2.getX() - e1.getX();
        deltaY = (e2.getY() - e1.getY());
        float absDeltaX = Math.abs(deltaX);
        float absDeltaY = Math.abs(deltaY);
        // Brightness goes to the window of the activity that ActivityManagerBelrafen reports as
        // active, not to the activity field.
        Window window = ActivityManagerBelrafen.INSTANCE.getActiveActivity().getWindow();
        // 快进快退
        if (!(mChangePosition || mChangeVolume || mChangeLight)) {
            // Horizontal movement wins: if X passed THRESHOLD the gesture becomes a seek, even
            // when Y also passed it. Only a purely vertical drag picks brightness (left half) or
            // volume (right half). Example on a 1080-wide screen: a drag starting at x=300 adjusts
            // brightness, and one starting at x=700 adjusts volume.
            if (absDeltaX > THRESHOLD || absDeltaY > THRESHOLD) {

                if (absDeltaX > THRESHOLD) {
                    mChangePosition = true;
                } else {
                    // The split uses fullScreenWidth in full screen and the device screen width
                    // otherwise.
                    int mScreenWidth = isFullScreen ? fullScreenWidth : ScreenUtils.getScreenWidth(getContext());
                    if (e1.getX() < mScreenWidth / 2f) {
                        // 左侧改变亮度 屏幕的一半
                        mChangeLight = true;
                        mChangeVolume = false;
                        float screenBrightness = window.getAttributes().screenBrightness;
                        // A negative window value means the window has no brightness override, so
                        // the level is read from the system setting and divided by the framework's
                        // maximum (255 when that config value isn't found). If the read throws,
                        // the brightness from the previous gesture is kept.
                        if (screenBrightness < 0) {
                            // 窗口未单独设置亮度时，读取系统亮度
                            int defaultMaxBrightness = 255;
                            try {
                                int identifier = Resources.getSystem().getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
                                int maxBrightness = identifier != 0 ? Resources.getSystem().getInteger(identifier) : defaultMaxBrightness;
                                mGestureDownBrightness = (float) Settings.System.getInt(getContext().getContentResolver(), "screen_brightness") / maxBrightness;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mGestureDownBrightness = screenBrightness;
                        }
                    } else {
                        // 右侧改变声音
                        if (isIntercetVoice) { // 拦截声音时不调节音量
                            // Returning here leaves all mode flags clear, so the next scroll runs
                            // this classification again.
                            return;
                        }
                        mChangeLight = false;
                        mChangeVolume = true;
                        // The volume at the moment the mode is chosen is the base that every later
                        // scroll adds to.
                        mGestureDownVolume = audioInfoRepository.currentMusicVolume();
                    }
                }
            }
        }

        if (mChangeVolume) {
            // On a locked screen the mode stays set but nothing is applied, so onEndGesture still
            // fires the volume end hooks.
            if (isLockScreen) {
                return;
            }
            // Negating makes an upward drag positive, so it raises the level.
            deltaY = -deltaY;
            // 改变声音占音量 改变声音
            float percent = (deltaY) / fullScreenHeight;
            float currentPercent = audioInfoRepository.changeMusicVolume(mGestureDownVolume,percent);

            int totalPercent = (int) (currentPercent * PERCENT_MAX);
            isShowPlaySpeedFlag = true;
            if (isShowNewVoiceAndLightView) {
                onVolumeChangePortrait(totalPercent);
            } else {
                // The dialog receives the original downward-positive offset and clamps
                // totalPercent to 0..100 itself.
                showVolumeDialog(-deltaY, totalPercent);
            }
        }

        if (mChangeLight) {
            // 亮度改变
            if (isLockScreen) {
                return;
            }
            deltaY = -deltaY;
            // Worked example: start brightness 0.40 and 300 px up on a 2000 px height adds 0.15,
            // giving 0.55, so percent is 55 and screenBrightness 0.55. Dragging far down gives a
            // negative percent, which is clamped to 10, or 0.1.
            float mTargetBrightnessPercent = (deltaY) / fullScreenHeight;

            mTargetBrightnessPercent = mGestureDownBrightness + mTargetBrightnessPercent;

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 1 ≥ screenBrightness ≥ 0
            int percent = (int) (mTargetBrightnessPercent * BRIGHTNESS_PERCENT_MAX); // 未限定范围的百分比

            int totalPercent = Math.min(Math.max(percent, BRIGHTNESS_PERCENT_MIN), BRIGHTNESS_PERCENT_MAX); // 10-100的int
            layoutParams.screenBrightness = (float) totalPercent / BRIGHTNESS_PERCENT_MAX;
            window.setAttributes(layoutParams);
            isShowPlaySpeedFlag = true;
            // isShowNewVoiceAndLightView sends updates to the subclass hooks instead of the
            // built-in dialogs.
            if (isShowNewVoiceAndLightView) {
                onBrightnessChange(totalPercent);
            } else {
                showBrightnessDialog(totalPercent);
            }
        }
    }

    /**
     * Checked in onScroll; while true, volume and brightness drags change nothing.
     */
    public boolean isLockScreen = false;

    @Override
    public void onEndGesture() {
        PkLog.d("zmq_debug_nihao","onEndGesture");
        // Gestures outside full screen get both end hooks; in full screen only the All variant
        // fires.
        if (mChangeVolume) {
            if (!isFullScreen) {
                onChangeVolumeEnd();
            }
            onChangeVolumeEndAll();
        }

        if (mChangeLight) {
            if (!isFullScreen) {
                onChangeBrightnessEnd();
            }
            onChangeBrightnessEndAll();
        }
        // The dialogs exist only on the built-in-view path. For HDR covers, a drag that ended
        // lower than it started logs one action code and any other drag logs the other, then the
        // dialog is hidden.
        if (mVolumeDialog != null && mVolumeDialog.isShowing()) {
            if (coverType == COVER_TYPE_HDR) {
                if (stopTouchY > startTouchY) {
                    VCLogGlobal.getInstance().setActionLog("B125");
                } else {
                    VCLogGlobal.getInstance().setActionLog("B124");
                }
            }
            mVolumeDialog.dismiss();
        }
        if (mBrightnessDialog != null && mBrightnessDialog.isShowing()) {
            if (coverType == COVER_TYPE_HDR) {
                if (stopTouchY > startTouchY) {
                    VCLogGlobal.getInstance().setActionLog("B127");
                } else {
                    VCLogGlobal.getInstance().setActionLog("B126");
                }
            }
            mBrightnessDialog.dismiss();
        }

        isShowPlaySpeedFlag = false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        // 长按
    }

    @Override
    public void onDoubleTap(MotionEvent e) {
        // 双击事件
    }

    protected Activity activity;
    /**
     * Fetched from the application singleton when the cover is constructed; reads and changes the
     * music volume.
     */
    protected AudioInfoRepository audioInfoRepository = PumpkinApplication.getInstance().getApplicationViewModel().getAudioInfoRepository();


    protected Dialog mVolumeDialog;

    protected ImageView mDialogVolumeImageView;

    protected TextView mDialogVolumeTextView;
    /**
     * Describe 滑动称音量
     *
     * @param percent percent 变更了多少
     * @param totalPercent 最终值多少
     */
    public void showVolumeDialog(float percent, int totalPercent) {
        // The dialog and its views are inflated once, on first use, and reused by later drags.
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.jz_dialog_volume, null);
            mDialogVolumeImageView = (ImageView) localView.findViewById(R.id.volume_image_tip);
            mDialogVolumeTextView = (TextView) localView.findViewById(R.id.tv_volume);
            mDialogVolumeProgressBar = (ProgressBar) localView.findViewById(R.id.volume_progressbar);
            mVolumeDialog = createDialogWithView(localView);
        }
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show();
        }

        // The icon switches to the silent drawable at 0 or below; this check runs before clamping.
        if (totalPercent <= 0) {
            mDialogVolumeImageView.setBackgroundResource(R.drawable.play_ctrl_sound_gestrue_silent);
        } else {
            mDialogVolumeImageView.setBackgroundResource(R.drawable.play_ctrl_sound_gestrue);
        }
        if (totalPercent > 100) {
            totalPercent = 100;
        } else if (totalPercent < 0) {
            totalPercent = 0;
        }
        mDialogVolumeTextView.setText(totalPercent + "%");
        mDialogVolumeProgressBar.setProgress(totalPercent);

    }

    /**
     * Describe 滑动改变亮度
     *
     * @param percent percent
     */
    public void showBrightnessDialog(int percent) {
        // Built once on first use, like the volume dialog; the value is clamped to 0..100 before
        // display, while onScroll passes values from 10 to 100.
        if (mBrightnessDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.jz_dialog_brightness, null);
            mDialogBrightnessTextView = (TextView) localView.findViewById(R.id.tv_brightness);
            mDialogBrightnessProgressBar = (ProgressBar) localView.findViewById(R.id.brightness_progressbar);
            mBrightnessDialog = createDialogWithView(localView);
        }
        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.show();
        }
        if (percent > 100) {
            percent = 100;
        } else if (percent < 0) {
            percent = 0;
        }
        mDialogBrightnessTextView.setText(percent + "%");
        mDialogBrightnessProgressBar.setProgress(percent);
    }

    public Dialog createDialogWithView(View localView) {
        // The flags make the dialog window unfocusable and untouchable, so touches fall through to
        // the player beneath and the drag keeps reaching onScroll while the dialog shows. The
        // dialog sizes to its content and is centered.
        Dialog dialog = new Dialog(getContext(), R.style.jz_style_dialog_progress);//dialog默认样式
        dialog.setContentView(localView);//自定义的xml文件中的布局
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//宽高可设置具体大小
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER; //可以设置显示的位置
        window.setAttributes(lp);
        return dialog;
    }



    /**
     * Stores the activity and registers the battery and clock receiver on it; pair with onDestroy.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        register();
    }


    /**
     * The height set here is the divisor onScroll uses for every volume and brightness change.
     */
    public void setFullScreenValue(int width, int height) {
        this.fullScreenWidth = width;
        this.fullScreenHeight = height;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public String getTrailerId() {
        return trailerId;
    }

    public void setTrailerId(String trailerId) {
        this.trailerId = trailerId;
    }


    public void setIntercetStartLog(boolean intercetStartLog) {
        PkLog.d(TAG,"  setIntercetStartLog  ："+ intercetStartLog);
        isIntercetStartLog = intercetStartLog;
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * Set true to keep right-half drags from changing volume.
     */
    public void setIntercetVoice(boolean intercetVoice) {
        isIntercetVoice = intercetVoice;
    }
}

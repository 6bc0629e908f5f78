/*
 * Landscape playback control layer that draws over the video and turns player events, timer ticks,
 * gestures and button clicks into UI state and player requests. Player events and timer updates
 * drive the play and pause icons, the loading spinner, the seek bar and the time labels. Clicks
 * and gestures call requestPause, requestResume and requestSeek, or set the speed on
 * SinglePlayerLibrary directly. Series, clarity, speed and subtitle choices go through popup
 * windows, and their results are passed to an OnStateCoverListener supplied by the host. Most
 * methods use the views bound in initView, so they expect onCreateCoverView to have run first.
 * setActivity registers the battery and clock receiver that onDestroy removes.
 */
package com.belrafen.xmoviehall.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.belrafen.base.util_lib.toast.ToastUtilKt;
import cn.belrafen.cinema.view.video_control.preview.listener.BelrafenPreviewSeekViewChangeListener;
import cn.belrafen.player.ui.view.NetSpeedLoadingView;

import com.aliyun.player.bean.InfoCode;
import com.belrafen.base.player.assist.SinglePlayerLibrary;
import com.belrafen.base.player.player.OnTimerUpdateListener;
import com.belrafen.base.player.receiver.PlayerStateGetter;
import com.belrafen.xmoviehall.R;
import com.belrafen.xmoviehall.entity.MovieSeasonList;
import com.belrafen.xmoviehall.entity.PlayInfo;
import com.belrafen.xmoviehall.entity.PumpkinSeason;
import com.belrafen.xmoviehall.entity.PumpkinSeries;
import com.belrafen.xmoviehall.entity.SubTitleUrl;
import com.belrafen.xmoviehall.net.PumpkinNetObserved;
import com.belrafen.xmoviehall.player.loop.BottomFixedAdCoverListener;
import com.belrafen.xmoviehall.player.view.ChangeSeriesWindowNew;
import com.belrafen.xmoviehall.player.view.FullDragProgressView;
import com.belrafen.xmoviehall.player.view.LockScreenAnimLinearLayout;
import com.belrafen.xmoviehall.player.view.PlayerStatusBarView;
import com.belrafen.xmoviehall.player.view.BelrafenPreviewVideoSeekView;
import com.belrafen.xmoviehall.player.view.VolumeBrightnessView;
import com.belrafen.xmoviehall.player.view.speed.PlaySpeedPopupWindow;
import com.belrafen.xmoviehall.utils.AppUtil;
import com.belrafen.xmoviehall.utils.Constants;
import com.belrafen.xmoviehall.utils.PkLog;
import com.belrafen.xmoviehall.utils.PumpkinVideoViewUtils;
import com.belrafen.xmoviehall.utils.TranslationExtKt;
import com.belrafen.xmoviehall.utils.log.PlayerLogCreater;
import com.belrafen.xmoviehall.utils.log.VCLogGlobal;
import com.belrafen.xmoviehall.view.TranslateTextView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 横屏播放器控制层
 */

public class HorizontalStateCover extends BaseControlCover implements OnTimerUpdateListener, View.OnClickListener,
        NetObserver, BottomFixedAdCoverListener {

    /**
     * Minimum gap in milliseconds between two accepted clicks in onClick. A tap that comes less
     * than this long after the last accepted tap is dropped.
     */
    private static final int CLICK_INTERVAL_MS = 1000; // 点击冷却时间，1秒内忽略重复点击
    /**
     * Elapsed-realtime stamp of the last click that onClick accepted. Dropped clicks leave it
     * unchanged, so a burst of taps does not extend the cooldown.
     */
    private long lastClickTime = 0; // 上次点击的时间戳

    /**
     * Supplies the current movie id and the shared control data, which holds the loading flag and
     * the progress saved after completion.
     */
    private ICoverContext coverContext;
    /**
     * 播放状态
     */
    public int mPlayState;
    public static int LAST_GET_BATTERYLEVEL_PERCENT = 70;
    public final String TAG = "HorizontalStateCover_tag";
    View contentView;
    public boolean isInitView = false;
    /**
     * Set to true only when the user's toggle pauses playback through setPlayingState. Resuming
     * does not clear it.
     */
    public boolean isPauseByUser = false;
    private ImageView mainPlayPauseButton;
    private RelativeLayout centerLayout;
    public NetSpeedLoadingView centerNetLoadingView;
    private BottomControlLinearLayout bottomControlLayout;
    private ImageView bottomPlayPauseButton;
    private TopControlRelativeLayout topControlLayout;
    private View otherControlView;
    private TextView previewTimeView;
    private TextView currentPositionView;
    private TextView nextButton;
    /**
     * Label shown on the speed button at 1.0x. It is loaded from resources in the constructor and
     * shown again by resetSpeedView and by choosing 1.0 in the popup.
     */
    private String normalSpeedText = "";
    private TextView speedView;
    private TextView playSpeedRemindView;
    private TranslateTextView subtitleTextView;
    private TranslateTextView definitionView;
    private ProgressBar bottomProgressBar;
    private TextView totalTimeView;
    private TranslateTextView titleView;
    private TextView currentTimeView;
    private TextView batteryTextView;
    private ImageView backButton;
    private TextView lockButton;
    private LockScreenAnimLinearLayout lockScreenLayout;
    private TextView dramaButton;
    private ImageView loadingLeftButton;
    private TextView netStateView;
    private TextView internetSpeedView;
    /**
     * Created by setupClarityWindow on the first bind and reused after that. onClick shows it
     * anchored to the definition button.
     */
    public SelectChipRateWindow clarityPopWindow;
    protected IActionLog actionLog;
    protected ChangeSeriesWindowNew changeSeriesWindowNew;
    private AppCompatActivity activity;
    private RelativeLayout loadingLayout;
    /**
     * 是否锁屏
     */
    private boolean isLocked;
    /**
     * The normal status bar and the one shown while the screen is locked are always updated
     * together. Network, clock and battery updates are written to both.
     */
    private PlayerStatusBarView statusBarView;
    private PlayerStatusBarView lockStatusBarView;
    private FullDragProgressView dragProgressView;
    private BelrafenPreviewVideoSeekView seekView;
    private VolumeBrightnessView brightnessView;
    private VolumeBrightnessView volumeView;
    private PlaySpeedPopupWindow playSpeedWindow;
    protected OnStateCoverListener onStateCoverListener;
    private boolean isLoading = false;
    /**
     * Gate for onTimerUpdate. It is false while the user drags the seek bar or scrubs
     * horizontally, so timer ticks do not overwrite the preview position. It is set back to true
     * on prepare, on the seek-complete event and when the user lifts off the seek bar.
     */
    private boolean isProgressUpdating = true;
    private boolean isSupportThumb;

    /**
     * Playback position, in the unit of getDuration, taken when a seek bar drag starts. onTouchEnd
     * compares it with the release position to log a forward or backward seek.
     */
    private long seekStartPosition2;
    /**
     * Player position recorded when buffering starts. It is reset to zero when buffering ends.
     */
    private int bufferingStartPosition;

    private OnLockEvent lockEventListener;
    private TextView subtitleHintView;
    private SubTitleUrl subtitleUrl;
    /**
     * Controls only whether the subtitle button is visible. Its label comes from subtitleUrl.
     */
    private boolean isSubtitleShown;
    private String pendingText;
    /**
     * Pending hide task for the subtitle hint. It is kept so that a newer hint can cancel it
     * before it fires.
     */
    private Runnable hideSubtitleHintRunnable;


    /**
     * Caches the 1.0x speed label for later resets. No views exist yet at this point; they are
     * created in onCreateCoverView.
     */
    public HorizontalStateCover(Context context, @NonNull ICoverContext coverContext) {
        super(context);
        this.coverContext = coverContext;
        normalSpeedText = getContext().getString(R.string.ic_player_bottom_speed);
        PkLog.d(TAG, "addNetObserver");
    }

    /**
     * 显示播放速度弹窗
     */
    private void showPlaySpeedPopup() {
        // The window is built once and then reused, so its listener and the speed it shows as
        // selected carry over between openings.
        if (playSpeedWindow == null) {
            createPlaySpeedWindow();
        }
        playSpeedWindow.show(getContentView());
    }

    private void hideBottomProgress(boolean isShow) {
        bottomProgressBar.setVisibility(View.GONE);
    }

    private void hideUiWithDelay() {
        hideUiDelay();
    }

    /**
     * Shows or hides the unlock overlay and the locked status bar. Locking also hides the main
     * play button; unlocking leaves that button as it is.
     */
    private void updateLockUi(boolean isLockUI) {
        if (isLockUI) {
            mainPlayPauseButton.setVisibility(View.INVISIBLE);
            lockStatusBarView.setVisibility(View.VISIBLE);
            lockScreenLayout.show();
        } else {
            lockStatusBarView.setVisibility(View.GONE);
            lockScreenLayout.hide();
        }
    }

    /**
     * 是否需要显示长按播放倍数提示文案
     *
     * @return
     */
    public boolean isShowPlaySpeedRemind() {
        // Always true here, so enableLongPress always allows the long-press 2x speed-up.
        boolean isShow = true;
        return isShow;
    }

    /**
     * 是否设置显示长按播放提示
     *
     * @param isShow
     */
    public void setPlaySpeedRemindIsShow(boolean isShow) {
        playSpeedRemindView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the popup with the activity field rather than getContext(), so setActivity must have
     * been called before the speed button is first tapped.
     */
    private void createPlaySpeedWindow() {
        playSpeedWindow = new PlaySpeedPopupWindow(activity, false, false);
        playSpeedWindow.setOnActionListener(new PlaySpeedPopupWindow.OnActionListener() {
            @Override
            public void choosePlaySpeed(float speed) {
                // Each preset speed maps to its own action-log code. The exact float comparisons
                // match because presets such as 0.25 and 1.75 are exact in binary. Any other value
                // is simply not logged.
                if (speed == 2.0f) {
                    VCLogGlobal.getInstance().setActionLog("B78");
                } else if (speed == 1.75f) {
                    VCLogGlobal.getInstance().setActionLog("B77");
                } else if (speed == 1.5f) {
                    VCLogGlobal.getInstance().setActionLog("B76");
                } else if (speed == 1.25f) {
                    VCLogGlobal.getInstance().setActionLog("B75");
                } else if (speed == 1.0f) {
                    VCLogGlobal.getInstance().setActionLog("B74");
                } else if (speed == 0.75f) {
                    VCLogGlobal.getInstance().setActionLog("B73");
                } else if (speed == 0.5f) {
                    VCLogGlobal.getInstance().setActionLog("B72");
                } else if (speed == 0.25f) {
                    VCLogGlobal.getInstance().setActionLog("B71");
                }

                // Stores the choice so that the end of a long press and a clarity switch can set
                // it again, then applies it to the player at once.
                playSpeed = speed;
                SinglePlayerLibrary.get().setSpeed(playSpeed);
                if (speed == 1.0f) {
                    if (getContext() != null) {
                        setPlaySpeedText(normalSpeedText);
                    }
                } else {
                    // Speeds other than 1.0 show the raw float text. For example, 1.5f becomes
                    // "1.5" and 2.0f becomes "2.0".
                    setPlaySpeedText(speed + "");
                }
            }

            @Override
            public void dismiss() {

            }

            @Override
            public void postShow() {

            }
        });
    }

    /**
     * The null check covers calls made before initView. Once a subtitle source is set, a
     * closed-type source shows the generic subtitle label and any other type shows that source's
     * name.
     */
    private void updateSubtitleView() {
        if (subtitleTextView != null) {
            subtitleTextView.setVisibility(isSubtitleShown ? View.VISIBLE : View.GONE);
        }

        if (subtitleUrl != null) {
            if (TextUtils.equals(subtitleUrl.getSubtitle_type(), SubtitleType.SUBTITLE_CLOSE
                    .getType())) {
                subtitleTextView.setTextNoTranslate(getContext().getString(R.string.ic_player_bottom_subtitle));
            } else {
                subtitleTextView.setTextContentByCache(subtitleUrl.getSubtitle_name());
            }
        }
    }

    /**
     * 设置控制器的清晰度显示信息
     */
    private void setupClarityWindow() {
        // Read from the shared PlayerManager on every bind, so the window is given the current
        // item's clarity list each time.
        PlayInfo playInfo = PlayerManager.Companion.get().getPlayInfo();

        if (clarityPopWindow == null) {
            clarityPopWindow = new SelectChipRateWindow((Activity) getContext(), false, false);
        }
        clarityPopWindow.setData(playInfo);
        // The listener is attached again on every bind and replaces the previous one on the reused
        // window.
        clarityPopWindow.setOnChangeChipRateSelectListener(new SelectChipRateWindow.OnChangeChipRateSelectListener() {
            @Override
            public void onChanged(int index, PlayInfo.CurrentPlayInfo currentPlayInfo) {
                if (currentPlayInfo == null) {
                    return;
                }
                String media_resolution = currentPlayInfo.getMedia_resolution();
                String media_name = currentPlayInfo.getMedia_name();
                // HDR and pure 4K each get their own log code. Multi-bit also gets a code and,
                // being neither HDR nor 4K, additionally goes through actionLog.changeChipRate
                // below.
                if (media_resolution.equals(Constants.HDR)) {
                    VCLogGlobal.getInstance().setActionLog("B112");
                } else if (media_resolution.equals(Constants.PURE_4K)) {
                    VCLogGlobal.getInstance().setActionLog("B111");
                } else if (media_resolution.equals(Constants.MULTI_BIT)) {
                    VCLogGlobal.getInstance().setActionLog("B147");
                }
                // 日志
                if (!media_resolution.equals(Constants.HDR) && !media_resolution.equals(Constants.PURE_4K)) {
                    //不是hdr和4K清楚度
                    if (null != actionLog)
                        actionLog.changeChipRate(media_name);
                }
                PlayerLogCreater.INSTANCE.changeDefinitionLogNumber11();

                String media_url = currentPlayInfo.getMedia_url();
                // The selection is stored and playback is switched only when a listener is set.
                // Without one, the spinner and the definition label below still change.
                if (onStateCoverListener != null) {
                    // A new CurrentPlayInfo is filled field by field from the selection and stored
                    // as the shared current play info. Later changes to it do not alter the object
                    // passed in by the window.
                    PlayInfo.CurrentPlayInfo lastPlayInfo = new PlayInfo.CurrentPlayInfo();
                    lastPlayInfo.setContent_id(currentPlayInfo.getContent_id());
                    lastPlayInfo.setDrm_status(currentPlayInfo.getDrm_status());
                    lastPlayInfo.setAliyun_secret_video_id(currentPlayInfo.getAliyun_secret_video_id());
                    lastPlayInfo.setRegion(currentPlayInfo.getRegion());
                    lastPlayInfo.setDefault_icon(currentPlayInfo.getDefault_icon());
                    lastPlayInfo.setSelected_icon(currentPlayInfo.getSelected_icon());
                    lastPlayInfo.setPlay_auth_key(currentPlayInfo.getPlay_auth_key());
                    lastPlayInfo.setMedia_name(currentPlayInfo.getMedia_name());
                    lastPlayInfo.setMedia_resolution(currentPlayInfo.getMedia_resolution());
                    lastPlayInfo.setMedia_size(currentPlayInfo.getMedia_size());
                    lastPlayInfo.setMovie_id(currentPlayInfo.getMovie_id());
                    lastPlayInfo.setTrailer_id(currentPlayInfo.getTrailer_id());
                    lastPlayInfo.setMedia_url(currentPlayInfo.getMedia_url());
                    lastPlayInfo.setMulti_bit_status(currentPlayInfo.getMulti_bit_status());
                    PlayerManager.Companion.get().getPlayInfo().setCurrentPlayInfo(lastPlayInfo);

                    // The index is recorded before chipRateStart so the window marks the new
                    // choice. Afterwards the user's playSpeed is set on the player again, so a
                    // clarity switch keeps the chosen speed.
                    clarityPopWindow.setCurrentUrlIndex(index);
                    onStateCoverListener.chipRateStart(media_url, lastPlayInfo);

                    SinglePlayerLibrary.INSTANCE.setSpeed(playSpeed);

                }
                // Shows the spinner until a prepare or buffering-end event stops it. The
                // resolution is stored as the definition label's tag, which isHdrOr4K reads.
                controlLoadingAndPlayUI(true);
                definitionView.setTextContentByCache(media_name);
                definitionView.setTag(media_resolution);
                if (clarityPopWindow != null) {
                    clarityPopWindow.dismiss();
                }
            }

            @Override
            public void onClickNotSupportHdr() {
                //手机不支持hdr播放
                VCLogGlobal.getInstance().setActionLog("JX3");
            }
        });

    }

    /**
     * 显示字幕提示，3秒后隐藏
     */
    private void showSubtitleHint(CharSequence text) {
        // 显示提示
        subtitleHintView.setVisibility(View.VISIBLE);
        subtitleHintView.setText(text);

        // 取消之前的隐藏任务，避免短时间多次调用导致提前隐藏
        if (hideSubtitleHintRunnable != null) {
            subtitleHintView.removeCallbacks(hideSubtitleHintRunnable);
        }

        // Each call makes a new runnable, so the timer restarts. Hints shown at 0 s and at 2 s
        // stay visible until 5 s, not 3 s.
        hideSubtitleHintRunnable = () -> hideSubtitleHint();
        // 3秒后隐藏
        subtitleHintView.postDelayed(hideSubtitleHintRunnable, 3000);
    }

    /**
     * 隐藏字幕提示
     */
    private void hideSubtitleHint() {
        subtitleHintView.setVisibility(View.GONE);
    }

    /**
     * Pushes the same network label to both status bars. Callers pass the observer's current type,
     * or the literals "0" from nowNetIsMobile and "1" from nowNetIsWifi.
     */
    private void updateNetworkState(String netState) {
        statusBarView.setNetworkStateUpdate(netState);
        lockStatusBarView.setNetworkStateUpdate(netState);
    }

    /**
     * 通知显示控制器
     *
     * @param show 是否显示控制器
     */
    private void notifyControlsVisibility(boolean show) {
        // The flag is sent through notifyReceiverEvent with code 1350001 under the key
        // operate_view_status. Every show and hide in clickScreen and showControls goes through
        // here.
        Bundle bundle = new Bundle();
        bundle.putBoolean("operate_view_status", show);
        notifyReceiverEvent(1350001, bundle);
    }

    /**
     * 隐藏剧集选择按钮
     */
    private void hideDramaButton() {
        if (dramaButton != null) {
            dramaButton.setVisibility(View.GONE);
        }
    }

    private void doNothing() {

    }


    /**
     * 添加action log
     *
     * @param actionLog
     */
    public void addActionLog(IActionLog actionLog) {
        this.actionLog = actionLog;
    }

    public IActionLog getActionLog() {
        return actionLog;
    }

    /**
     * 点击屏幕，切换控制器的显示状态
     */
    public void clickScreen() {
        // Taps are ignored while the full loading layout is visible. Otherwise the top bar decides
        // the branch: if it is showing, everything is hidden; if not, the controls or the unlock
        // overlay are shown.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        mainPlayPauseButton.setVisibility(View.INVISIBLE);

        if (topControlLayout.isShowing()) {
            topControlLayout.hide();
            mainPlayPauseButton.setVisibility(View.GONE);
            otherControlView.setVisibility(View.GONE);
            notifyControlsVisibility(false);
            // bottomIsVisible(false), clearing the lock overlay and hiding the bottom progress all
            // run in the animation-end callback. They therefore happen after the bottom bar has
            // finished its hide animation.
            bottomControlLayout.hide(new BottomControlLinearLayout.OnAnimationEndListener() {
                @Override
                public void animationEnd() {
                    if (onStateCoverListener != null) {
                        onStateCoverListener.bottomIsVisible(false);
                    }
                    updateLockUi(false);
                    hideBottomProgress(true);
                }
            });
        } else {
            // When the controls are hidden and the screen is unlocked, both bars and the extra
            // controls come back, and the listener is told the bottom bar is visible.
            if (!isLocked) { // 显示控制器
                topControlLayout.show();
                bottomControlLayout.show();
                notifyControlsVisibility(true);
                otherControlView.setVisibility(View.VISIBLE);
                mainPlayPauseButton.setVisibility(View.INVISIBLE);
                hideBottomProgress(false);
                updateLockUi(false);
                if (onStateCoverListener != null) {
                    onStateCoverListener.bottomIsVisible(true);
                }
            } else { // 锁屏UI
                // While locked, a tap only flips the unlock overlay: shown becomes hidden and
                // hidden becomes shown. The control bars stay hidden.
                mainPlayPauseButton.setVisibility(View.INVISIBLE);
                hideBottomProgress(true);
                if (lockScreenLayout != null) {
                    updateLockUi(!lockScreenLayout.isShowing());
                }
            }
        }

    }

    /**
     * 未锁屏时显示控制器，并延时隐藏
     */
    private void showControls() {
        // Unlike clickScreen, this also schedules the delayed auto-hide. It hides the lock overlay
        // even when isLocked is still true.
        if (!isLocked) {
            topControlLayout.show();
            bottomControlLayout.show();
            notifyControlsVisibility(true);
            otherControlView.setVisibility(View.VISIBLE);
            mainPlayPauseButton.setVisibility(View.INVISIBLE);
            hideBottomProgress(false);
            if (onStateCoverListener != null) {
                onStateCoverListener.bottomIsVisible(true);
            }
        }
        updateLockUi(false);
        hideUiWithDelay();
    }

    /**
     * 双击
     *
     * @param isLeft true 左侧， false右侧
     */
    @Override
    public void onDoubleTap(boolean isLeft) {
        // The log code depends on the state before the toggle, with states 4 and 3 each having
        // their own code. Any other state is toggled without a log.
        if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 4) {
            VCLogGlobal.getInstance().setActionLog("B146");
        } else if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 3) {
            VCLogGlobal.getInstance().setActionLog("B145");
        }
        togglePlayState();
    }

    /**
     * 执行暂停转继续，继续转暂停
     */
    private void togglePlayState() {
        PlayerStateGetter stateGetter = getPlayerStateGetter();
        // Every state other than 4 is treated as a request to pause, including states where
        // nothing is playing.
        if (stateGetter == null) {
            return;
        }
        // 状态4为暂停，此时继续播放
        setPlayingState(stateGetter.getState() == 4);
    }

    /**
     * Only the pause path marks the pause as user-driven. Resuming leaves isPauseByUser as it is.
     */
    private void setPlayingState(boolean goStart) {
        if (goStart) {
            requestResume(null);
        } else {
            requestPause(null);
            isPauseByUser = true;
        }
    }


    /**
     * 单击
     */
    @Override
    public void onSingleTapConfirm(@NonNull MotionEvent e) {
        clickScreen();
    }

    public void dismissControlerView() {
        // Goes through onHideUiActionRun, so it does nothing when neither the top bar nor the
        // unlock overlay is showing.
        onHideUiActionRun();
    }

    /**
     * 加载中禁止双击
     *
     * @return
     */
    @Override
    protected boolean enableDoubleTap() {
        // Only the center spinner is checked here, not the full loading layout.
        if (centerNetLoadingView.getVisibility() == View.VISIBLE) {
            return false;
        }
        return super.enableDoubleTap();
    }

    /**
     * 锁屏禁止手势
     */
    @Override
    protected boolean enableGesture() {
        return !isLocked;
    }

    @Override
    protected boolean enableLongPress() {
        // Whether a long press is handled follows isShowPlaySpeedRemind.
        boolean result = isShowPlaySpeedRemind();
        return result;
    }

    @Override
    public void onLongPress(boolean isLeft) {
        // The temporary 2x speed is set on the player without changing playSpeed. playSpeed is the
        // value onLongPressEnd restores.
        if (isLongPressEnabled) {
            VCLogGlobal.getInstance().setActionLog("B79");
            SinglePlayerLibrary.INSTANCE.setSpeed(2.0f);
            setPlaySpeedRemindIsShow(true);
        }
    }

    @Override
    public void onLongPressEnd() {
        // Goes back to the user's chosen speed rather than a fixed 1.0. For example, if 1.25 was
        // picked in the popup, 1.25 is restored.
        SinglePlayerLibrary.INSTANCE.setSpeed(playSpeed);
        setPlaySpeedRemindIsShow(false);
    }

    @Override
    public void onEndGesture() {
        // Every gesture end restarts the delayed auto-hide and also hides the long-press speed
        // reminder.
        super.onEndGesture();
        PkLog.d("nihao_debug", "onEndGesture");
        hideUiWithDelay();
        setPlaySpeedRemindIsShow(false);
    }

    @Override
    protected void onCoverAttachedToWindow() {
        // 关联到窗口后再还原进度
        super.onCoverAttachedToWindow();
        restoreProgress();
    }

    @Override
    protected void onCoverDetachedToWindow() {
        // All three popups are closed when the cover is detached. Each one is null-checked,
        // because the clarity and speed windows only exist after they are first built.
        super.onCoverDetachedToWindow();
        // 隐藏剧集选择对话框
        if (changeSeriesWindowNew != null && changeSeriesWindowNew.isShowing()) {
            changeSeriesWindowNew.dismiss();
        }
        // 隐藏播放速度对话框
        if (playSpeedWindow != null && playSpeedWindow.isShowing()) {
            playSpeedWindow.dismiss();
        }
        // 隐藏清晰度选择对话框
        if (clarityPopWindow != null && clarityPopWindow.isShowing()) {
            clarityPopWindow.dismiss();
        }
    }

    /**
     * currentIsStart true means playing, so the main button shows the stop icon and the bottom
     * button shows the pause icon. False shows the play icons on both.
     */
    private void updatePlayIcon(boolean currentIsStart) {
        if (currentIsStart) {
            mainPlayPauseButton.setImageResource(R.drawable.icon_player_stop);
        } else {
            mainPlayPauseButton.setImageResource(R.drawable.icon_player_play);
        }
        updateBottomPlayIcon(currentIsStart);
    }

    private void updateBottomPlayIcon(Boolean isPlaying) {
        if (isPlaying) {
            bottomPlayPauseButton.setImageResource(R.drawable.icon_player_bottom_pause_btn);
        } else {
            bottomPlayPauseButton.setImageResource(R.drawable.icon_player_bottom_play_btn);
        }
    }

    @Override
    protected View onCreateCoverView(Context context) {
        // Inflated without a parent. Views are bound straight away, and updateSubtitleView then
        // applies any subtitle state set before inflation.
        contentView = LayoutInflater.from(context).inflate(R.layout.pumpkin_video_view_new_player_layout, null);
        initView(contentView);
        updateSubtitleView();
        return contentView;
    }

    /**
     * Returns true when the series grid reports the current episode as the last one; in that case
     * the next button is hidden, otherwise it is shown.
     */
    private boolean updateNextButtonState() {
        // 更新下一集按钮显示状态
        if (changeSeriesWindowNew.getSeriesGridView().isLastSeries()) {
            nextButton.setVisibility(View.GONE);
            return true;
        } else {
            nextButton.setVisibility(View.VISIBLE);
            return false;
        }
    }


    /**
     * Refreshes both status bar clocks. It runs on bind and from the receiver on each minute tick,
     * time change or timezone change.
     */
    private void updateClock() {
        statusBarView.setTimeClockUpdate();
        lockStatusBarView.setTimeClockUpdate();
    }

    /**
     * Saves only in state 6. The seek bar percentage is turned into a position: duration 200000
     * with progress 40 gives 80000. That position is stored with the movie id so restoreProgress
     * can show it after the cover is attached again.
     */
    private void saveProgressBeforeInfo(int progress) {
        if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 6) {
            String movieId = coverContext.getMovieId();
            if (TextUtils.isEmpty(movieId)) {
                // 保存进度时播放ID可能为空，在这里结束
                return;
            }
            int currPosition = getPlayerStateGetter().getDuration() * progress / 100;
            coverContext.getCoverControlData().setBeforeInfo(new PlaySaveInfo(movieId, currPosition, progress));
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, @Nullable Bundle bundle) {
        // 接收Receiver事件
    }

    @Override
    public void onTimerUpdate(int currPosition, int duration, int bufferPercentage) {
        // Skipped while the user is dragging and in state 6, so neither a dragged position nor a
        // restored position is overwritten by ticks.
        if (isProgressUpdating) {
            if (getPlayerStateGetter().getState() == 6) {
                return;
            }
            // The result is an integer percentage: position 30000 of duration 120000 gives 25. A
            // zero duration divides by 1 instead, which avoids an ArithmeticException.
            int progress = currPosition * 100 / (duration == 0 ? 1 : duration);//当前进度百分比
            if (progress >= 0) {
                seekView.setProgress(progress);
            }
            if (bottomProgressBar != null) {
                bottomProgressBar.setProgress(progress);
            }
            updateTimeText(currPosition, duration);
        }
    }

    private void updateTimeText(long currPosition, long duration) {
        // In state 6 the current-position label is left alone so the restored value stays. The
        // total time is always refreshed.
        if (getPlayerStateGetter().getState() != 6) {
            currentPositionView.setText(PumpkinVideoViewUtils.stringForTime(currPosition));
        }
        totalTimeView.setText(PumpkinVideoViewUtils.stringForTime(duration));
    }


    /**
     * 滚动拖动视频播放页亮度
     *
     * @param percent
     */
    @Override
    public void onBrightnessChangeForScroll(float percent) {
        // The value is scaled by 100 for the view, so 0.35 shows as 35.
        brightnessView.setProgress(percent * 100);
    }

    /**
     * 逐帧滑动调节进度条<br></br>
     */
    @Override
    public void onProgressChangeForScroll(final int seekPosition, final int duration) {
        // Only updates the labels, the seek bar and the drag overlay; no seek is requested here.
        // The overlay is styled by isSupportThumb, and the listener is asked to fill the overlay's
        // preview image for this position.
        final long position = seekPosition;
        final String time = PumpkinVideoViewUtils.stringForTime(position);
        currentPositionView.setText(time);
        seekView.setProgress(seekPosition, duration);
        dragProgressView.setProgress(position, duration);
        dragProgressView.setDragProgressStyle(isSupportThumb);
        dragProgressView.show();

        if (onStateCoverListener != null && dragProgressView.getPreviewImageView() != null) {
            onStateCoverListener.progressShowDialog(dragProgressView.getPreviewImageView(), position);
        }
    }

    /**
     * 结束触发逐帧滑动调节进度条<br></br>
     */
    @Override
    public void onSeekToForHorizontalScrollEnd(final int seekPosition, boolean fastForward) {
        // Only hides the overlay and logs the direction. isProgressUpdating stays false until the
        // seek-complete or prepared event sets it again. The direction log runs only when
        // actionLog is set, even though it is written through VCLogGlobal.
        dragProgressView.hide();
        if (actionLog != null) {
            if (fastForward) {
                VCLogGlobal.getInstance().setActionLog("B0010");
            } else {
                VCLogGlobal.getInstance().setActionLog("B009");
            }
        }
    }

    /**
     * 开始触发逐帧滑动调节进度条<br></br>
     */
    @Override
    public void onSeekToForHorizontalScrollStart(int seekPosition) {
        // Stops timer ticks from moving the bar and the labels while the user scrubs.
        isProgressUpdating = false;
    }

    /**
     * 开始向下滑动调节音量<br></br>
     */
    @Override
    public void onVolumeChangeForScrollStart(final int volumePercent) {
        // The volume action is logged when scrolling starts, whereas brightness is logged when it
        // ends.
        volumeView.setVisibility(View.VISIBLE);
        VCLogGlobal.getInstance().setActionLog("B002");
    }

    /**
     * 滑动调节音量结束<br></br>
     */
    @Override
    public void onVolumeChangeForScrollEnd() {
        // Hides the volume indicator when scrolling ends; no log is written here.
        volumeView.setVisibility(View.GONE);

    }

    /**
     * 滑动调节音量<br></br>
     */
    @Override
    public void onVolumeChangeForScroll(final float percent) {
        // The value is scaled by 100 for the view, so 0.6 shows as 60.
        volumeView.setProgress(percent * 100);
    }

    /**
     * 开始逐帧滑动调节亮度<br></br>
     */
    @Override
    public void onBrightnessChangeForScrollStart(float percent) {
        PkLog.d("nihao", "---可见--->");
        // Only makes the brightness indicator visible; its level arrives later through
        // onBrightnessChangeForScroll.
        brightnessView.setVisibility(View.VISIBLE);
    }

    /**
     * 逐帧滑动调节亮度结束<br></br>
     */
    @Override
    public void onBrightnessChangeForScrollEnd() {
        PkLog.d("nihao", "---不可见--->");
        // Hides the indicator and writes the brightness log once per gesture, at its end.
        brightnessView.setVisibility(View.GONE);
        VCLogGlobal.getInstance().setActionLog("B001");

    }

    /**
     * Turns a percentage back into a time. Progress 100 with duration 90000 shows the full 90000.
     * Nothing happens when there is no state getter.
     */
    private void setProgressUi(int progress) {
        if (getPlayerStateGetter() != null) {
            seekView.setProgress(progress);
            if (bottomProgressBar != null) {
                bottomProgressBar.setProgress(progress);
            }
            String timeStr = PumpkinVideoViewUtils.stringForTime(progress * getPlayerStateGetter().getDuration() / 100);
            previewTimeView.setText(timeStr);
            currentPositionView.setText(timeStr);
        }
    }


    private void restoreProgress() {
        PlaySaveInfo saveInfo = coverContext.getCoverControlData().getBeforeInfo();
        PlayerStateGetter getter = getPlayerStateGetter();
        if (getter == null || getter.getState() != 6) {
            // 当前未处于播放完成的状态，这里不进行进度恢复操作
            return;
        }
        // Saved progress is used only if it belongs to the current movie. Otherwise, for example
        // after a different title has completed, the bar is shown full at 100.
        if (saveInfo != null && TextUtils.equals(saveInfo.getBeforeMovieId(), coverContext.getMovieId())) {
            setProgressUi(saveInfo.getCurrentProgress());
        } else {
            setProgressUi(100);
        }
    }


    @Override
    public void onPlayerEvent(int eventCode, @Nullable Bundle bundle) {
        super.onPlayerEvent(eventCode, bundle);
        // Events are matched by numeric code. The log tags give the meaning, for example -99018
        // for prepared and -99016 for completion.
        switch (eventCode) {
            case -99018:
                // On prepare, the definition label is refreshed, timer updates are turned back on,
                // the spinner and the loading layout are hidden, and the next button is checked
                // again for the new episode.
                setDefinition();
                isProgressUpdating = true;
                PkLog.d(TAG, "PLAYER_EVENT_ON_PREPARED");
                PkLog.d(TAG, "islast    ：     " + changeSeriesWindowNew.getSeriesGridView().isLastSeries());
                controlLoadingAndPlayUI(false);
                updatePlayIcon(true);
                loadingLayout.setVisibility(View.GONE);
                updateNextButtonState();
                break;
            case -99006:
                PkLog.d(TAG, "PLAYER_EVENT_ON_RESUME");
                // mPlayState is 0 after a resume, 1 after a pause, and 2 while loading (set in
                // controlLoadingAndPlayUI).
                mPlayState = 0;
                updatePlayIcon(true);
                break;
            case -99005:
                PkLog.d(TAG, "PLAYER_EVENT_ON_PAUSE");
                mPlayState = 1;
                updatePlayIcon(false);
                break;
            case -99014:
                PkLog.d(TAG, "PLAYER_EVENT_ON_SEEK_COMPLETE");
                // Ends the freeze started by a drag or a horizontal scrub, so timer ticks move the
                // bar again.
                isProgressUpdating = true;
                break;
            case -99015: // 首帧画面显示
                PkLog.d(TAG, "PLAYER_EVENT_ON_VIDEO_RENDER_START");
                break;
            case -99010: // 视频缓冲
                PkLog.d(TAG, "PLAYER_EVENT_ON_BUFFERING_START");
                controlLoadingAndPlayUI(true);
                if (getPlayerStateGetter() != null) {
                    // Buffering shows the spinner and records where it started. The spinner is
                    // hidden again by the buffering-end event.
                    bufferingStartPosition = getPlayerStateGetter().getCurrentPosition();
                }
                break;
            case -99011: // 缓冲结束
                PkLog.d(TAG, "PLAYER_EVENT_ON_BUFFERING_END");
                controlLoadingAndPlayUI(false);
                bufferingStartPosition = 0;
                break;
            case -99050:
                // This event also shows the spinner. It stays up until a prepare or buffering-end
                // event hides it.
                controlLoadingAndPlayUI(true);
                break;
            case -99016: // 播放完成
                playComplete();
                break;
            case -99055:
                Bundle extra = bundle;
                if (extra != null) {
                    // Only the player SDK's InfoCode.BufferedPosition is handled. Its long payload
                    // is drawn as the seek bar's secondary progress against the current duration;
                    // other info codes are ignored.
                    int infoCode = extra.getInt("int_data");
                    if (infoCode == InfoCode.BufferedPosition.getValue()) {
                        long bufferedPosition = extra.getLong("long_data");
                        seekView.setSecondProgress((int) bufferedPosition, getPlayerStateGetter().getDuration());
                    }
                }
                break;
        }
    }

    /**
     * A series moves on to the next episode as an automatic play. A single title shows a toast and
     * reports playNextSeriesFail.
     */
    public void playComplete() {
        if (PlayerManager.Companion.get().isSeries()) {
            playNextSeries(true);
        } else {
            ToastUtilKt.showToast("播放完毕");
            if (null != onStateCoverListener) {
                onStateCoverListener.playNextSeriesFail();
            }
        }

    }

    /**
     * 播放时是否是hdr或者4k清楚度
     *
     * @return
     */
    public boolean isHdrOr4K() {
        // Reads the resolution tag left by setDefinition or by a clarity change. A missing or
        // non-string tag returns false.
        if (null != definitionView && null != definitionView.getTag() && definitionView.getTag() instanceof String) {
            String tag = definitionView.getTag().toString();
            return tag.equals(Constants.HDR) || tag.equals(Constants.HDR4K) || tag.equals(Constants.PURE_4K);
        }
        return false;
    }

    @Override
    public void onErrorEvent(int eventCode, @Nullable Bundle bundle) {
        PkLog.d("ali_debug_play", "cover  onerror：" + eventCode);
    }

    @Override
    public void onHideUiActionRun() {
        // clickScreen toggles, so it is called only when something is showing. This makes the
        // method a pure hide; on hidden controls clickScreen would show them instead.
        if (!topControlLayout.isShowing() && !lockScreenLayout.isShowing()) {
            return;
        }
        clickScreen();
    }

    @Override
    public void onActionShowFixedAd() {
        // A fixed ad does nothing while locked. Otherwise it hides the controls, but only if the
        // bottom bar is showing.
        if (isLocked) {
            return;
        }
        if (bottomControlLayout.isShowing()) {
            dismissControlerView();
        }
    }

    @Override
    public void onReceiverBind() {
        // Adds the network observer on every bind; onReceiverUnBind removes it. Both progress bars
        // are reset to zero before the current state is applied again.
        PumpkinNetObserved.getInstance().addNetObserver(this);
        super.onReceiverBind();
        if (seekView != null) {
            seekView.setProgress(0);
        }
        // The spinner is stopped only when the shared control data does not report loading.
        // Otherwise it is started a few steps below.
        if (!coverContext.getCoverControlData().isLoading()) {
            controlLoadingAndPlayUI(false);
        }

        if (bottomProgressBar != null) {
            bottomProgressBar.setProgress(0);
        }
        updateClock();
        setupClarityWindow();
        if (SinglePlayerLibrary.get().getState() == 3) {
            // 如果当前数据源已经播放，则去设置播放按钮为播放中状态
            updatePlayIcon(true);
        }
        setDefinition();
        updateBottomPlayIcon(SinglePlayerLibrary.get().isPlaying());
        //当前处于加载状态
        isLoading = coverContext.getCoverControlData().isLoading();
        // The loading flag is read from the shared control data, so a bind in the middle of a load
        // keeps showing the spinner.
        if (isLoading) {
            centerNetLoadingView.startLoading();
        }
        // The bind ends with the controls hidden.
        dismissControlerView();
    }

    @Override
    public void onReceiverUnBind() {
        PumpkinNetObserved.getInstance().removeNetObserver(this);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setTextContentNoCache(title);
        }
    }

    /**
     * 设置播放速度文案
     */
    public void setPlaySpeedText(String msg) {
        // Sets the speed button label from the popup, from resetSpeedView, or from the host.
        speedView.setText(msg);
    }

    public void setDefinition() {
        // Nothing changes if there is no play info yet, so the label keeps its previous text and
        // tag.
        if (PlayerManager.Companion.get().getPlayInfo() != null && PlayerManager.Companion.get().getPlayInfo().getCurrentPlayInfo() != null) {
            definitionView.setTextContentByCache(PlayerManager.Companion.get().getPlayInfo().getCurrentPlayInfo().getMedia_name());
            definitionView.setTag(PlayerManager.Companion.get().getPlayInfo().getCurrentPlayInfo().getMedia_resolution());
        }
    }

    public void jumpToPosition(int position) {
        // Positions below 500 are raised to 500: 0 seeks to 500, while 12000 is used as is. The
        // seek bar release applies the same floor.
        if (position < 500) {
            position = 500;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("int_data", position);
        requestSeek(bundle);
    }

    public boolean isLockScreen() {
        return isLocked;
    }

    /**
     * Starts as true; only onLongPress reads it.
     */
    private boolean isLongPressEnabled = true; // 是否支持长按


    @Override
    public void netChange(boolean available) {
        PkLog.d(TAG, "netChange     available:" + available);
        // Refreshes the label from the observer's current type whether the network became
        // available or not.
        this.updateNetworkState(PumpkinNetObserved.getInstance().getNowNetType());
    }

    @Override
    public void nowNetIsMobile() {
        PkLog.d(TAG, "nowNetIsMobile");
        this.updateNetworkState("0");
    }

    @Override
    public void nowNetIsWifi() {
        PkLog.d(TAG, "nowNetIsWifi  player_state：" + getPlayerStateGetter().getState());
        this.updateNetworkState("1");
        // Automatic resume on wifi needs the cover's view to have window focus, or no view at all,
        // and the player to be in state 4.
        View view = getView();
        if (view != null && !view.hasWindowFocus()) {
            return;
        }
        if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 4) {
            requestResume(null);
        }
    }

    public void playNextSeries(boolean isAutoPlay) {
        //在有网络或下一集已缓存时可以播放
        if (PumpkinNetObserved.getInstance().netWorkIsAvailable() || changeSeriesWindowNew.getSeriesGridView().nextIsCache()) {
            if (onStateCoverListener != null) {
                onStateCoverListener.playNextSeriesOk(isAutoPlay);
            }
            // playNextSeriesOk is sent before next() is tried. The listener therefore receives it
            // even when the grid then reports the end of the season or bad data.
            int nextOk = changeSeriesWindowNew.getSeriesGridView().next();
            PkLog.d("nihao", "nextOk = " + nextOk);
            if (nextOk == 0) {//正常播放下一个
                updateNextButtonState();
            } else if (nextOk == 2) {//这一季播放完了自动播放下一季
                int seasonId = changeSeriesWindowNew.getSeriesGridView().getSeasonId();
                // A positive result is passed on as the season to play. Zero or less means there
                // is no next season and playNextSeriesFail is sent.
                int isHaveNextSeason = ChooseSeriesMenuDataUtils.getInstance().getIsHaveNextSeason(seasonId);
                if (isHaveNextSeason > 0) {
                    if (onStateCoverListener != null) {
                        onStateCoverListener.playNextSeason(isHaveNextSeason);
                    }
                } else {//没有下一季可以播放
                    if (onStateCoverListener != null) {
                        onStateCoverListener.playNextSeriesFail();
                    }
                }

            } else {//数据错误
                if (onStateCoverListener != null) {
                    onStateCoverListener.onSeriesDataError();
                }
            }
        } else {
            // With no network and no cached next episode, the grid is left untouched and only the
            // listener is told.
            if (onStateCoverListener != null) {
                onStateCoverListener.onSeriesChangedNoCacheNoNetwork();
            }
        }
    }


    @Override
    public void onClick(View v) {
        //防止暴力点击
        long currentTime = SystemClock.elapsedRealtime();
        // Example: with clicks at 5000 and 5600 ms, the second is dropped; a click at 6000 is
        // accepted because 6000 minus 5000 is not below 1000.
        if (currentTime - lastClickTime < CLICK_INTERVAL_MS) {
            return;
        }
        lastClickTime = currentTime;

        // Views are told apart by id in one if-chain. Every branch runs only after the shared
        // cooldown check above.
        if (v.getId() == R.id.back) { // 退出播放器,关闭
            VCLogGlobal.getInstance().setActionLog("B0|X25");
            if (onStateCoverListener != null) {
                onStateCoverListener.finish(0);
            }
        } else if (v.getId() == R.id.tv_definition) { // 切换视频清晰度
            if (null != actionLog) {
                actionLog.clickChangeChipRateBtn();
            }
            // The clarity window opens first and then the controls are hidden, so the popup is
            // left on screen alone.
            clarityPopWindow.show(v);
            dismissControlerView();
        } else if (v.getId() == R.id.tv_drama) {
            changeSeriesWindowNew.show(v);
            dismissControlerView();
            VCLogGlobal.getInstance().setActionLog("B89");
        } else if (v.getId() == R.id.tv_next) { // 点击下一剧集
            if (null != actionLog) {
                actionLog.clickNextSeriesBtn();
            }
            // 停止播放日志
            PlayerLogCreater.INSTANCE.stopPlayLogNumber4();

            playNextSeries(false);

            dismissControlerView();
        } else if (v.getId() == R.id.tv_speed) {
            // 点击了调整播放速度
            VCLogGlobal.getInstance().setActionLog("B70");
            showPlaySpeedPopup();
            if (null != onStateCoverListener) {
                onStateCoverListener.playSpeed();
            }
            dismissControlerView();
        } else if (v.getId() == R.id.cover_main_play_or_pause || v.getId() == R.id.horizontal_state_cover_control_bottom_play_or_pause_btn) {
            // State 4 resumes and state 3 pauses, each logged through actionLog first. State 6
            // replays the data source. Any other state ignores the tap.
            if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 4) {
                if (null != actionLog) {
                    actionLog.doubleClickPlay();
                }
                togglePlayState();

            } else if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 3) {
                if (null != actionLog) {
                    actionLog.doubleClickPause();
                }
                togglePlayState();

            } else if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 6) {
                SinglePlayerLibrary.get().replayDataSource();
            }
        } else if (v.getId() == R.id.tv_lock) { // 进入锁屏
            if (null != actionLog) {
                // actionLog receives the lock state before the change: false when locking and true
                // when unlocking.
                actionLog.clickVideoViewLockScreenBtn(isLocked);
            }
            // isLocked is set before dismissControlerView, so clickScreen hides the bars and
            // leaves them hidden. cancelHideUi then clears any pending auto-hide.
            isLocked = true;
            dismissControlerView();
            cancelHideUi();
            if (lockEventListener != null) {
                lockEventListener.onLockEvent(true);
            }
        } else if (v.getId() == R.id.ll_locak_srceen) { // 退出锁屏
            if (null != actionLog) {
                actionLog.clickVideoViewLockScreenBtn(isLocked);
            }
            // showControls sees isLocked as false, brings the bars back, hides the unlock overlay
            // and schedules the auto-hide.
            isLocked = false;
            hideBottomProgress(false);
            showControls();
            if (lockEventListener != null) {
                lockEventListener.onLockEvent(false);
            }
        } else if (v.getId() == R.id.tv_subtitle) { // 选择字幕
            if (onStateCoverListener != null) {
                onStateCoverListener.clickSubtitle();
            }
            dismissControlerView();
        }
    }

    /**
     * Removes the battery and clock receiver that setActivity registered.
     */
    public void onDestroy() {
        unRegister();
    }

    public void setOnStateCoverListener(OnStateCoverListener onStateCoverListener) {
        this.onStateCoverListener = onStateCoverListener;
    }

    public void setOnLockEvent(OnLockEvent onLockEvent) {
        lockEventListener = onLockEvent;
    }

    public void setSupportThumb(boolean supportThumb) {
        isSupportThumb = supportThumb;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }


    /**
     * 设置视频的多选集剧集数据源相关信息
     *
     * @param nowSeasonId
     * @param list
     */
    public void setSeriesData(int nowSeasonId, List<PumpkinSeries> list) {
        // Grid data is loaded only when the list is non-empty and the season id is non-zero. The
        // third argument is passed as -1.
        if (changeSeriesWindowNew == null)
            return;
        if (list.size() > 0 && nowSeasonId != 0) {
            changeSeriesWindowNew.setGridViewForData(nowSeasonId, list, -1);
        }

    }

    /**
     * 设置多季剧集数据源
     *
     * @param movieSeasonList
     * @param nowSeasonId
     * @param isSeriesMode
     */
    public void setSeriesMode(List<MovieSeasonList> movieSeasonList, int nowSeasonId,
                              boolean isSeriesMode,
                              List<PumpkinSeries> pumpkinSeriesList, int defaultSeriesId) {
        PkLog.d("nihao", "---pumpkin view setSeriesMode  nowSeasonId--->" + nowSeasonId + "---defaultSelect--->" + defaultSeriesId);
        // In series mode the season data is loaded, then the drama and next buttons are shown or
        // hidden according to the episode list and the network. Outside series mode both buttons
        // are hidden.
        if (isSeriesMode) {
            // 剧集数据源
            if (changeSeriesWindowNew != null) {
                if (movieSeasonList.size() > 0 && nowSeasonId != 0) {
                    changeSeriesWindowNew.setSeasonData(movieSeasonList, nowSeasonId, pumpkinSeriesList, defaultSeriesId);
                }
            }
            if (pumpkinSeriesList != null && pumpkinSeriesList.size() != 0) {
                // 显示剧集选择按钮
                dramaButton.setVisibility(View.VISIBLE);
                updateNextButtonState();
            }
            // 剧集列表为空，隐藏下一集、剧集选择按钮
            else {
                nextButton.setVisibility(View.GONE);
                dramaButton.setVisibility(View.GONE);
            }
            //无网络且下一集没有缓存时隐藏下一集按钮
            if (!PumpkinNetObserved.getInstance().netWorkIsAvailable() && !changeSeriesWindowNew.getSeriesGridView().nextIsCache()) {
                nextButton.setVisibility(View.GONE);
            }
        } else {
            // 不是剧集数据源，隐藏下一集、剧集选择按钮
            nextButton.setVisibility(View.GONE);
            dramaButton.setVisibility(View.GONE);
        }
    }


    /**
     * Handles battery and clock broadcasts for both status bars. When the extras are missing,
     * level defaults to 0 and scale to 100.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case Intent.ACTION_BATTERY_CHANGED:
                    int level = intent.getIntExtra("level", 0);
                    int scale = intent.getIntExtra("scale", 100);
                    statusBarView.setPowerInfo(level, scale);
                    lockStatusBarView.setPowerInfo(level, scale);
                    break;
                case Intent.ACTION_POWER_CONNECTED:
                    statusBarView.setPowerInfoConnected();
                    lockStatusBarView.setPowerInfoConnected();
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    statusBarView.setPowerInfoDisconnected();
                    lockStatusBarView.setPowerInfoDisconnected();
                    break;
                // TIME_TICK is delivered once a minute, and only to receivers registered at
                // runtime, as register does.
                case Intent.ACTION_TIME_TICK:
                case Intent.ACTION_TIMEZONE_CHANGED:
                case Intent.ACTION_TIME_CHANGED:
                    updateClock();
                    break;

            }
        }
    };

    /**
     * Each call registers the receiver again. onDestroy unregisters it.
     */
    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
        register();
    }

    /**
     * True while the full loading layout shown by showLoadingView is visible. clickScreen also
     * ignores taps in that case.
     */
    public boolean isLoadingViewShowing() {
        return loadingLayout.getVisibility() == View.VISIBLE;
    }

    private void register() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        mIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        mIntentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        mIntentFilter.addAction(Intent.ACTION_TIME_TICK);
        mIntentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        mIntentFilter.addAction(Intent.ACTION_TIME_CHANGED);

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the last battery
        // state at once and the bars show a level without waiting for a change.
        activity.registerReceiver(batteryReceiver, mIntentFilter);
    }

    private void unRegister() {
        // The catch covers unregistering a receiver that is not registered. It also covers a null
        // activity when setActivity was never called.
        try {
            activity.unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The user's chosen speed. Long-press end and clarity switches apply it to the player again.
     */
    private float playSpeed = 1.0f;    //默认倍速

    /**
     * Only acts after initView has bound speedView. It resets the label, the stored speed and the
     * popup's selection, but does not call setSpeed on the player.
     */
    public void resetSpeedView() {
        if (speedView != null) {
            if (getContext() != null) {
                setPlaySpeedText(normalSpeedText);
            }
            playSpeed = 1.0f;
            if (playSpeedWindow != null) {
                playSpeedWindow.reset();
            }
        }
    }

    /**
     * Returns the cover to its defaults for new content. subtitleUrl is cleared after
     * setSubTitleStatus has already redrawn, so the button keeps its last label until a new source
     * is set.
     */
    public void reset() {
        resetSpeedView();
        hideDramaButton();
        setSubTitleStatus(false);
        subtitleUrl = null;
    }

    /**
     * Binds the views and points the clickable ones at this class's onClick, attaches the seek bar
     * touch listener and builds the series window. getContext() is cast to Activity, so the cover
     * must be created with an Activity context.
     */
    private void initView(View contentView) {
        isInitView = true;

        currentPositionView = contentView.findViewById(R.id.player_bottom_current_position);
        bottomControlLayout = contentView.findViewById(R.id.layout_bottom);
        otherControlView = contentView.findViewById(R.id.viewOtherControl);
        topControlLayout = contentView.findViewById(R.id.layout_top);
        centerLayout = contentView.findViewById(R.id.cover_new_player_center_layout);
        seekView = contentView.findViewById(R.id.bottom_seek_progress);
        mainPlayPauseButton = contentView.findViewById(R.id.cover_main_play_or_pause);
        bottomPlayPauseButton = contentView.findViewById(R.id.horizontal_state_cover_control_bottom_play_or_pause_btn);
        nextButton = contentView.findViewById(R.id.tv_next);
        totalTimeView = contentView.findViewById(R.id.total);
        speedView = contentView.findViewById(R.id.tv_speed);
        subtitleTextView = contentView.findViewById(R.id.tv_subtitle);
        definitionView = contentView.findViewById(R.id.tv_definition);
        bottomProgressBar = contentView.findViewById(R.id.bottom_progress);
        backButton = contentView.findViewById(R.id.back);
        titleView = contentView.findViewById(R.id.title);
        currentTimeView = contentView.findViewById(R.id.video_current_time);
        batteryTextView = contentView.findViewById(R.id.battery_text);
        lockButton = contentView.findViewById(R.id.tv_lock);
        lockScreenLayout = contentView.findViewById(R.id.ll_locak_srceen);
        centerNetLoadingView = contentView.findViewById(R.id.cover_main_player_loading);
        centerNetLoadingView.setTextColor(Color.parseColor("#efefef"));
        playSpeedRemindView = contentView.findViewById(R.id.tv_play_speed_remind);


        dramaButton = contentView.findViewById(R.id.tv_drama);


        loadingLayout = contentView.findViewById(R.id.layout_loading);
        loadingLeftButton = loadingLayout.findViewById(R.id.loading_rl_left_button);
        internetSpeedView = loadingLayout.findViewById(R.id.loading_internetspeed_tv);
        netStateView = contentView.findViewById(R.id.tv_net_state);
        statusBarView = contentView.findViewById(R.id.psbv_status);
        lockStatusBarView = contentView.findViewById(R.id.psbv_status_lock);
        dragProgressView = contentView.findViewById(R.id.fpv_drag_progress);
        subtitleHintView = contentView.findViewById(R.id.tvChooseSubtitleHint);

        brightnessView = contentView.findViewById(R.id.movie_brightness_seekbar);
        brightnessView.setVolume(false);

        volumeView = contentView.findViewById(R.id.movie_volume_seekbar);
        volumeView.setVolume(true);

        backButton.setOnClickListener(this);
        lockScreenLayout.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        dramaButton.setOnClickListener(this);
        loadingLeftButton.setOnClickListener(this);
        mainPlayPauseButton.setOnClickListener(this);

        bottomPlayPauseButton.setOnClickListener(this);

        definitionView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        speedView.setOnClickListener(this);
        subtitleTextView.setOnClickListener(this);

        // Shows the current network type right after binding, before any observer callback
        // arrives.
        updateNetworkState(PumpkinNetObserved.getInstance().getNowNetType());

        previewTimeView = contentView.findViewById(R.id.tv_curr_time);
        // The seek bar also writes into previewTimeView, the same label the touch callbacks set.
        seekView.addViewDataSecond(previewTimeView);
        seekView.addTouchChangeListener(new BelrafenPreviewSeekViewChangeListener() {
            @Override
            public void onTouchStart(@Nullable BelrafenPreviewVideoSeekView seekView) {
                // Stops timer updates and the auto-hide, then records the start position as
                // percent times duration divided by 100. For example, 30 of 200000 gives 60000.
                isProgressUpdating = false;
                seekStartPosition2 = seekView.getProgress() * getPlayerStateGetter().getDuration() / 100;
                cancelHideUi();
            }

            @Override
            public void onTouchStartForLog(@Nullable BelrafenPreviewVideoSeekView seekView) {
            }

            @Override
            public void onTouchMove(@NonNull BelrafenPreviewVideoSeekView seekView, int progress, boolean isClickProgress) {
                // The 0L and 100L make this long arithmetic, so progress times duration cannot
                // overflow int here. With no getter the time is computed from zero.
                String timeStr = PumpkinVideoViewUtils.stringForTime(progress * (getPlayerStateGetter() != null ? getPlayerStateGetter().getDuration() : 0L) / 100L);
                previewTimeView.setText(timeStr);
                currentPositionView.setText(timeStr);
            }

            @Override
            public void onTouchEnd(@NonNull BelrafenPreviewVideoSeekView seekView) {
                hideUiWithDelay();
                int currPosition = 0;

                if (getPlayerStateGetter() != null) {
                    // This uses int arithmetic, unlike onTouchMove. Progress 50 of duration 120000
                    // gives 60000. A release at or before the start position is logged as a
                    // backward seek.
                    currPosition = seekView.getProgress() * getPlayerStateGetter().getDuration() / 100;
                }

                if (actionLog != null)
                    if (currPosition > seekStartPosition2) {
                        actionLog.happenSeekGoIn();
                    } else {
                        actionLog.happenSeekGoBack();
                    }
                PkLog.d("nihao_zmq", "time ：" + currPosition);
                // Uses the same 500 floor as jumpToPosition, so dragging to 0 seeks to 500.
                if (currPosition < 500) {
                    currPosition = 500;
                }
                Bundle bundle7 = new Bundle();
                bundle7.putInt("int_data", currPosition);
                requestSeek(bundle7);

                // Saves the percentage for restoreProgress. It only takes effect when the player
                // is in state 6.
                saveProgressBeforeInfo(seekView.getProgress());
            }

            @Override
            public void onTouchEndFormUser(@NonNull BelrafenPreviewVideoSeekView seekView, boolean isClickProgress) {
                // Turns timer updates back on when the user lifts off the seek bar.
                isProgressUpdating = true;
            }
        });
        // Created once for each initView call. setSeriesData, setSeriesMode and the next-episode
        // logic all read its grid.
        changeSeriesWindowNew = new ChangeSeriesWindowNew((Activity) getContext(), false, false);

        changeSeriesWindowNew.setOnClickSeasonListener(new ChangeSeriesWindowNew.OnClickSeasonListener() {
            @Override
            public void onClickSeason(int seasonId) {
                if (onStateCoverListener != null) {
                    onStateCoverListener.clickSeason(seasonId);
                }
            }

            @Override
            public void onItemClick(PumpkinSeries series, PumpkinSeason pumpkinSeason) {
                // A tap on an episode only logs here. The actual switch happens in onSelected.
                if (actionLog != null) {
                    actionLog.changeSeries(series.getsId());
                }
                // 停止播放日志
                PlayerLogCreater.INSTANCE.stopPlayLogNumber4();
            }

            @Override
            public void onSelected(PumpkinSeries series, PumpkinSeason pumpkinSeason) {
                if (onStateCoverListener != null) {
                    // The spinner, the switch and the next-button refresh all happen only when a
                    // listener is set.
                    controlLoadingAndPlayUI(true);
                    onStateCoverListener.onSeriesChanged(series, pumpkinSeason);
                    updateNextButtonState();
                }
            }

            @Override
            public void onSelectNoCacheNoNetwork(PumpkinSeries series, PumpkinSeason pumpkinSeason) {
                if (onStateCoverListener != null) {
                    onStateCoverListener.onSeriesChangedNoCacheNoNetwork();
                }
            }

            @Override
            public void onDataError(PumpkinSeries series, PumpkinSeason pumpkinSeason) {
                if (onStateCoverListener != null) {
                    onStateCoverListener.onSeriesDataError();
                }
            }
        });
    }

    /**
     * Host callbacks through which the cover hands off leaving the player, stream and series
     * switching, subtitle choice and the visibility of its bottom bar.
     */
    public interface OnStateCoverListener {

        void screenShotBtn();

        void bottomIsVisible(boolean isVisible);

        void clickHdr();

        void clickProjectScreenBtn();

        void writeComment();

        void weChatCollect();

        void friendsInfo();

        void weChat();

        void sina();

        void playNextSeriesOk(boolean isAutoPlay);

        void pauseVideo();

        void resumeVideo();

        void progressShowDialog(ImageView iv, long position);

        void playSpeed();

        void onSeriesChanged(PumpkinSeries pickSeries, PumpkinSeason pumpkinSeason);

        void onSeriesDataError();

        void onSeriesChangedNoCacheNoNetwork();

        void finish(int code);

        void chipRateStart(String url, PlayInfo.CurrentPlayInfo currentPlayInfo);

        void playNextSeriesFail();

        void playNextSeason(int nowSeasonId);

        void clickPip(String mediaUrl);

        void clickPreferences(boolean isPreferences);

        void clickJump();

        void clickJumpHall();

        void clickForLogCover(int value, String logName, String type);

        void clickForLogCover(int value, String logName);

        void clickSeason(int seasonId);

        void clickSubtitle();

    }

    /**
     * 0代表隐藏，1代表显示
     *
     * @param view
     * @return
     */
    public int viewIsShow(View view) {
        // Returns 0 for null and for INVISIBLE or GONE, and 1 only for VISIBLE.
        if (null == view) {
            return 0;
        }
        return view.getVisibility() == View.VISIBLE ? 1 : 0;
    }

    /**
     * 设置播放视频页信息，加载界面
     */
    public void showLoadingView() {
        // Hides the controls, shows the full loading layout and starts sampling the network speed
        // for it.
        dismissControlerView();
        contentView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        // Each sampled value is formatted and written into the loading layout's speed label.
        SystemInternetSpeedUtils.getInstance().start(getContext(), new SystemInternetSpeedUtils.InternetSpeedCallBack() {
            @Override
            public void returnSpeedValue(long value) {
                PkLog.d("nihao", "网速：" + AppUtil.FormetFileSize(value));
                internetSpeedView.setText(AppUtil.FormetFileSize(value));
            }

        });
    }


    /**
     * A null source is ignored and the previous source is kept. Otherwise the button is redrawn
     * and, when asked, a hint is shown.
     */
    public void setSubTitleUrl(SubTitleUrl subtitleUrl, boolean isShowTip) {
        if (null == subtitleUrl) {
            return;
        }
        this.subtitleUrl = subtitleUrl;
        updateSubtitleView();

        if (subtitleHintView != null && isShowTip) {
            if (!TextUtils.equals(subtitleUrl.getSubtitle_type(), SubtitleType.SUBTITLE_CLOSE
                    .getType())) {
                String hintFormat = getContext().getString(R.string.is_exchange_subtitle_hint);
                // The position of %s is taken from the untranslated format string. It marks where
                // the translated name will start once the string is formatted.
                final int index = hintFormat.indexOf("%s");
                // The name is translated through a callback, and the hint is shown from inside
                // that callback.
                TranslationExtKt.toTranslateWithSeqFast(subtitleUrl.getSubtitle_name(), true, 0L, new Function2<String, Long, Unit>() {
                    @Override
                    public Unit invoke(String translatedText, Long seq) {
                        SpannableString spannableString = new SpannableString(String.format(hintFormat, translatedText));
                        if (index != -1) {
                            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#396DE5"));
                            // Colours only the inserted name. With a format like "Switched to %s",
                            // index is 12 and "English" spans 12 to 19. When there is no %s, no
                            // span is applied.
                            spannableString.setSpan(fcs, index, index + translatedText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        showSubtitleHint(spannableString);
                        return Unit.INSTANCE;
                    }
                });
            } else {
                // A closed-type source gets the fixed "subtitle closed" hint without any
                // translation.
                showSubtitleHint(getContext().getString(R.string.has_close_subtitle));
            }
        }

    }

    /**
     * Stores the flag and redraws the button, which also shows the current source's label.
     */
    public void setSubTitleStatus(boolean isSelect) {
        isSubtitleShown = isSelect;
        updateSubtitleView();
    }

    public ChangeSeriesWindowNew getChangeSeriesWindowNew() {
        return changeSeriesWindowNew;
    }

    public void showLoading() {
        // The null check means calls made before initView have no effect.
        if (centerNetLoadingView != null) {
            controlLoadingAndPlayUI(true);
        }
    }

    /**
     * Both branches hide the main play button. mPlayState is set only when loading starts.
     */
    public void controlLoadingAndPlayUI(boolean loading) {
        if (loading) {
            mPlayState = 2;
            centerNetLoadingView.startLoading();//显示网络加载UI
            mainPlayPauseButton.setVisibility(View.INVISIBLE);
        } else {
            centerNetLoadingView.stopLoading();//隐藏网络加载UI
            mainPlayPauseButton.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Returns the inflated layout, or null before onCreateCoverView. showPlaySpeedPopup anchors
     * the speed window to it.
     */
    public View getContentView() {
        return contentView;
    }


    /**
     * Told when the user locks or unlocks the screen: true after locking, false after unlocking.
     */
    public interface OnLockEvent {
        void onLockEvent(boolean isLock);
    }
}

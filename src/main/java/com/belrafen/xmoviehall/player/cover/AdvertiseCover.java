/*
 * Player cover that hosts two ad views: a banner with priority 1 and a small corner ad with
 * priority 3, which appears on a repeating countdown. AdManager arbitrates between them, and the
 * lower priority value wins. onCreateCoverView creates the shared list and the manager before
 * bindViews builds the items, so every ViewAd gets a non-null manager. Player events hide or show
 * the banner and pause, resume or restart the countdown, and receiver event 1350001 shows or hides
 * the small ad. Attaching to the window sizes both views from the screen width and orientation,
 * and detaching pauses the countdown.
 */
package com.belrafen.xmoviehall.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrafen.base.player.player.OnTimerUpdateListener;
import com.belrafen.base.player.receiver.BaseCover;
import com.belrafen.xmoviehall.R;
import com.belrafen.xmoviehall.player.NetObserver;
import com.belrafen.xmoviehall.utils.PkLog;
import com.belrafen.xmoviehall.utils.ScreenUtils;
import com.belrafen.xmoviehall.utils.ViewExtKt;
import com.belrafen.xmoviehall.view.home.AdvertiseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class AdvertiseCover extends BaseCover implements OnTimerUpdateListener, View.OnClickListener, NetObserver {
    public AdvertiseView advertise_cover_view;
    private AdvertiseCoverListener advertiseCoverListener;
    View coverView;
    private String clarityFlag;
    private List<AdItem> adList;
    private AdvertiseView smallAdView;
    private AdItem bannerAd;
    private AdManager adManager;
    private CountdownAd countdownAd;
    /**
     * Height-to-width factor for both views. On a 1080 px portrait screen the banner gets width
     * 540 and height (int)(540*0.563)=304, and the small ad gets width (int)291.6=291 and height
     * (int)(291.6*0.563)=164.
     */
    public static final float smallVHRate = 0.563f;

    /**
     * Index 0 is used when not full screen and index 1 in full screen. The same rule applies to
     * the arrays below.
     */
    private static final float[] mainWidthRatios = {0.5f, 0.4f};
    private static final float[] smallWidthRatios = {0.27f, 0.22f};

    private static final int[] gravities = {Gravity.BOTTOM | Gravity.START, Gravity.BOTTOM | Gravity.END};
    /**
     * Converted to pixels once, when the class loads.
     */
    private static final int[] bottomMargins = {ViewExtKt.getDp(45), ViewExtKt.getDp(88)};
    private static final int[] horizontalMargins = {ViewExtKt.getDp(10), ViewExtKt.getDp(22)};

    /**
     * show makes the ad visible unconditionally, while tryShow goes through the AdManager, which
     * may refuse.
     */
    interface AdItem {
        int getPriority();

        boolean isShown();

        void show();

        void hide();

        void tryShow();

        String getAdId();
    }

    static class AdManager {

        public AdManager(List<AdItem> adManagerList) {
            ads = adManagerList;
            // The caller's list itself is sorted into ascending priority. Items added after
            // construction are not re-sorted, and showAd's early break depends on that order, so
            // items must be added lowest value first, as bindViews does (1, then 3).
            Collections.sort(adManagerList, (e1, e2) -> comparePriority(e1, e2));
        }

        private static int comparePriority(AdItem e1, AdItem e2) {
            if (e1.getPriority() == e2.getPriority()) {
                return 0;
            } else if (e1.getPriority() > e2.getPriority()) {
                return 1;
            }
            return -1;
        }

        // Shows the ad unless one with a lower priority value is already shown, then hides the ones ranked after it
        public void showAd(AdItem adManager) {
            // Scans only the items ranked ahead of the target. For example, if the banner (1) is
            // shown, a tryShow for the small ad (3) returns here and the small ad stays hidden.
            for (int i = 0; i < ads.size(); i++) {
                AdItem e1 = ads.get(i);
                if (e1.getPriority() < adManager.getPriority()) {
                    if (e1.isShown()) {
                        return;
                    }
                } else {
                    break;
                }
            }
            adManager.show();
            // Example: if the banner calls tryShow while the small ad is shown, the banner becomes
            // visible and the small ad is hidden.
            for (AdItem e1 : ads) {
                if (e1.getPriority() > adManager.getPriority() && e1.isShown()) {
                    e1.hide();
                }
            }
        }

        private final List<AdItem> ads;
    }

    /**
     * The shown flag reflects only calls to show and hide, not the view's real visibility or
     * direct setVisibility calls.
     */
    static class ViewAd implements AdItem {
        public ViewAd(int priority, AdvertiseView view, String elementId, AdManager adManager) {
            this.priority = priority;
            this.adView = view;
            this.adId = elementId;
            this.manager = adManager;
        }

        @Override
        public int getPriority() {
            return priority;
        }

        @Override
        public boolean isShown() {
            return this.shown;
        }

        @Override
        public void show() {
            adView.setVisibility(View.VISIBLE);
            // Every show asks the view to refresh its ad content.
            adView.tryRefreshAd();
            shown = true;
        }

        @Override
        public void hide() {
            adView.setVisibility(View.GONE);
            shown = false;
        }

        @Override
        public void tryShow() {
            manager.showAd(this);
        }

        @Override
        public String getAdId() {
            return this.adId;
        }

        private final AdManager manager;

        private final int priority;
        boolean shown = false;
        private final AdvertiseView adView;
        private final String adId;
    }

    /**
     * Cycle driven by two CountDownTimers: after the show delay the wrapped ad is offered to the
     * manager, and after the hide delay it is hidden. The show timer starts in the constructor,
     * before the cover is attached.
     */
    static class CountdownAd implements AdItem {
        public CountdownAd(long delayTime, long hideTime, ViewAd element) {
            this.adItem = element;
            initialDelay = delayTime;
            hideDelay = hideTime;
            remainingDelay = delayTime;
            startShowTimer(delayTime);
        }

        private void startHideTimer() {
            if (this.hideTimer != null) {
                this.hideTimer.cancel();
            }
            // Any earlier hide timer is cancelled, so at most one is pending. Its onFinish calls
            // CountdownAd.hide, which hides the wrapped view.
            this.hideTimer = new CountDownTimer(hideDelay, 1000L) {
                @Override
                public void onTick(long l) {
                    
                }

                @Override
                public void onFinish() {
                    hide();
                }
            };
            this.hideTimer.start();
        }

        private void startShowTimer(long delayTime) {
            this.showTimer = new CountDownTimer(delayTime, 1000L) {

                @Override
                public void onTick(long l) {
                    // The count drops by 1000 on each tick, regardless of the millis the timer
                    // passes in. With a delay of 600000, about 600 ticks bring it to zero.
                    remainingDelay -= 1000;
                    if (remainingDelay <= 0) {
                        onDelayElapsed(delayTime);
                    }
                }

                @Override
                public void onFinish() {
                    // restart starts a fresh full-length timer but does not reset remainingDelay.
                    // Ticks counted before a pause therefore still count after resume: paused at
                    // 300000 remaining, the ad appears after about 300 more ticks.
                    restart();
                }
            };
            this.showTimer.start();
        }

        private void resetDelay(long delayTime) {
            remainingDelay = delayTime;
            // Calling onFinish directly runs restart, which cancels the timer that is ticking and
            // starts a new one. This is what repeats the cycle.
            showTimer.onFinish();
        }

        private void onDelayElapsed(long delayTime) {
            show();
            resetDelay(delayTime);
            startHideTimer();
        }

        @Override
        public int getPriority() {
            return this.adItem.getPriority();
        }

        @Override
        public boolean isShown() {
            return this.adItem.isShown();
        }

        @Override
        public void show() {
            // Routed through the manager, so the small ad stays hidden while the banner is shown.
            tryShow();
        }

        @Override
        public void hide() {
            // Cancelling the pending hide timer avoids a second hide after a manual close.
            if (hideTimer != null) {
                hideTimer.cancel();
            }
            this.adItem.hide();
        }

        @Override
        public void tryShow() {
            this.adItem.tryShow();
        }

        @Override
        public String getAdId() {
            return this.adItem.getAdId();
        }

        private final ViewAd adItem;
        CountDownTimer showTimer;
        private CountDownTimer hideTimer;
        private final long initialDelay;
        private final long hideDelay;
        public long remainingDelay;

        public void pause() {
            // Only the show timer stops here. A running hide timer still hides the ad when it
            // finishes.
            showTimer.cancel();
        }

        public void resume() {
            restart();
        }

        public void restart() {
            showTimer.cancel();
            startShowTimer(initialDelay);
        }
    }

    private ViewAd createAd(int priority, AdvertiseView view, final String id) {
        // Reads the adManager field, so it is valid only after onCreateCoverView has assigned it.
        return new ViewAd(priority, view, id, adManager);
    }


    private String logTag = "AdvertiseCover_tag";

    private boolean needPlayStartAd = false;

    public AdvertiseCover(Context context) {
        super(context);
    }


    private void handleOperateStatus(Bundle bundle) {
        // Events without this key leave the small ad as it is.
        if (!bundle.containsKey("operate_view_status")){
            return;
        }
        boolean isShowOpera = bundle.getBoolean("operate_view_status");
        if (isShowOpera) {
            countdownAd.tryShow();
        } else {
            countdownAd.hide();
        }
    }

    private void bindViews(View view) {
        advertise_cover_view = view.findViewById(R.id.advertise_cover_view);
        smallAdView = view.findViewById(R.id.smallAdView);
        // Runs before the items exist, so the countdown null check skips the hide and the delete
        // listeners receive null items. onCoverAttachedToWindow calls setScreenWidthModel again
        // and rebinds them.
        setScreenWidthModel(false);
        bannerAd = createAd(1, advertise_cover_view, UUID.randomUUID().toString());
        adList.add(bannerAd);
        // 10*60*1000 = 600000 ms before showing, then 10*1000 = 10000 ms visible.
        countdownAd = new CountdownAd(10 * 60 * 1000, 10 * 1000, createAd(3, smallAdView, UUID.randomUUID().toString()));
        adList.add(countdownAd);
    }

    private void bindDeleteListener(AdvertiseView advertiseView, final AdItem adItem) {
        advertiseView.setDeleteListener(new AdvertiseView.OnDeleteListener() {
            @Override
            public void onDelete(@NonNull AdvertiseView adView) {
                // For the small ad this is CountdownAd.hide, which also cancels its hide timer.
                adItem.hide();
            }
        });
    }


    @Override
    public void onClick(View view) {
        view.getId();

    }

    @Override
    protected void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        // Landscape is treated as full screen when choosing ratios, gravity and margins.
        final boolean isFullScreen = ScreenUtils.isScreenLandscape(getContext());
        PkLog.d("zmq_debug", "是否是横屏：" + isFullScreen);
        setScreenWidthModel(isFullScreen);
        if (countdownAd != null) {
            countdownAd.resume();
        }
    }

    @Override
    protected void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();
        // No null check here, so this relies on onCreateCoverView having created countdownAd.
        this.countdownAd.pause();
    }


    @Override
    protected View onCreateCoverView(Context context) {
        // The list and manager must exist before bindViews, because createAd passes adManager into
        // each ViewAd.
        adList = new ArrayList<>();
        adManager = new AdManager(adList);
        coverView = LayoutInflater.from(context).inflate(R.layout.advertise_cover_layout, null);
        bindViews(coverView);
        return coverView;
    }

    @Override
    public void onErrorEvent(int eventCode, @Nullable Bundle bundle) {
    }

    @Override
    public void onPlayerEvent(int eventCode, @Nullable Bundle bundle) {
        switch (eventCode) {
            case -99018:
                PkLog.d(logTag, "PLAYER_EVENT_ON_PREPARED");
                break;

            case -99050:
                // -99050 restarts the countdown timer. -99006 and -99004 hide the banner and
                // resume the countdown. -99005 tries to show the banner and pauses the countdown.
                countdownAd.restart();
                break;
            case -99006:
            case -99004:
                bannerAd.hide();
                countdownAd.resume();
                break;
            case -99005:
                // Showing the banner through the manager also hides the small ad if it is visible.
                bannerAd.tryShow();
                countdownAd.pause();
                break;
        }
    }


    public void setAdvertiseCoverListener(AdvertiseCoverListener advertiseCoverListener) {
        this.advertiseCoverListener = advertiseCoverListener;
    }


    public void setClarityFlag(String clarityFlag) {
        this.clarityFlag = clarityFlag;
    }


    @Override
    public void onReceiverBind() {
        super.onReceiverBind();

    }


    public void setNeedPlayStartAd(boolean needPlayStartAd) {
        this.needPlayStartAd = needPlayStartAd;
    }

    public interface AdvertiseCoverListener {

        void playComplete();
    }

    public void setScreenWidthModel(boolean isFullScreen) {
        if (countdownAd != null) {
            // Hides the wrapped view directly rather than through CountdownAd.hide, so a pending
            // hide timer is not cancelled.
            countdownAd.adItem.hide();
        }
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // With isFullScreen true, every value comes from index 1; otherwise each comes from index
        // 0.
        float mainWidth = mainWidthRatios[isFullScreen ? 1 : 0] * screenWidth;
        float smallWidth = smallWidthRatios[isFullScreen ? 1 : 0] * screenWidth;
        int gravity = gravities[isFullScreen ? 1 : 0];
        int bottomMargin = bottomMargins[isFullScreen ? 1 : 0];
        int horizontalMargin = horizontalMargins[isFullScreen ? 1 : 0];
        FrameLayout.LayoutParams mainLayoutParams = (FrameLayout.LayoutParams) advertise_cover_view.getLayoutParams();
        mainLayoutParams.width = (int) mainWidth;
        mainLayoutParams.height = (int) (mainWidth * smallVHRate);
        FrameLayout.LayoutParams smallLayoutParams = (FrameLayout.LayoutParams) smallAdView.getLayoutParams();
        smallLayoutParams.width = (int) smallWidth;
        smallLayoutParams.height = (int) (smallWidth * smallVHRate);
        smallLayoutParams.gravity = gravity;
        // Only one side's margin is set, so the other side keeps whatever value it had from an
        // earlier call.
        if (isFullScreen) {
            smallLayoutParams.setMarginEnd(horizontalMargin);
        } else {
            smallLayoutParams.setMarginStart(horizontalMargin);
        }
        smallLayoutParams.bottomMargin = bottomMargin;
        advertise_cover_view.setLayoutParams(mainLayoutParams);
        smallAdView.setLayoutParams(smallLayoutParams);
        // Rebinding on every call replaces the listeners set during bindViews, which held null
        // items.
        bindDeleteListener(advertise_cover_view, bannerAd);
        bindDeleteListener(smallAdView, countdownAd);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
    }

    @Override
    public int getCoverLayer() {
        return 64;
    }

    @Override
    public void onReceiverEvent(int eventCode, @Nullable Bundle bundle) {
        switch (eventCode) {
            case 1350001:
                handleOperateStatus(bundle);
                break;
        }
    }

    @Override
    public void onTimerUpdate(int currentPosition, int totalDuration, int bufferPercentage) {
        PkLog.d(logTag, "onTimerUpdate： " + currentPosition);
    }

    @Override
    public void netChange(boolean available) {

    }

    @Override
    public void nowNetIsMobile() {

    }

    @Override
    public void nowNetIsWifi() {

    }
}

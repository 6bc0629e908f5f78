/*
 * Decides whether the launch screen shows a configured splash ad and how, then hands control back
 * through a listener. dealSplashAction screens the config and stores the listener and entity. It
 * then shows a cached image with a seconds countdown, shows a video container with an untimed skip
 * label, or moves straight on. The countdown runs on an internal Handler that re-posts itself once
 * a second, and clickJump and finishSplash clear that queue before moving on. A stored key records
 * the last preloaded image URL, so a new image is shown only on a later launch, after it has been
 * preloaded.
 */
package com.belrafen.xmoviehall.utils;

import cn.belrafen.base.util_lib.shared.SharedInstance;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.belrafen.base.util_lib.ServerDateUtils;

import com.bumptech.glide.Glide;
import com.belrafen.xmoviehall.application.PumpkinApplication;
import com.belrafen.xmoviehall.entity.ConfigEntity;

/**
 * 管理 开屏的逻辑
 */

public class SplashManager
{
    private boolean isVideoPlay;
    /**
     * Assigned only after dealSplashAction's early checks pass, so it stays null when the splash
     * is skipped up front, hence the null checks below.
     */
    private SplashActionListener listener;
    private ConfigEntity.SplashEntity splashEntity;

    private final String NONE = "NONE";
    private final String MOVIE = "MOVIE";
    private final String SUBJECT = "SUBJECT";
    private final String URL = "URL";
    private final String MALL = "MALL";
    private final String LAB = "LAB";
    private final String SYSTEM_NOTICE = "SYSTEM_NOTICE";
    private final String RENEWAL_PAGE = "RENEWAL_PAGE";
    private final String MY_POINT = "MY_POINT";
    private final String ACTIVE_PAGE = "ACTIVE_PAGE";


    /**
     * Callbacks the hosting screen implements to draw the splash and continue to the next screen;
     * getAttachContainer must return a non-null view for video splashes, since playVideo calls
     * setVisibility on it.
     */
    public interface SplashActionListener
    {
        // 执行 前进到下一个 activity
        void onGoNextStartAction();

        // 显示广告图片
        void showImageView(String imagePath);

        // 显示倒计时
        void showJumpAndTime(String time);

        // 显示查看详情按钮
        void showLookDetailBtn();

        // 获取 视频 挂载的容器
        ViewGroup getAttachContainer();

        // 音控音量是否开启
        void onVolumeStatusChange(boolean isOpen);
    }


    /**
     * For an IMG splash whose picture URL differs from the one last recorded, starts a Glide
     * preload and records the new URL, so a later dealSplashAction finds it cached and shows it; a
     * null entity, a null type or a non-IMG type does nothing.
     */
    public static void canPreloadImage(ConfigEntity.SplashEntity splashEntity)
    {
        if (splashEntity == null)
        {
            return;
        }

        String splashType = splashEntity.getSplash_type();
        if (splashType == null)
        {
            return;
        }

        if (splashType.equals("IMG"))
        {
            String tempUrl = SharedInstance.getString("SPLASH_IMAGE_URL");
            String url = splashEntity.getSplash_pic();
            if (!tempUrl.equals(url))
            {
                Glide.with(PumpkinApplication.getInstance()).load(url).preload();
                SharedInstance.putString("SPLASH_IMAGE_URL", url);
            }
        }
    }


    public void dealSplashAction(Activity splashActivity, ConfigEntity.SplashEntity splashEntity, SplashActionListener listener)
    {
        // 作个前置处理先 ，如果是 开屏关闭 || 已过结束时间 || 显示时间 <= 0 则直接返回上层
        int showTime = splashEntity.getShow_time();
        long splashEndTime = splashEntity.getEnd_date_time();
        boolean isShowIgnor = splashEntity.getShow_time() <= 0;
        boolean isTimeIgnor = splashEndTime < ServerDateUtils.INSTANCE.getServerTime();

        // Any of closed, expired or a zero or negative duration skips on without storing the
        // listener or entity, so a later clickJump returns early.
        if (!splashEntity.isOpen_status() || isTimeIgnor || isShowIgnor)
        {
            listener.onGoNextStartAction();
            return;
        }

        this.listener = listener;
        this.splashEntity = splashEntity;

        String splashType = splashEntity.getSplash_type();
        if (splashType == null)
        {
            listener.onGoNextStartAction();
        }
        else if (splashType.equals("IMG"))
        {
            String tempUrl = SharedInstance.getString("SPLASH_IMAGE_URL");
            String url = splashEntity.getSplash_pic();
            // Only an image already recorded as preloaded is shown; the countdown starts from
            // showTime, which the check above guarantees is at least 1.
            if (tempUrl.equals(url))
            {
                // 图片已经缓存
                listener.showImageView(tempUrl);
                showJumpInfo(showTime);
            }
            else
            {
                // 图片不在缓存内，立即缓存，本次直接跳过
                Glide.with(PumpkinApplication.getInstance()).load(url).preload();
                SharedInstance.putString("SPLASH_IMAGE_URL", url);
                listener.onGoNextStartAction();
            }
        }
        else if (splashType.equals("VIDEO"))
        {
            String splashPath = splashEntity.getSplash_play_url();
            if (!TextUtils.isEmpty(splashPath))
            {
                // A video has no countdown, because showJumpInfo(0) only shows the plain skip
                // label, so the manager leaves it only through clickJump or finishSplash.
                playVideo(splashPath);
                showJumpInfo(0);
            }
            else
            {
                listener.onGoNextStartAction();
            }
        }
    }

    private void playVideo(String playPath)
    {
        if (listener == null)
        {
            return;
        }

        isVideoPlay = true;

        ViewGroup attachContainer = listener.getAttachContainer();
        attachContainer.setVisibility(View.VISIBLE);

        addVoiceListener();
    }

    public void setOpenVolume(boolean isOpenVolume, boolean isCallListener)
    {
        openVolume = isOpenVolume;

        if (isCallListener && listener != null)
        {
            listener.onVolumeStatusChange(openVolume);
        }
    }

    private boolean openVolume = false;

    /**
     * Needs splashEntity set, which dealSplashAction does before calling it; the detail button is
     * hidden when the link type is empty or NONE.
     */
    private void showJumpInfo(int showTime)
    {
        if (showTime > 0)
        {
            // 发送秒数
            sendJumpWithTime(showTime, false);
        }
        else
        {
            //无限开屏模式
            if (listener != null)
            {
                listener.showJumpAndTime("跳过");
            }
        }

        String linkType = splashEntity.getLink_type();
        if (TextUtils.isEmpty(linkType) || linkType.equals(NONE))
        {
            return;
        }

        // 显示 查看详情按钮
        if (listener != null)
        {
            listener.showLookDetailBtn();
        }
    }

    private void sendJumpWithTime(int showSec, boolean isDelaySec)
    {
        // obtainMessage does not enqueue, so clearing the queue afterwards drops only the previous
        // pending tick and leaves at most one tick queued.
        Message message = handler.obtainMessage(1, showSec, 0);
        handler.removeCallbacksAndMessages(null);

        if (isDelaySec)
        {
            handler.sendMessageDelayed(message, 1000);
        }
        else
        {
            handler.sendMessage(message);
        }
    }

    /**
     * Ticks run on the thread whose Looper was current when this manager was created. With
     * showTime 3 it shows 跳过 3 at once, then 2, 1 and 0 a second apart, and on 0 calls
     * onGoNextStartAction about three seconds after the start.
     */
    private Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(@NonNull Message msg)
        {
            if (msg.what == 1)
            {
                int nextShowTime = msg.arg1;
                if (listener != null)
                {
                    listener.showJumpAndTime("跳过 " + nextShowTime);
                }

                if (nextShowTime <= 0)
                {
                    if (listener != null)
                    {
                        listener.onGoNextStartAction();
                    }

                    return true;
                }

                sendJumpWithTime(nextShowTime - 1, true);
            }

            return true;
        }
    });

    // 执行 跳过 动作，调用 onGoNext
    public void clickJump()
    {
        if (splashEntity == null)
        {
            return;
        }

        String linkType = splashEntity.getLink_type();
        String linkUrl = splashEntity.getLink_url();
        Log.e("TAG", "clickJump: " + linkType);

        // Clearing pending ticks first stops the countdown from calling onGoNextStartAction again
        // after the user has skipped.
        handler.removeCallbacksAndMessages(null);
        if (listener != null)
        {
            listener.onGoNextStartAction();
        }
    }

    public void finishSplash()
    {
        // Unlike clickJump it needs no stored entity, but it still moves on only if a listener was
        // stored.
        handler.removeCallbacksAndMessages(null);
        if (listener != null)
        {
            listener.onGoNextStartAction();
        }
    }

    public void onPause()
    {
        if (isVideoPlay)
        {
            removeVoiceListener();
        }
    }

    public void onResume()
    {
    }

    public void onStop()
    {
        if (isVideoPlay)
        {
            ViewGroup attachContainer = listener.getAttachContainer();
        }

    }

    private void removeVoiceListener()
    {

    }

    private void addVoiceListener()
    {

    }
}

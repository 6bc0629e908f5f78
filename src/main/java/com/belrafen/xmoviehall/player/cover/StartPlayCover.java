/*
 * Shows a start background image over the player and hides or re-shows it as player events arrive.
 * onCreateCoverView inflates the layout and picks the start image by language. onPlayerEvent hides
 * the background on the prepared and resume events and on -99004, and shows it again on -99001.
 * onReceiverBind hides it at once when the shared player reports state 2, 3 or 4. The click
 * handler and the network callbacks do nothing.
 */
package com.belrafen.xmoviehall.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.belrafen.base.player.assist.SinglePlayerLibrary;
import com.belrafen.base.player.player.OnTimerUpdateListener;
import com.belrafen.base.player.receiver.BaseCover;
import com.belrafen.xmoviehall.R;
import com.belrafen.xmoviehall.player.NetObserver;
import com.belrafen.xmoviehall.utils.PkLog;
import com.belrafen.xmoviehall.utils.TranslationManager;

/**
 * 加载中的布局，只显示背景图
 */
public class StartPlayCover extends BaseCover implements OnTimerUpdateListener, View.OnClickListener, NetObserver {

    View rootView;

    private View startPlayBgView;
    /**
     * Log tag used by onTimerUpdate.
     */
    private String logTag = "AdvertiseCover_tag";


    private String clarityFlag;

    public StartPlayCover(Context context) {
        super(context);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    protected View onCreateCoverView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.start_play_cover_layout, null);
        startPlayBgView = rootView.findViewById(R.id.iv_start_play_bg);
        ImageView ivStart = (ImageView) rootView.findViewById(R.id.ivStart);
        // Uses the English start image when TranslationManager reports a non-Chinese language, and
        // the default image otherwise.
        ivStart.setImageResource(TranslationManager.INSTANCE.isZhOther() ? R.drawable.en_play_start_bg : R.drawable.play_start_bg);
        // The listener is attached, but onClick has no case for any view id.
        startPlayBgView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onReceiverEvent(int eventCode, @Nullable Bundle bundle) {

    }

    @Override
    public void onErrorEvent(int eventCode, @Nullable Bundle bundle) {

    }


    @Override
    public void onPlayerEvent(int eventCode, @Nullable Bundle bundle) {
        // startPlayBgView comes from onCreateCoverView; the background is hidden once playback is
        // prepared or resumes, and event -99001 brings it back.
        switch (eventCode) {

            case -99018: // 准备完成
                startPlayBgView.setVisibility(View.GONE);
                break;
            case -99006: // 恢复播放
            case -99004:
                startPlayBgView.setVisibility(View.GONE);
                break;

            case -99001: // 重新显示背景图
                startPlayBgView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // Queries the shared SinglePlayerLibrary player; states 2, 3 and 4 hide the background,
        // and any other state leaves its visibility as it is.
        int state = SinglePlayerLibrary.get().getState();
        if (state == 2 || state == 3 || state == 4) {
            startPlayBgView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();

    }

    @Override
    public void netChange(boolean isConnected) {

    }

    @Override
    public void nowNetIsWifi() { // 当前网络切换到WIFI


    }

    @Override
    public void nowNetIsMobile() { // 当前网络切换到移动网络



    }

    @Override
    public void onTimerUpdate(int current, int duration, int bufferPercentage) {
        // Logs the current position on every timer tick.
        PkLog.d(logTag, "onTimerUpdate：" + " " + current);
    }

    @Override
    public int getCoverLayer() {
        return 64;
    }

    public void setClarityFlag(String clarityFlag) {
        this.clarityFlag = clarityFlag;
    }
}

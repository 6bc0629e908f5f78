/*
 * Thin PopupWindow over a ChipRateAdapter. Data, the current index and the selection listener all
 * pass straight to the adapter, and show pins the window to the right edge at full height.
 */
package com.belrafen.xmoviehall.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belrafen.xmoviehall.entity.PlayInfo;
import com.belrafen.xmoviehall.utils.ViewExtKt;

/**
 * 选择清晰度的窗口：右侧的清晰度列表（ChipRateAdapter），autoDismiss 时显示 3 秒后自动关闭，
 * clickOutsideDismiss 时点击窗口外关闭
 */
public class SelectChipRateWindow extends PopupWindow {

    private final ChipRateAdapter adapter = new ChipRateAdapter();
    private final boolean autoDismiss;
    /**
     * Bound to the main looper so the delayed dismiss runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so removeCallbacks can find and cancel the pending dismiss.
     */
    private final Runnable dismissAction = this::dismiss;

    public SelectChipRateWindow(Activity activity, boolean autoDismiss, boolean clickOutsideDismiss) {
        super(activity);
        this.autoDismiss = autoDismiss;
        adapter.setContext(activity);
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.parseColor("#CC000000"));
        listView.setAdapter(adapter);
        setContentView(listView);
        // 200 dp, converted to pixels by getDp.
        setWidth(ViewExtKt.getDp(200));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(clickOutsideDismiss);
    }

    public void setData(PlayInfo playInfo) {
        adapter.setData(playInfo);
    }

    public void setOnChangeChipRateSelectListener(OnChangeChipRateSelectListener listener) {
        adapter.setOnChangeChipRateSelectListener(listener);
    }

    public void setCurrentUrlIndex(int index) {
        adapter.setCurrentUrlIndex(index);
        // Redraws the list so the new current index is marked.
        adapter.notifyDataSetChanged();
    }

    public void show(View anchor) {
        // A window that is already showing is not shown again, so repeated calls only restart the
        // timer.
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.RIGHT, 0, 0);
        }
        if (autoDismiss) {
            handler.removeCallbacks(dismissAction);
            // Each call restarts the countdown: show at 0 s and again at 2 s closes the window at
            // 5 s.
            handler.postDelayed(dismissAction, 3000);
        }
    }

    public interface OnChangeChipRateSelectListener {
        void onChanged(int index, PlayInfo.CurrentPlayInfo currentPlayInfo);

        /** 手机不支持 HDR 播放时点击了 HDR */
        void onClickNotSupportHdr();
    }
}

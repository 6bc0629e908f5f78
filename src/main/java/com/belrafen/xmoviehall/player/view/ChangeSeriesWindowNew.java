/*
 * Season and episode picker for the player, built in code: a horizontal season strip 40 dp high
 * sits above a five-column episode grid, in a 320 dp popup on the right edge. Clicks from both
 * children are forwarded to one OnClickSeasonListener stored on the window. setSeasonData loads
 * the season list and then calls setGridViewForData, which looks the season up in that list to
 * give the grid its PumpkinSeason before loading episodes.
 */
package com.belrafen.xmoviehall.player.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrafen.xmoviehall.entity.MovieSeasonList;
import com.belrafen.xmoviehall.entity.PumpkinSeason;
import com.belrafen.xmoviehall.entity.PumpkinSeries;
import com.belrafen.xmoviehall.utils.ViewExtKt;

import java.util.List;

/**
 * 选集窗口：上方为季的列表（SeasonAdapter），下方为当前季的剧集（SeriesGridView）。
 * autoDismiss 时显示 3 秒后自动关闭，clickOutsideDismiss 时点击窗口外关闭
 */
public class ChangeSeriesWindowNew extends PopupWindow {

    private final SeasonAdapter seasonAdapter;
    private final SeriesGridView seriesGridView;
    private final boolean autoDismiss;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One instance so removeCallbacks can cancel the pending dismiss.
     */
    private final Runnable dismissAction = this::dismiss;
    /**
     * Read when each event fires, so it can be set or replaced after construction; while it is
     * null, events are dropped.
     */
    private OnClickSeasonListener onClickSeasonListener;

    public ChangeSeriesWindowNew(Activity activity, boolean autoDismiss, boolean clickOutsideDismiss) {
        super(activity);
        this.autoDismiss = autoDismiss;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#CC000000"));
        RecyclerView seasonView = new RecyclerView(activity);
        seasonView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        seasonAdapter = new SeasonAdapter(activity);
        seasonView.setAdapter(seasonAdapter);
        content.addView(seasonView, ViewGroup.LayoutParams.MATCH_PARENT, ViewExtKt.getDp(40));
        seriesGridView = new SeriesGridView(activity);
        seriesGridView.setNumColumns(5);
        // MATCH_PARENT height in a vertical LinearLayout lets the grid take the space left below
        // the strip.
        content.addView(seriesGridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(content);
        setWidth(ViewExtKt.getDp(320));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(clickOutsideDismiss);

        // A season click only reaches the listener; this window does not reload the grid itself.
        seasonAdapter.setOnItemClickListener(seasonId -> {
            if (onClickSeasonListener != null) {
                onClickSeasonListener.onClickSeason(seasonId);
            }
        });
        seriesGridView.setOnSelectListener(new SeriesGridView.OnSelectListener() {
            @Override
            public void onItemClick(PumpkinSeries series, PumpkinSeason pumpkinSeason) {
                if (onClickSeasonListener != null) onClickSeasonListener.onItemClick(series, pumpkinSeason);
            }

            @Override
            public void onSelected(List<PumpkinSeries> allSeries, PumpkinSeries selectedSeries, PumpkinSeason pumpkinSeason) {
                // The full episode list from the grid is dropped; the listener gets only the
                // chosen episode and its season.
                if (onClickSeasonListener != null) onClickSeasonListener.onSelected(selectedSeries, pumpkinSeason);
            }

            @Override
            public void onSelectNoCacheNoNetwork(PumpkinSeries selectedSeries, PumpkinSeason pumpkinSeason) {
                if (onClickSeasonListener != null) onClickSeasonListener.onSelectNoCacheNoNetwork(selectedSeries, pumpkinSeason);
            }

            @Override
            public void onDataError(PumpkinSeries selectedSeries, PumpkinSeason pumpkinSeason) {
                if (onClickSeasonListener != null) onClickSeasonListener.onDataError(selectedSeries, pumpkinSeason);
            }
        });
    }

    public SeriesGridView getSeriesGridView() {
        return seriesGridView;
    }

    public void setOnClickSeasonListener(OnClickSeasonListener listener) {
        this.onClickSeasonListener = listener;
    }

    /**
     * 多季数据：季列表选中 nowSeasonId，剧集区显示该季的剧集并选中 defaultSeriesId
     */
    public void setSeasonData(List<MovieSeasonList> seasonList, int nowSeasonId, List<PumpkinSeries> seriesList, int defaultSeriesId) {
        // The adapter must get the new list first, because setGridViewForData searches
        // seasonAdapter.getData() for the season.
        seasonAdapter.setData(seasonList, nowSeasonId);
        setGridViewForData(nowSeasonId, seriesList, defaultSeriesId);
    }

    /**
     * 显示 seasonId 季的剧集，defaultSelect 为要选中的集数（不大于 0 时不改变选中）
     */
    public void setGridViewForData(int seasonId, List<PumpkinSeries> seriesList, int defaultSelect) {
        // Also marks the season in the strip, so direct calls keep the strip and the grid in step.
        seasonAdapter.setChoiceSeason(seasonId);
        // There is no break: if two seasons share an id the last one wins, and with no match
        // setPumpkinSeason is not called.
        for (MovieSeasonList season : seasonAdapter.getData()) {
            if (season.getSeasonId() == seasonId) {
                seriesGridView.setPumpkinSeason(new PumpkinSeason(seasonId, season.getsEno(), season.getSeasonName(), season.getSeriesCount()));
            }
        }
        seriesGridView.setSeasonId(seasonId);
        seriesGridView.loadSeriesData(seriesList);
        // Example: defaultSelect 3 selects episode 3, while 0 or a negative value leaves the
        // grid's selection as loading left it.
        if (defaultSelect > 0) {
            seriesGridView.setDefaultSelect(defaultSelect);
        }
    }

    public void show(View anchor) {
        // A window that is already showing is not shown again; the call then only restarts the
        // timer.
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.RIGHT, 0, 0);
        }
        if (autoDismiss) {
            handler.removeCallbacks(dismissAction);
            // With autoDismiss, calls at 0 s and 1 s close the window at 4 s.
            handler.postDelayed(dismissAction, 3000);
        }
    }

    /**
     * onClickSeason fires for the strip; the other four come from the episode grid.
     */
    public interface OnClickSeasonListener {
        void onClickSeason(int seasonId);

        void onItemClick(PumpkinSeries series, PumpkinSeason pumpkinSeason);

        void onSelected(PumpkinSeries series, PumpkinSeason pumpkinSeason);

        void onSelectNoCacheNoNetwork(PumpkinSeries series, PumpkinSeason pumpkinSeason);

        void onDataError(PumpkinSeries series, PumpkinSeason pumpkinSeason);
    }
}

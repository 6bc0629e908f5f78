/*
 * Shows one season's episodes as a grid of numbered cells and tracks which one is selected, for
 * stepping through playback. loadSeriesData hands the list to the inner SeriesAdapter, which draws
 * each cell and colours the highlighted one. Taps and next() both go through setSelectInside,
 * which skips empty slots and repeats and refuses uncached episodes while offline; applySelection
 * then moves currentPosition into lastPosition and notifies the OnSelectListener. The last-season
 * flag is recomputed from seasonId on each load and selection, so setSeasonId must come first;
 * isLastSeries compares currentPosition with the list size.
 */
package com.belrafen.xmoviehall.player.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrafen.xmoviehall.R;
import com.belrafen.xmoviehall.entity.PumpkinSeason;
import com.belrafen.xmoviehall.entity.PumpkinSeries;
import com.belrafen.xmoviehall.net.PumpkinNetObserved;
import com.belrafen.xmoviehall.player.ChooseSeriesMenuDataUtils;
import com.belrafen.xmoviehall.utils.PkLog;
import com.belrafen.xmoviehall.utils.TranslationExtKt;

import java.util.List;

/**
 * 选集 -> 格子 的列表
 *
 */
public class SeriesGridView extends GridView {

    private static final String LOG_TAG = SeriesGridView.class.getSimpleName();
    private OnSelectListener onSelectListener;
    private SeriesAdapter seriesAdapter;
    /**
     * 当前选中的item position
     */
    private int currentPosition = -1;
    /**
     * 上一个item position
     */
    private int lastPosition = -1;
    /**
     * 当前item为第几季
     */
    private int seasonId = 0;
    /**
     * 当前季是否为最后一季
     */
    private boolean isLastSeasonSeries = true;
    /**
     * Passed back unchanged with every listener callback and not read otherwise.
     */
    private PumpkinSeason pumpkinSeason;

    public SeriesGridView(Context context) {
        super(context);
        setupAdapter();
    }

    public SeriesGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupAdapter();
    }

    public SeriesGridView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setupAdapter();
    }

    /**
     * adapter 或其数据为空时抛出异常
     *
     * @param errorMessage 异常信息
     */
    private void checkAdapter(final String errorMessage) {
        if (seriesAdapter == null || seriesAdapter.seriesList == null) {
            throw new NullPointerException(errorMessage);
        }
    }

    /**
     * Every constructor calls this, so seriesAdapter is set once construction finishes.
     */
    private void setupAdapter() {
        seriesAdapter = new SeriesAdapter(getContext());
        setAdapter(seriesAdapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Offline taps on uncached episodes stop here with a toast, so onItemClick is
                // never reported for them.
                if (!PumpkinNetObserved.getInstance().netWorkIsAvailable()
                        && !seriesAdapter.seriesList.get(position).isCache()) {
                    TranslationExtKt.showToast("未缓存该剧集", 1, false);
                    return;
                }
                // onItemClick fires for every tap that passes the check above, even on the already
                // selected cell or an empty slot, which setSelectInside then ignores.
                if (onSelectListener != null) {
                    onSelectListener.onItemClick(seriesAdapter.seriesList.get(position), pumpkinSeason);
                }
                setSelectInside(position);
            }
        });
    }

    /**
     * 如果当前是已选择状态则调用此方法清空选择的状态
     */
    public void clearSelect() {
        if (null != seriesAdapter) {
            seriesAdapter.setSelect(-1);
        }
        // lastPosition is left untouched, so resetSeriesPosition can still restore the earlier
        // highlight.
        currentPosition = -1;
    }

    public int getSeasonId() {
        return seasonId;
    }

    /**
     * 获取当前季的剧集列表
     *
     */
    public List<PumpkinSeries> getSeriesList() {
        return seriesAdapter == null ? null : seriesAdapter.seriesList;
    }

    /**
     * 当前是否是最后一季的最后一集
     *
     * @return
     */
    public boolean isLastSeries() {

        // Without data this reports true, so an unloaded grid counts as the end.
        if (seriesAdapter == null || seriesAdapter.seriesList == null) {
            return true;
        }
        // Only an index past the end throws; a currentPosition left over from a longer list can
        // trigger it.
        if (currentPosition >= seriesAdapter.seriesList.size()) {
            throw new ArrayIndexOutOfBoundsException("currentPosition = " + currentPosition + " && adapter.list.size() = " + seriesAdapter.seriesList.size());
        }
        // Example: with 12 episodes, currentPosition 11 and no following season, the result is
        // true; with a following season it is false at any position.
        if (isLastSeasonSeries) {
            return currentPosition == seriesAdapter.seriesList.size() - 1;
        } else {
            return false;
        }
    }


    /**
     * 当前是否是本季最后一集
     *
     * @return
     */
    public boolean isLastSeriesForSeason() {

        if (seriesAdapter == null || seriesAdapter.seriesList == null) {
            return true;
        }
        if (currentPosition >= seriesAdapter.seriesList.size()) {
            throw new ArrayIndexOutOfBoundsException("currentPosition = " + currentPosition + " && adapter.list.size() = " + seriesAdapter.seriesList.size());
        }

        // Same test without the next-season flag; with nothing selected (-1) and an empty list it
        // returns true, since -1 == 0 - 1.
        return currentPosition == seriesAdapter.seriesList.size() - 1;

    }

    /**
     * 加载数据，
     *
     */
    public void loadSeriesData(List<PumpkinSeries> seriesList) {
        // currentPosition and the highlighted cell keep their old values, so a stale index may
        // point into the new list until setDefaultSelect, setCurrentPosition or clearSelect is
        // called.
        seriesAdapter.seriesList = seriesList;
        seriesAdapter.notifyDataSetChanged();

        // A positive result from getIsHaveNextSeason means another season follows; the flag uses
        // whatever seasonId was set before this call.
        boolean isEpisode = ChooseSeriesMenuDataUtils.getInstance().getIsHaveNextSeason(seasonId) > 0;

        if (isEpisode) {
            isLastSeasonSeries = false;
        } else {
            isLastSeasonSeries = true;
        }

    }

    /**
     * @return 0 说明下一个正常
     * 1 当前是非正常状态。
     * 2 下一个是暂无剧集
     */
    public int next() {

        PkLog.d(LOG_TAG, "next()... ");

        // A return of 0 does not prove the selection changed, because setSelectInside may have
        // refused the move. With nothing selected (-1), the first cell is tried.
        if (seriesAdapter.seriesList == null) {
            return 1;
        }
        if (currentPosition < seriesAdapter.seriesList.size() - 1) {
            setSelectInside(currentPosition + 1);
            return 0;
        }
        return 2;
    }

    /**
     * 通过索引查看下一集是否缓存
     */
    public boolean nextIsCache() {
        if (seriesAdapter.seriesList == null) {
            return false;
        }
        // Looks up the next cell's episode number rather than its index, so the result is true if
        // any cell with that number is cached.
        if (currentPosition < seriesAdapter.seriesList.size() - 1) {
            return seriesIsCache(seriesAdapter.seriesList.get(currentPosition + 1).getsNo());
        }
        return false;
    }

    public void resetSeriesPosition() {
        // Only the highlight moves back; currentPosition keeps its value, so the two can disagree
        // afterwards.
        seriesAdapter.setSelect(lastPosition);
    }


    /**
     * 通过集数判断是否缓存
     */
    public boolean seriesIsCache(int seriesNo) {
        if (seriesAdapter != null && seriesAdapter.seriesList != null) {
            // Linear scan in which every cell with a matching episode number is checked; an
            // unloaded list gives false.
            for (int i = 0; i < seriesAdapter.seriesList.size(); i++) {
                if (seriesAdapter.seriesList.get(i).getsNo() == seriesNo) {
                    if (seriesAdapter.seriesList.get(i).isCache()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void setCurrentPosition(int currentPosition) {
        // Changes only the index used by next and the last-episode checks; the grid highlight is
        // not redrawn.
        this.currentPosition = currentPosition;
    }

    /**
     * 设置 grid 默认选择
     *
     * @param seriesNo series number
     */
    public void setDefaultSelect(int seriesNo) {
        // 0 means no preset episode, so the call does nothing and does not check the adapter.
        if (seriesNo == 0) return;
        checkAdapter(SeriesGridView.class.getSimpleName() + " 中的 setSelect " +
                "方法 不能遍历一个空的adapter 或者 adapter的list");
        // The first cell with a matching number wins; if none matches, the selection stays as it
        // was. This bypasses setSelectInside, so there is no cache or network check, no callback
        // and no update of lastPosition.
        for (int i = 0; i < seriesAdapter.seriesList.size(); i++) {
            if (seriesAdapter.seriesList.get(i).getsNo() == seriesNo) {
                currentPosition = i;
                seriesAdapter.setSelect(currentPosition);
                break;
            }
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setPumpkinSeason(PumpkinSeason pumpkinSeason) {
        this.pumpkinSeason = pumpkinSeason;
    }

    /**
     * 在重新加载数据时将使用此属性来判断是否是最后一季，
     */
    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public void setSelectInside(int position) {
        // An empty list or a cell whose episode id is 0 (an empty slot, drawn grey) cannot be
        // selected. The list is not null-checked or bounds-checked, so loadSeriesData must come
        // first.
        if (seriesAdapter.seriesList.size() == 0 || seriesAdapter.seriesList.get(position).getsId() == 0)
            return;

        // Re-selecting the current cell does nothing, so onSelected is not sent twice.
        if (currentPosition == position) {
            return;
        }
        //人工点击时判断是否是缓存，缓存情况默认为直接播放
        //非缓存情况有网络直接播放，没网络块提示
        boolean isCache = seriesAdapter.seriesList.get(position).isCache();

        //缓存完走
        PkLog.d("SeriesGridView ", String.valueOf("huan cun ? " + isCache));
        if (isCache) {
            applySelection(position);
        } else {
            //有网走
            if (PumpkinNetObserved.getInstance().netWorkIsAvailable()) {
                applySelection(position);
            } else {
                //没网且没有缓存不许点
                if (onSelectListener != null) {
                    // The selection stays where it was; only the listener learns of the refused
                    // attempt.
                    onSelectListener.onSelectNoCacheNoNetwork(seriesAdapter.seriesList.get(position), pumpkinSeason);
                }
            }
        }
    }

    private void applySelection(int position) {

        // Saving the old index lets resetSeriesPosition undo the highlight; for example, moving
        // from 3 to 4 leaves lastPosition at 3.
        lastPosition = currentPosition;
        currentPosition = position;

        seriesAdapter.setSelect(position);

        if (onSelectListener != null) {
            onSelectListener.onSelected(seriesAdapter.seriesList, seriesAdapter.seriesList.get(position), pumpkinSeason);
        }

        // Recomputed here too, so a seasonId changed after loading takes effect on the next
        // selection.
        boolean isEpisode = ChooseSeriesMenuDataUtils.getInstance().getIsHaveNextSeason(seasonId) > 0;

        if (isEpisode) {
            isLastSeasonSeries = false;
        } else {
            isLastSeasonSeries = true;
        }

    }

    /**
     * The outer view writes these package fields directly; a null seriesList makes getCount return
     * 0, which gives an empty grid.
     */
    public static class SeriesAdapter extends BaseAdapter {

        List<PumpkinSeries> seriesList;
        /**
         * -1 means no cell is highlighted.
         */
        int selectedPosition = -1;
        LayoutInflater inflater;
        Drawable normalBackground, selectBackground, cannotSelectBackground;

        SeriesAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            normalBackground = ContextCompat.getDrawable(context,
                    R.drawable.corners_series_normal_bg);
            selectBackground = ContextCompat.getDrawable(context,
                    R.drawable.corners_series_select_bg);
            cannotSelectBackground = ContextCompat.getDrawable(context,
                    R.drawable.corners_series_can_not_select_bg);
        }

        @Override
        public int getCount() {
            return seriesList == null ? 0 : seriesList.size();
        }

        @Override
        public Object getItem(int position) {
            return seriesList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ItemViewHolder holder = null;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_series, parent, false);
                holder = new ItemViewHolder();
                holder.seriesNoText = (TextView) convertView.findViewById(R.id.tv_series_no);
                holder.cacheFlag = (ImageView) convertView.findViewById(R.id.img_already_cache_flag);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            holder.seriesNoText.setText(String.valueOf(seriesList.get(position).getsNo()));
            PkLog.d("SeriesGridView ", seriesList.get(position).toString());
            // An episode id of 0 marks a placeholder cell that is always grey and has no cache
            // badge, even when it sits at selectedPosition.
            if (seriesList.get(position).getsId() == 0) {//无剧集
                holder.seriesNoText.setTextColor(Color.parseColor("#efefef"));
                holder.cacheFlag.setVisibility(View.INVISIBLE);
            } else {
                if (selectedPosition == position) {
                    holder.seriesNoText.setTextColor(Color.parseColor("#396DE5"));
                } else {
                    holder.seriesNoText.setTextColor(Color.parseColor("#efefef"));
                }

                //当前剧集是否已经缓存
                boolean isCache = seriesList.get(position).isCache();
                if (isCache) {
                    holder.cacheFlag.setVisibility(View.VISIBLE);
                } else {
                    holder.cacheFlag.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }

        public void setSelect(int position) {
            // Skipping an unchanged position avoids a needless full redraw.
            if (position == selectedPosition) {
                return;
            }
            selectedPosition = position;
            notifyDataSetChanged();

        }

        private static class ItemViewHolder {
            TextView seriesNoText;
            ImageView cacheFlag;
        }
    }

    /**
     * onSelected 在选中有网络或者缓存时响应，onSelectNoCacheNoNetwork 在选中时有可能播放不了
     */
    public interface OnSelectListener {
        /**
         * 选集被点击时的回调
         */
        void onItemClick(PumpkinSeries series, PumpkinSeason pumpkinSeason);

        /**
         * 选集被选中,每当选集显示切换时响应此回调
         */
        void onSelected(List<PumpkinSeries> allSeries, PumpkinSeries selectedSeries, PumpkinSeason
                pumpkinSeason);

        /**
         * Fires when a selection is refused because the episode is uncached and the network is
         * down.
         */
        void onSelectNoCacheNoNetwork(PumpkinSeries selectedSeries, PumpkinSeason pumpkinSeason);

        void onDataError(PumpkinSeries selectedSeries, PumpkinSeason pumpkinSeason);
    }
}

/*
 * Horizontal rows of selectable filter tabs, one row per condition group in a MovieScreenData.
 * setData inflates one RecyclerView and ScreenTabAdapter for each group. A tap on an item records
 * it in selectData, keyed by the group's index, and passes all choices to the
 * OnTabSelectChangedListener. setSelectData restores a saved selection and resetSelectData moves
 * every row back to its first item, while getAllData and getFilterConditionData read the current
 * choices back. Rows are rebuilt on every setData call, so a selection must be restored after the
 * data is set.
 */
package com.belrafen.xmoviehall.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.xmoviehall.R;
import com.belrafen.xmoviehall.utils.PkLog;
import com.belrafen.xmoviehall.view.TranslateTextView;
import com.belrafen.xmoviehall.view.dividerliner.RecyclerItemHorizontalDecoration;
import com.belrafen.xmoviehall.view.search.interfaces.MovieScreenData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 电影筛选 控件
 */
public class MovieScreenView extends LinearLayout {
    private static final String TAG = MovieScreenView.class.getSimpleName();
    /**
     * One pair per condition group, in list order; groups whose item list is empty still get a
     * pair even though their row is not added to the layout.
     */
    private List<Pair<ScreenTabAdapter, RecyclerView>> adapters = new ArrayList<>();
    private LinearLayout layout;
    /**
     * Maps a condition group's index in the screen-condition list to the item last picked in that
     * row; groups never tapped have no key.
     */
    private SparseArray<MovieScreenData.ScreenSingleCondition> selectData = new SparseArray<>();
    /**
     * Becomes true only after setData gets a non-empty condition list.
     */
    private boolean isAlreadyInit;  //是否初始化过的标记

    /**
     * Is assigned only by a tap while a select listener is set, or by setSelectData; until then it
     * stays null and getFilterConditionData returns an empty map.
     */
    private SparseArray<MovieScreenData.ScreenSingleCondition> tmpSparseArray;

    public interface OnTabSelectChangedListener {
        void onSelected(View view, SparseArray<? extends MovieScreenData.ScreenSingleCondition> selectData, List<String> list);
    }

    public interface OnDataLoadCallback {
        void onDataLoadFinish(List<Pair<ScreenTabAdapter, RecyclerView>> adapters);
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(int visibility);
    }

    private void setScreenSingleConditionData(SparseArray<MovieScreenData.ScreenSingleCondition> movieScreenSingleConditions) {
        this.tmpSparseArray = movieScreenSingleConditions;
    }

    /*
     * 将每一行选中的筛选文字用 "-" 拼接返回，出错时返回空串
     */
    public String getAllData() {
        // Reads the highlighted item of each row in layout order and joins the texts, e.g. rows on
        // "Action" and "2020" give "Action-2020".
        int childCount = layout.getChildCount();

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < childCount; i++) {
            try {
                RecyclerView child = layout.getChildAt(i).findViewById(R.id.recyclerView);

                ScreenTabAdapter adapter = (ScreenTabAdapter) child.getAdapter();
                int selectPosition = adapter.selectPosition;
                List<MovieScreenData.ScreenSingleCondition> data = adapter.getData();
                String s = data.get(selectPosition).getScreenText();
                PkLog.d(TAG, "s    ：   " + s);
                if (i == 0) {
                    result.append(s);
                } else {
                    result.append("-");
                    result.append(s);
                }
            } catch (Exception e) {
                // Any failure in any row discards the whole result, for example a child without
                // the recyclerView id or a selectPosition outside the adapter's data.
                return "";
            }

        }

        PkLog.d(TAG, "result    ：   " + result);
        return result.toString();
    }

    /*
    * 将 tmpSparseArray 中的筛选条件以 parentType:screenType 读取到 hashMap 中
    * */
    public HashMap<String, String> getFilterConditionData() {
        HashMap<String, String> map = new HashMap<>();
        // Each entry maps parentType to screenType; if two groups share a parentType, the one with
        // the higher key wins because keys are visited in ascending order.
        if (tmpSparseArray != null) {
            for (int i = 0; i < tmpSparseArray.size(); i++) {
                int key = tmpSparseArray.keyAt(i);
                MovieScreenData.ScreenSingleCondition s = tmpSparseArray.get(key);

                String parentType = s.getParentType();
                String screenType = s.getScreenType();
                PkLog.d(TAG, "SparseArray json " + parentType + ":" + screenType);
                //将获取到的数据添加到Map集合当中
                map.put(parentType, screenType);
            }
        }

        return map;
    }


    /*
     * 获取 tmpSparseArray
     * */
    public SparseArray<MovieScreenData.ScreenSingleCondition> getScreenSingleConditionArray() {
        return tmpSparseArray;
    }


    /*
     * 获取选中的数据,与onselect的对象一致
     * */
    public SparseArray<MovieScreenData.ScreenSingleCondition> getSelectData() {
        return selectData;
    }


    /*
     * 是否初始化过筛选数据的判断
     */
    public boolean isAlreadyInit() {
        return isAlreadyInit;
    }

    /*
     * 判断是否用户是选中过筛选数据
     * return true 选择了筛选项
     * return false 无筛选项
     */
    public boolean isHasChoosedFilterConditionData() {
        // Unlike the text list passed to onSelected, this also counts entries whose screen id is
        // 0.
        return getFilterConditionData().size() > 0 ? true : false;
    }

    public MovieScreenView(Context context) {
        super(context);
        initView(context);
    }

    public MovieScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MovieScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Match parent width and wrap content height are set before inflation.
        setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        // inflate with a non-null root attaches the layout and returns that root, so layout is
        // this view itself and the rows become its direct children.
        layout = (LinearLayout) inflater.inflate(R.layout.layout_movie_screen_view, this);
        layout.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the callback keeps a runnable posted by setData from calling a detached owner.
        callback = null;
    }

    private OnDataLoadCallback callback;

    public void provideAdapterList(OnDataLoadCallback callback) {
        if (callback == null) {
            return;
        }
        // adapters is created with the view, so a callback is normally answered at once with the
        // current list, which is empty before setData.
        if (adapters != null) {
            callback.onDataLoadFinish(adapters);
        } else {
            this.callback = callback;
        }
    }

    public void resetSelectData() {
        selectData.clear();
        // selectData is cleared first; when tmpSparseArray or a caller holds the same array, their
        // entries are emptied too.
        if (layout == null || layout.getChildCount() == 0) {
            PkLog.d(TAG, "layout == null || layout.getChildCount() == 0");
            return;
        }
        for (int i = 0; i < layout.getChildCount(); i++) {
            RecyclerView recyclerView = layout.getChildAt(i).findViewById(R.id.recyclerView);
            if (recyclerView != null) {
                ScreenTabAdapter adapter = (ScreenTabAdapter) recyclerView.getAdapter();
                // Rows with no items are skipped; every other row highlights position 0 and
                // scrolls back to its start.
                if (adapter.getData().size() == 0) {
                    continue;
                }
                adapter.setSelect(0);
                recyclerView.scrollToPosition(0);
            }
        }
    }

    public void setData(MovieScreenData movieScreenData) {
        if (movieScreenData == null) {
            PkLog.d(TAG, "movieScreenData == null ");
            return;
        }
        List<MovieScreenData.ScreenCondition> screenConditionList = movieScreenData.getScreenCondition();
        if (screenConditionList == null || screenConditionList.size() == 0) {
            PkLog.d(TAG, "screenConditionList == null || screenConditionList.size() == 0");
            return;
        }
        // 设置初始化过数据的标志
        isAlreadyInit = true;
        // A single list is shared by every row's click listener and is rebuilt in full on each
        // tap.
        List<String> stringList = new ArrayList<>();
        final int count = screenConditionList.size();
        PkLog.d(TAG, "count = " + count + " view " + layout.getChildCount());
        // Old rows and adapters are dropped, so any earlier highlighting is lost and position 0 is
        // highlighted again in every row.
        layout.removeAllViews();
        adapters.clear();
        for (int i = 0; i < count; i++) {
            final int finalI = i;
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_screen_movie_condition_tab, null);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new RecyclerItemHorizontalDecoration(getContext(), 14, ContextCompat.getColor(getContext(), R.color.transparent)));
            ScreenTabAdapter screenTabAdapter = new ScreenTabAdapter(R.layout.layout_custom_tab_movie_screen);
            recyclerView.setAdapter(screenTabAdapter);
            // The adapter is bound to its RecyclerView before data and the click listener are set.
            screenTabAdapter.bindToRecyclerView(recyclerView);
            adapters.add(new Pair<>(screenTabAdapter, recyclerView));
            screenTabAdapter.setNewData(movieScreenData.getScreenCondition().get(i).getScreenSingleCondition());
            screenTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The view scrolls to the tapped tab, and that tab's position becomes the
                    // row's highlight.
                    stringList.clear();
                    recyclerView.scrollToPosition(position);
                    screenTabAdapter.setSelect(position);
                    // finalI is the group index, not the row's position among visible children,
                    // and a new pick replaces the previous one for that group.
                    selectData.put(finalI, screenTabAdapter.getData().get(position));
                    PkLog.d(TAG, "SELECT " + finalI + " " + position);
                    for (int i = 0; i < selectData.size(); i++) {
                        int key = selectData.keyAt(i);
                        // Choices whose screen id is 0 are kept in selectData but left out of the
                        // text list.
                        if (selectData.get(key).getScreenId() != 0) {
                            stringList.add(String.valueOf(selectData.get(key).getScreenText()));
                        }
                    }
                    // tmpSparseArray is made to point at selectData only when a listener exists,
                    // so getFilterConditionData ignores taps made with no listener set.
                    if (onTabSelectChangedListener != null) {
                        setScreenSingleConditionData(selectData);
                        onTabSelectChangedListener.onSelected(MovieScreenView.this, selectData, stringList);
                    }
                }
            });
            // A group with no items gets no visible row.
            if (screenTabAdapter.getData().size() > 0) {
                layout.addView(view);
            }

            //当所有数据设置完要把adapter通过回调接口传回去
            layout.post(() -> {
                // One runnable is posted for each group, so a stored callback is invoked once per
                // group, each time with the full adapters list.
                if (callback != null) {
                    callback.onDataLoadFinish(adapters);
                }
            });
        }
    }

    private OnTabSelectChangedListener onTabSelectChangedListener;


    public void setOnTabSelectChangedListener(OnTabSelectChangedListener onTabSelectChangedListener) {
        this.onTabSelectChangedListener = onTabSelectChangedListener;
    }

    private OnVisibilityChangedListener onVisibilityChangedListener;


    public void setOnVisibilityChangedListener(OnVisibilityChangedListener onVisibilityChangedListener) {
        this.onVisibilityChangedListener = onVisibilityChangedListener;
    }

    @Override
    public void setVisibility(int visibility) {
        int old = getVisibility();
        super.setVisibility(visibility);
        // The old value is read before super changes it, so the listener fires only on a real
        // change, e.g. VISIBLE to GONE but not GONE to GONE.
        if (visibility != old) {
            if (onVisibilityChangedListener != null) {
                onVisibilityChangedListener.onVisibilityChanged(visibility);
            }
        }
    }

    public void setSelectData(SparseArray<MovieScreenData.ScreenSingleCondition> sparseArray) {
        if (sparseArray == null) {
            PkLog.d(TAG, "sparseArray == null");
            return;
        }
        // The caller's array becomes the live selection, so later taps write into it.
        selectData = sparseArray;
        setScreenSingleConditionData(sparseArray);
        PkLog.d(TAG, "sparseArray " + sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++) {
            if (layout == null || layout.getChildCount() == 0) {
                PkLog.d(TAG, "layout == null || layout.getChildCount() == 0");
                return;
            }
            int k = sparseArray.keyAt(i);
            for (int j = 0; j < layout.getChildCount(); j++) {
                // A key is matched to the layout child at the same index, and that condition's
                // screen id is passed to setSelect as the position to highlight.
                if (k == j) {
                    MovieScreenData.ScreenSingleCondition data = sparseArray.get(k);
                    RecyclerView recyclerView = layout.getChildAt(j).findViewById(R.id.recyclerView);
                    if (recyclerView != null) {
                        ScreenTabAdapter adapter = (ScreenTabAdapter) recyclerView.getAdapter();
                        adapter.setSelect(data.getScreenId());
                    } else {
                        PkLog.d(TAG, "recyclerView == null");
                    }
                }
            }
        }
    }

    public class ScreenTabAdapter extends BaseQuickAdapter<MovieScreenData.ScreenSingleCondition, BaseViewHolder> {

        /**
         * Defaults to 0, so each new row highlights its first item.
         */
        int selectPosition = 0;

        public ScreenTabAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Every item is rebound because only convert applies the highlight, which clears the
         * previous selection.
         */
        public void setSelect(int position) {
            this.selectPosition = position;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, MovieScreenData.ScreenSingleCondition item) {
            TranslateTextView textView = (TranslateTextView) helper.getView(R.id.textView);
            textView.setTextContent(String.valueOf(item.getScreenText()));
            // The adapter position is compared with selectPosition, so only one item per row gets
            // the selected text color and background, and all others get the plain color and a
            // transparent background.
            if (helper.getAdapterPosition() == selectPosition) {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.filter_select_tv));
                textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.corners_custom_tab_movie_screen_select_bg));
            } else {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.filter_unselect_tv));
                textView.setBackground(ContextCompat.getDrawable(mContext, R.color.transparent));
            }
        }
    }
}

// Replacement for SmartRefreshLayout 1.x (not served here): only the members the app calls.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.ColorRes;

/** The settings a default header creator applies to the layout it serves. */
public interface RefreshLayout {
    /**
     * The library's RefreshLayout also has finishRefresh and finishLoadMore; through this type a
     * listener cannot call them.
     */
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);

    RefreshLayout setDragRate(float rate);

    RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled);

    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);
}

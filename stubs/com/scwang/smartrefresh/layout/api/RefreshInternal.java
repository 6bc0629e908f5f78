// Replacement for SmartRefreshLayout 1.x (not served here): only the members the app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** What SmartRefreshLayout asks of its header and footer. */
public interface RefreshInternal {
    @NonNull
    View getView();

    void setPrimaryColors(int... colors);

    /** Called once the layout has measured the part: height is its own, maxDragHeight how far it can be pulled. */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}

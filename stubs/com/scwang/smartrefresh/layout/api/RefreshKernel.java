// Replacement for SmartRefreshLayout 1.x (not served here): only the members the app calls.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.ColorInt;

/** The layout's side that headers and footers may call back into. */
public interface RefreshKernel {
    RefreshKernel requestDrawBackgroundForHeader(@ColorInt int backgroundColor);

    RefreshKernel requestDrawBackgroundForFooter(@ColorInt int backgroundColor);

    RefreshKernel requestRemeasureHeightForHeader();

    RefreshKernel requestRemeasureHeightForFooter();

    RefreshKernel requestNeedTouchEventWhenRefreshing(boolean request);

    RefreshKernel requestNeedTouchEventWhenLoading(boolean request);
}

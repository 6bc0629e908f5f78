// Replacement for SmartRefreshLayout 1.x (not served here): only the members the app calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Shows or clears the "no more data" state; returns whether the footer handled it. */
    boolean setNoMoreData(boolean noMoreData);
}

// Replacement for SmartRefreshLayout 1.x (not served here): only the members the app calls.
package com.scwang.smartrefresh.layout.impl;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/** Lets any view serve as a header or footer; calls reach the view when it is a refresh part itself. */
public abstract class RefreshInternalWrapper implements RefreshInternal {
    protected View wrapperView;

    protected RefreshInternalWrapper(View wrapperView) {
        this.wrapperView = wrapperView;
    }

    @NonNull
    @Override
    public View getView() {
        return wrapperView;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (wrapperView instanceof RefreshInternal) {
            ((RefreshInternal) wrapperView).setPrimaryColors(colors);
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        if (wrapperView instanceof RefreshInternal) {
            ((RefreshInternal) wrapperView).onInitialized(kernel, height, maxDragHeight);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (wrapperView instanceof RefreshInternal) {
            ((RefreshInternal) wrapperView).onStateChanged(refreshLayout, oldState, newState);
        }
    }
}

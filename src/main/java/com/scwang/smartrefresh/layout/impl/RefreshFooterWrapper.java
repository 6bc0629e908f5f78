/*
 * Adapts a view for use as a footer. If the view takes refresh callbacks itself, it gets a proxy
 * kernel instead of the real one. onInitialized first makes three header-directed calls on the
 * proxy, so invoke records which Method objects they are, and only then stores the real kernel.
 * From then on, the wrapped view's header requests are rerouted to their footer equivalents and
 * all other calls pass straight through. A plain view only has its layout background color applied
 * to the footer.
 */
package com.scwang.smartrefresh.layout.impl;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class RefreshFooterWrapper extends RefreshInternalWrapper implements RefreshFooter, InvocationHandler {

    /**
     * The real kernel. It is null until onInitialized sets it, and while it is null invoke records
     * methods instead of forwarding them.
     */
    private RefreshKernel mRefreshKernel;
    /**
     * These three are filled in the order of the priming calls: background, then remeasure, then
     * touch handling.
     */
    private Method mDrawBackgroundMethod;
    private Method mRemeasureMethod;
    private Method mHandleMethod;

    public RefreshFooterWrapper(View wrapperView) {
        super(wrapperView);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object result = null;
        // Each recorded header request becomes the matching footer request on the real kernel; for
        // example, requestDrawBackgroundForHeader(color) turns into
        // requestDrawBackgroundForFooter(color).
        if (mRefreshKernel != null) {
            if (method.equals(mDrawBackgroundMethod)){
                mRefreshKernel.requestDrawBackgroundForFooter((Integer) args[0]);
            } else if (method.equals(mRemeasureMethod)){
                mRefreshKernel.requestRemeasureHeightForFooter();
            }else if (method.equals(mHandleMethod)){
                mRefreshKernel.requestNeedTouchEventWhenLoading((Boolean) args[0]);
            }else {
                result = method.invoke(mRefreshKernel, args);
            }
        }
        // Methods that return RefreshKernel hand back the proxy, so chained calls stay on the
        // proxy. A call is recorded only if it is declared on RefreshKernel, returns
        // RefreshKernel, and arrives before the real kernel is set.
        if (method.getReturnType().equals(RefreshKernel.class)){
            if (mRefreshKernel == null && RefreshKernel.class.equals(method.getDeclaringClass())){
                if (mDrawBackgroundMethod == null) {
                    mDrawBackgroundMethod = method;
                } else if(mRemeasureMethod == null){
                    mRemeasureMethod = method;
                } else if(mHandleMethod == null){
                    mHandleMethod = method;
                }
            }
            return proxy;
        }
        return result;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        if (wrapperView instanceof RefreshInternal) {
            RefreshKernel refreshKernel = (RefreshKernel) Proxy.newProxyInstance(RefreshKernel.class.getClassLoader(), new Class[]{RefreshKernel.class},this);
            refreshKernel.requestDrawBackgroundForHeader(Color.TRANSPARENT);
            refreshKernel.requestRemeasureHeightForHeader();
            refreshKernel.requestNeedTouchEventWhenRefreshing(false);
            // Must be set after the three priming calls; if it were set earlier, those calls would
            // be forwarded instead of recorded and no rerouting would happen.
            mRefreshKernel = kernel;
            ((RefreshInternal)wrapperView).onInitialized(refreshKernel, height, maxDragHeight);
        } else {
            // For a plain view, only a SmartRefreshLayout.LayoutParams background color is
            // applied; other layout params change nothing.
            ViewGroup.LayoutParams lp = wrapperView.getLayoutParams();
            if (lp instanceof SmartRefreshLayout.LayoutParams) {
                SmartRefreshLayout.LayoutParams slp = (SmartRefreshLayout.LayoutParams) lp;
                kernel.requestDrawBackgroundForFooter(slp.backgroundColor);
            }
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (wrapperView instanceof RefreshFooter) {
            ((RefreshFooter)wrapperView).setNoMoreData(noMoreData);
        }
        // Returns false whatever the wrapped view does with the flag.
        return false;
    }
}

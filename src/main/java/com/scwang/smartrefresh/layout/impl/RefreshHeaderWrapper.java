/*
 * Mirror of RefreshFooterWrapper for the header. A view that handles refresh callbacks gets a
 * proxy kernel that was primed with three footer-directed calls before the real kernel was stored.
 * Afterwards, the view's footer requests land on the header equivalents and everything else is
 * forwarded unchanged. A plain view only has its layout background color applied to the header.
 */
package com.scwang.smartrefresh.layout.impl;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class RefreshHeaderWrapper extends RefreshInternalWrapper implements RefreshHeader, InvocationHandler {

    /**
     * Stays null through the priming calls, which lets invoke capture their Method objects; after
     * that, calls are forwarded to it.
     */
    private RefreshKernel mRefreshKernel;
    private Method mDrawBackgroundMethod;
    private Method mRemeasureMethod;
    private Method mHandleMethod;

    public RefreshHeaderWrapper(View wrapperView) {
        super(wrapperView);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object result = null;
        // Rerouting example: requestRemeasureHeightForFooter() from the wrapped view becomes
        // requestRemeasureHeightForHeader() on the real kernel.
        if (mRefreshKernel != null) {
            if (method.equals(mDrawBackgroundMethod)){
                mRefreshKernel.requestDrawBackgroundForHeader((Integer) args[0]);
            } else if (method.equals(mRemeasureMethod)){
                mRefreshKernel.requestRemeasureHeightForHeader();
            }else if (method.equals(mHandleMethod)){
                mRefreshKernel.requestNeedTouchEventWhenRefreshing((Boolean) args[0]);
            }else {
                result = method.invoke(mRefreshKernel, args);
            }
        }
        // Returns the proxy for any method whose return type is RefreshKernel, including the
        // rerouted calls, which leave result null.
        if (method.getReturnType().equals(RefreshKernel.class)){
            if (mRefreshKernel == null && RefreshKernel.class.equals(method.getDeclaringClass())){
                if (mDrawBackgroundMethod == null) {
                    mDrawBackgroundMethod = method;
                }else if(mRemeasureMethod == null){
                    mRemeasureMethod = method;
                }else if(mHandleMethod == null){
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
            refreshKernel.requestDrawBackgroundForFooter(Color.TRANSPARENT);
            refreshKernel.requestRemeasureHeightForFooter();
            refreshKernel.requestNeedTouchEventWhenLoading(false);
            // Set only after the priming calls; otherwise they would go to the real kernel and the
            // three method slots would stay empty.
            mRefreshKernel = kernel;
            ((RefreshInternal)wrapperView).onInitialized(refreshKernel, height, maxDragHeight);
        } else {
            // For a plain view, only a background color from SmartRefreshLayout.LayoutParams
            // reaches the header.
            ViewGroup.LayoutParams lp = wrapperView.getLayoutParams();
            if (lp instanceof SmartRefreshLayout.LayoutParams) {
                SmartRefreshLayout.LayoutParams slp = (SmartRefreshLayout.LayoutParams) lp;
                kernel.requestDrawBackgroundForHeader(slp.backgroundColor);
            }
        }
    }

}

/*
 * Provides a base for full-screen, transparent-background dialogs that the user cannot cancel;
 * subclasses supply the layout and the view setup. onCreate applies the window styling first, then
 * sets the content from initLayoutRes() and only then calls initView(), so views can be looked up
 * in initView. Helpers shift the window or a single view vertically and toggle edge-to-edge
 * layout.
 */
package com.belrafen.xmoviehall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, android.R.style.Theme_Dialog);
    }

    /**
     * 判断是否横屏
     */
    public boolean isHorizontalScreen() {
        return getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 是否允许布局不受屏幕边界限制
     */
    public boolean isScreenNoLimits() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key and outside touches no longer close the dialog, so subclasses must call
        // dismiss themselves.
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // isScreenNoLimits() returns true unless a subclass overrides it, so by default the
            // window may draw past the screen bounds.
            setLayoutNoLimits(isScreenNoLimits());
        }
        // Must come before setContentView, because Android rejects a window feature request once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(initLayoutRes());
        initView();
    }

    /**
     * 全屏，并按参数添加或清除 FLAG_LAYOUT_NO_LIMITS
     */
    public void setLayoutNoLimits(boolean isNoLimits) {
        if (getWindow() == null) {
            return;
        }
        // Both branches keep FLAG_FULLSCREEN set; only FLAG_LAYOUT_NO_LIMITS differs between them.
        if (isNoLimits) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    protected abstract int initLayoutRes();

    protected abstract void initView();

    /**
     * 设置Y轴偏移
     */
    public void setOffsetMarginTop(View view, int offsetY) {
        if (view == null) {
            return;
        }
        // Shifts the view by offsetY pixels through translation, which leaves its layout position
        // and margins unchanged.
        view.setTranslationY(offsetY);
    }


    @Override
    public void show() {
        // Stops a second show while the dialog is already visible.
        if (isShowing()) {
            return;
        }
        super.show();
    }

    public void setOffsetY(int offsetY) {
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // y is applied relative to the window's gravity, and the window must be updated with
            // setAttributes for the change to take effect.
            params.y = offsetY;
            getWindow().setAttributes(params);
        }
    }
}

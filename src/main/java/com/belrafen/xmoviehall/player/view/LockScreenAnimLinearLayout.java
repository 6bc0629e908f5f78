/*
 * A LinearLayout bar that is shown and hidden by switching its visibility between VISIBLE and
 * GONE, so a hidden bar takes no layout space. isShowing reads that same visibility flag back.
 */
package com.belrafen.xmoviehall.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 锁屏按钮栏：显示、隐藏
 */
public class LockScreenAnimLinearLayout extends LinearLayout {

    public LockScreenAnimLinearLayout(Context context) {
        super(context);
    }

    public LockScreenAnimLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}

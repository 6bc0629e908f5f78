package com.belrafen.xmoviehall.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 播放器顶部控制栏：显示、隐藏
 */
public class TopControlRelativeLayout extends RelativeLayout {

    public TopControlRelativeLayout(Context context) {
        super(context);
    }

    public TopControlRelativeLayout(Context context, AttributeSet attrs) {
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

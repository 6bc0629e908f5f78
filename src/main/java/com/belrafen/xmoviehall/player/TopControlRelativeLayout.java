/*
 * Top bar of the player controls, driven by visibility: sign shows it and a lock hides it. The
 * back action and the title bind to child views by id.
 */
package com.belrafen.xmoviehall.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belrafen.player.ui.R;
import cn.belrafen.player.ui.view.abs.AbsControlTopView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 播放器顶部控制栏：显示、隐藏
 */
public class TopControlRelativeLayout extends RelativeLayout implements AbsControlTopView {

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
        // INVISIBLE also counts as not showing.
        return getVisibility() == VISIBLE;
    }

    @Override
    public void sign() {
        show();
    }

    @Override
    public void setBackListener(Function0<Unit> backListener) {
        // Children are looked up at call time, so this must run after the bar's layout is
        // inflated.
        findViewById(R.id.cover_control_back).setOnClickListener(v -> backListener.invoke());
    }

    /** 锁屏时隐藏顶部栏 */
    @Override
    public void setLockScreenStatus(boolean isLock) {
        // Unlocking leaves the bar hidden; it reappears only through show or sign.
        if (isLock) hide();
    }

    @Override
    public void setTitle(String text) {
        TextView title = findViewById(R.id.cover_control_title);
        // Without a title child the text is ignored.
        if (title != null) title.setText(text);
    }
}

/*
 * Shows a looping GIF loading animation that plays only while the view is visible. show() restarts
 * the GIF and makes the view VISIBLE, and hide() stops it and sets GONE. Visibility is the only
 * record of whether the view is shown. The setCanShow flag blocks show() but never hide().
 */
package com.belrafen.xmoviehall.view;

import android.content.Context;
import android.util.AttributeSet;

import com.belrafen.xmoviehall.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * loading
 */
public class LoadingCircleProgressBar extends GifImageView {
    /**
     * When false, show() returns without doing anything; hide() still works.
     */
    private boolean isCanShow = true;

    public LoadingCircleProgressBar(Context context) {
        super(context);
        init();
    }

    public LoadingCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setImageResource(R.drawable.player_loading);
    }

    public void hide() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        // The cast relies on the GIF resource set in init() still being the drawable.
        GifDrawable gifDrawable = (GifDrawable) getDrawable();
        gifDrawable.stop();
        setVisibility(GONE);
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE ;
    }

    public void setCanShow(boolean isCanShow) {
        this.isCanShow = isCanShow;
    }


    public void show() {
        if (getVisibility() == VISIBLE || !isCanShow) {
            return;
        }
        GifDrawable gifDrawable = (GifDrawable) getDrawable();
        // A playing GIF is stopped first, so start() always begins from a stopped state.
        if (gifDrawable.isPlaying()) {
            gifDrawable.stop();
        }
        gifDrawable.start();
        setVisibility(VISIBLE);
    }
}

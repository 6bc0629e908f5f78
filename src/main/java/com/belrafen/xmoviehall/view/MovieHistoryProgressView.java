/*
 * Draws a horizontal progress bar. An optional full-size background track is drawn first, then a
 * fill from the left edge whose width is the view width times widthProgress. When round mode is
 * on, the ends are rounded by half the view height. onSizeChanged sets the fixed edges of both
 * rectangles, and onDraw only moves the fill's right edge. setProgress animates widthProgress from
 * 0 by calling setWidthProgress through its property name. setProgressWithOutAnimator jumps
 * straight to the value and turns the track on.
 */
package com.belrafen.xmoviehall.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.belrafen.xmoviehall.R;

public class MovieHistoryProgressView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DecelerateInterpolator decelerateInterpolator;
    /**
     * A fraction of the width. For example, 0.25 on a 400 px view fills 100 px.
     */
    private float widthProgress = 0;   //观看的电影进度
    private boolean signBottomLine = false;//是否显示底部进度线，默认是false
    /**
     * A color resource id, not a color int; onDraw resolves it with getColor on each draw.
     */
    private int defaultColor = R.color.color_f42c2c;
    /**
     * A color int, unlike currentColor. It stays 0 when no attributes are given.
     */
    private int bgColor = 0;  //进度条底版的颜色
    private int currentColor = defaultColor;
    private boolean isRound = true;
    private RectF backgroundRectF = new RectF();
    private RectF contentRectF = new RectF();

    public MovieHistoryProgressView(Context context) {
        this(context, null);
    }

    public MovieHistoryProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieHistoryProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        paint.setStyle(Paint.Style.FILL);
        decelerateInterpolator = new DecelerateInterpolator();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (null != attrs) {
            // Reads indexes 0, 1 and 2 of the styleable array as background color, round mode and
            // bottom line. When attributes are present, the color defaults to black.
            TypedArray ta = context.obtainStyledAttributes(attrs, com.belrafen.pukvideo.R.styleable.MovieHistoryProgressView);
            isRound = ta.getBoolean(1, true);
            signBottomLine = ta.getBoolean(2, false);
            bgColor = ta.getColor(0, getResources().getColor(R.color.black));
            ta.recycle();
        }
    }

    public float getWidthProgress() {
        return widthProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int round;
        if (isRound) {
            // Uses a radius of half the height, so a 10 px tall bar gets 5 px semicircular ends.
            round = getHeight() / 2;
        } else {
            round = 0;
        }
        if (signBottomLine){
            paint.setColor(bgColor);
            canvas.drawRoundRect(backgroundRectF, round, round, paint);
        }
        // With no progress, only the track (if enabled) is drawn.
        if (widthProgress == 0){
            return;
        }
        // Left, top and bottom were fixed in onSizeChanged. Only the right edge follows the
        // progress.
        contentRectF.right = getWidth() * widthProgress;
        paint.setColor(getResources().getColor(currentColor));
        canvas.drawRoundRect(contentRectF, round, round, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        backgroundRectF.left = 0;
        backgroundRectF.top = 0;
        backgroundRectF.right = w;
        backgroundRectF.bottom = h;

        contentRectF.left = 0;
        contentRectF.top = 0;
        contentRectF.bottom = h;
    }

    /**
     * Expects a color int, which is drawn as is.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Expects a color resource id, because onDraw resolves currentColor through
     * getResources().getColor.
     */
    public void setColor(int defaultColor) {
        this.currentColor = defaultColor;
    }

    public void setProgress(float progress){
        // "widthProgress" is resolved to setWidthProgress by name. Every call restarts from 0 and
        // reaches the target after 1000 ms with deceleration.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "widthProgress", 0, progress);
        objectAnimator.setDuration(1000);
        objectAnimator.setInterpolator(decelerateInterpolator);
        objectAnimator.start();
    }

    public void setProgressBackgroundLine(boolean signBottomLine){
        this.signBottomLine = signBottomLine;
        invalidate();
    }

    /**
     * Also forces the background track on, unlike setProgress.
     */
    public void setProgressWithOutAnimator(float progress){
        this.signBottomLine = true;
        this.widthProgress = progress;
        invalidate();
    }

    public void setRoundMode(boolean limiting){
        this.isRound = limiting;
        invalidate();
    }

    /**
     * Kept from shrinking because the animator reaches it only by its name.
     */
    @Keep
    public void setWidthProgress(final float widthProgress){
        this.widthProgress = widthProgress;
        invalidate();
    }
}

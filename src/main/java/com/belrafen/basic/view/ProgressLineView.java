/*
 * Draws a horizontal or vertical progress bar whose filled length comes from the inherited
 * progress value, with an optional track behind it and an optional round handle at the progress
 * end. The user can drag to set the progress. onSizeChanged fixes the static edges of
 * backgroundRect and progressRect from the view size and stroke width, and onDraw sets the moving
 * edge from the progress value on every frame. Touches are turned into a fraction of the length,
 * applied without animation and reported to the listener, with a final callback on release.
 */
package com.belrafen.basic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public class ProgressLineView extends AbsProgressView {

    /**
     * Fallback fill color resource, used when the center color attribute is absent or 0.
     */
    private static int defaultColorRes = R.color.color_f42c2c;
    /**
     * 横向还是竖向
     */
    private boolean horizontal;
    /**
     * 直线两端是否为圆弧模式
     */
    private boolean roundMode;
    /**
     * 当前已完成部分的颜色、进度条已完成部分的颜色
     */
    private int color;
    private OnProgressListener progressListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 是否显示背景
     */
    private boolean progressBackground = false;
    /**
     * 背景颜色
     */
    @ColorInt
    private int bgColor = 0;
    /**
     * 是否在进度末端绘制拖动圆
     */
    private boolean signRoundTouch;
    /**
     * Thickness in pixels of the drawn strip. A value of 0 means the bar fills the whole view.
     */
    private float strokeWidth;
    private int roundCircleColor;
    private RectF backgroundRect;
    private RectF progressRect;

    public ProgressLineView(Context context) {
        this(context, null);
    }

    public ProgressLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        backgroundRect = new RectF();
        progressRect = new RectF();
        strokeWidth = 0;
        roundCircleColor = 0;
        signRoundTouch = false;
        bgColor = 0;
        progressBackground = false;
        color = 0;
        horizontal = true;
        roundMode = true;
        readAttributes(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Maps a touch to a fraction along the bar. Horizontally it is x divided by width, e.g. x 150
     * of width 300 gives 0.5. Vertically it is measured up from the bottom, e.g. y 50 of height
     * 200 gives (200-50)/200 = 0.75.
     */
    private void handleTouch(MotionEvent event) {
        float fraction = 0;
        if (horizontal) {
            float rate = event.getX() / getWidth();
            setProgressWithOutAnimator(rate);
            fraction = rate;
        } else {
            float y = event.getY();
            float height = getHeight();
            float rate = (height - y) / height;
            setProgressWithOutAnimator(rate);
            fraction = rate;
        }
        if (progressListener != null) progressListener.onProgressTouchChange(fraction);
    }

    /**
     * When an attribute is absent, round ends and horizontal are on, the track is off with a black
     * color, and the handle is off. Colors of 0 are replaced after reading, so the fill falls back
     * to defaultColorRes and the handle to red even when there are no attributes.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressLineView);
            roundMode = ta.getBoolean(R.styleable.ProgressLineView_is_round_line, true);
            horizontal = ta.getBoolean(R.styleable.ProgressLineView_is_horizontal, true);
            progressBackground = ta.getBoolean(R.styleable.ProgressLineView_is_sign_bg, false);
            bgColor = ta.getColor(R.styleable.ProgressLineView_sign_bg_color, getResources().getColor(R.color.color_black));
            color = ta.getColor(R.styleable.ProgressLineView_center_color, 0);
            signRoundTouch = ta.getBoolean(R.styleable.ProgressLineView_is_sign_round_touch, false);
            strokeWidth = ta.getDimension(R.styleable.ProgressLineView_line_stroke_width, 0);
            roundCircleColor = ta.getColor(R.styleable.ProgressLineView_round_circle_color, 0);
            ta.recycle();
        }
        if (color == 0) color = getResources().getColor(defaultColorRes);
        if (roundCircleColor == 0) roundCircleColor = Color.RED;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // The handle circle is centered on the progress end and can reach past this view's bounds,
        // e.g. at progress 0 with height 20 it spans x -10 to 10. For that reason the parent is
        // told not to clip its children.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).setClipChildren(false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In round mode the corner radius is half the view's thickness across the bar, e.g. height
        // 20 gives 10. It follows the view size, not strokeWidth.
        int roundSize = 0;

        if (horizontal) {
            if (roundMode) roundSize = getHeight() / 2;
        } else {
            if (roundMode) roundSize = getWidth() / 2;
        }
        if (progressBackground) {
            paint.setColor(bgColor);
            canvas.drawRoundRect(backgroundRect, roundSize, roundSize, paint);
        }
        // Only the moving edge is set here; the other edges come from onSizeChanged. Vertically
        // the fill grows up from the bottom: height 200 at progress 0.25 gives top = 200 - 50 =
        // 150.
        if (horizontal) {
            progressRect.right = getMeasuredWidth() * getProgressValue();
        } else {
            progressRect.top = progressRect.bottom - getHeight() * getProgressValue();
        }

        // The handle is drawn before the fill, so the fill paints over the part of the circle it
        // overlaps. The circle is centered across the bar at half the view's thickness.
        if (signRoundTouch) {
            paint.setColor(roundCircleColor);
            int width = horizontal ? getHeight() : getWidth();
            int radius = width / 2;
            canvas.drawCircle(horizontal ? progressRect.right : radius,
                    horizontal ? radius : progressRect.top,
                    radius, paint);
        }

        // At zero progress the fill is skipped, but the track and handle drawn above still appear.
        if (getProgressValue() == 0) return;
        paint.setColor(color);
        canvas.drawRoundRect(progressRect, roundSize, roundSize, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no stroke width, the track covers the whole view and the fill spans its full
        // thickness.
        if (strokeWidth == 0) {
            backgroundRect.left = 0;
            backgroundRect.top = 0;
            backgroundRect.right = w;
            backgroundRect.bottom = h;

            progressRect.left = 0;
            progressRect.bottom = h;
            if (horizontal) {
                progressRect.top = 0;
            } else {
                progressRect.right = w;
            }
            return;
        }

        // Otherwise the strip is centered across the bar: h 40 with stroke 10 gives top (40-10)/2
        // = 15 and bottom 25.
        if (horizontal) {
            backgroundRect.left = 0;
            backgroundRect.right = w;
            backgroundRect.top = (h - strokeWidth) / 2;
            backgroundRect.bottom = backgroundRect.top + strokeWidth;

            progressRect.left = 0;
            progressRect.top = backgroundRect.top;
            progressRect.bottom = backgroundRect.bottom;
        } else {
            backgroundRect.top = 0;
            backgroundRect.bottom = h;
            backgroundRect.left = (w - strokeWidth) / 2;
            backgroundRect.right = backgroundRect.left + strokeWidth;

            progressRect.left = backgroundRect.left;
            progressRect.right = backgroundRect.right;
            progressRect.bottom = backgroundRect.bottom;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and move events update the progress continuously. Up applies the final position and
        // then reports the end value.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                handleTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                handleTouch(event);
                if (progressListener != null) progressListener.onProgressTouchEnd(getProgressValue());
                break;
        }
        // Returning true for every event keeps this view receiving the later move and up events of
        // the gesture.
        return true;
    }

    /**
     * Takes effect on the next draw, because no invalidate is requested here.
     */
    public void setBgColor(@ColorInt int bgColor) {
        this.bgColor = bgColor;
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
        invalidate();
    }

    /**
     * 是否显示进度后的背景
     */
    public void setProgressBackgroundLine(boolean progressBackground) {
        this.progressBackground = progressBackground;
        invalidate();
    }

    public void setProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Every progress set this way, including by touch, turns the track on before the value is
     * applied.
     */
    @Override
    public void setProgressWithOutAnimator(float progressRate) {
        progressBackground = true;
        super.setProgressWithOutAnimator(progressRate);
    }

    /**
     * 设置两端是否切为圆弧样式（圆角）
     */
    public void setRoundMode(boolean roundMode) {
        this.roundMode = roundMode;
        invalidate();
    }
}

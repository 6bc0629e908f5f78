/*
 * FrameLayout that clips the drawing of its children to a rounded rectangle the size of the view.
 * setCornerRadius stores a radius in pixels and redraws. dispatchDraw rebuilds the clip path on
 * every draw from the current width and height, so a resize needs no extra call.
 */
package com.belrafen.basic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children are clipped to a rectangle with rounded corners.
 */
public class RoundRectLayout extends FrameLayout {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float cornerRadius;

    public RoundRectLayout(Context context) {
        this(context, null);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * @param cornerRadius 圆角半径，单位像素
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A radius of zero or less skips clipping and draws the children as a plain FrameLayout
        // would.
        if (cornerRadius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        // Saving and restoring to this count limits the clip to the children. The layout's own
        // background is drawn before dispatchDraw, so it is not clipped either.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}

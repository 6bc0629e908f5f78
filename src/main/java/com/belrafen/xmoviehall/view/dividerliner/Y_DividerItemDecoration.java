/*
 * Draws solid-colour divider bars around RecyclerView items, and a subclass decides for each
 * adapter position which of the four sides get one. The constructor turns the width from dp into
 * pixels and builds a fill paint. getItemOffsets then reserves that many pixels on each chosen
 * side, and onDraw paints a rectangle into each reserved gap for every attached child. Both calls
 * read the same boolean array from getItemSidesIsHaveOffsets, in left, top, right, bottom order,
 * so it must hold at least four entries and give the same answer for a position each time.
 */
package com.belrafen.xmoviehall.view.dividerliner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 为recycler 设置分割线
 * 集成自 RecyclerView.ItemDecoration
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration{
    /**
     * Width in pixels after the dp conversion, used both as the reserved offset and as the bar
     * thickness.
     */
    private int lineWidth;
    private Paint mPaint;
    private int colorRGB;

    /**
     *
     * @param context   上下文
     * @param lineWidth   线的宽度
     * @param colorRGB   线的颜色
     */
    public Y_DividerItemDecoration(Context context  , int lineWidth , @ColorInt int colorRGB) {
        // Widens to float so both constructors share the dp conversion, e.g. 1 at density 3.0
        // becomes 3 px.
        this(context, (float) lineWidth, colorRGB);
    }
    /**
     *
     * @param context   上下文
     * @param lineWidth   线的宽度
     * @param colorRGB   线的颜色
     */
    public Y_DividerItemDecoration(Context context  , float lineWidth , @ColorInt int colorRGB) {
        this.colorRGB = colorRGB;
        // The cast truncates, so 0.5 dp at density 1.5 gives 0.75 and then 0 px, which means no
        // offset and no visible bar.
        this.lineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineWidth, context.getResources().getDisplayMetrics());

        // FILL style makes drawRect paint a solid bar rather than an outline.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(colorRGB);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 获取绘制装饰RecyclerView
     * getItemOffsets方法用于为item预留空间不进行绘制,需要在getItemOffsets中预留出绘制分割线的空间
     * @param outRect
     * @param view
     * @param parent
     * @param state
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Uses the layout position, the same value onDraw reads, so the reserved space and the
        // drawn bars agree.
        boolean[] haveOffsets = getItemSidesIsHaveOffsets(((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition());
        // Rect.set takes left, top, right, bottom, matching the array order, e.g.
        // {false,true,false,true} with lineWidth 3 gives (0,3,0,3).
        outRect.set(haveOffsets[0]?lineWidth:0 ,
                haveOffsets[1]?lineWidth:0 ,
                haveOffsets[2]?lineWidth:0 ,
                haveOffsets[3]?lineWidth:0);
    }

    /**
     * 为当前的item添加offset ，去支持是否需要上下左右的offset  从 view 的 position
     * @param position
     * @return   第一位=左 ， 第二位上，第三位右，第四位下
     */
    public abstract boolean[] getItemSidesIsHaveOffsets(int position);
    /**
     * 绘制装饰
     * @param c
     * @param parent
     * @param state
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so bars are drawn just for items currently laid out.
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = parent.getChildAt(i);
            boolean[] haveOffsets = getItemSidesIsHaveOffsets(((RecyclerView.LayoutParams)childView.getLayoutParams()).getViewLayoutPosition());
            /*
             跟父布局无关   view 本身的绘制偏移设置为lineWidth   本身画下去的距离偏移
             */
            if (haveOffsets[0])
                drawChildLeftVertical(childView, c, parent);
            if (haveOffsets[1])
                drawChildTopHorizontal(childView, c, parent);
            if (haveOffsets[2])
                drawChildRightVertical(childView, c, parent);
            if (haveOffsets[3])
                drawChildBottomHorizontal(childView, c, parent);
        }
    }

    private void drawChildBottomHorizontal(View view, Canvas canvas, RecyclerView parent) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Horizontal bars stretch lineWidth past each side so they also fill the corners where
        // vertical bars of the same item meet them.
        int left = view.getLeft() - lp.leftMargin - lineWidth;
        int right = view.getRight() + lp.rightMargin + lineWidth;
        // The bar starts just outside the bottom margin, inside the strip reserved by
        // getItemOffsets.
        int top = view.getBottom() + lp.bottomMargin;
        int bottom = top + lineWidth;
        canvas.drawRect(left, top, right, bottom, mPaint);
    }

    private void drawChildTopHorizontal(View view, Canvas canvas, RecyclerView parent) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int left = view.getLeft() - lp.leftMargin - lineWidth;
        int right = view.getRight() + lp.rightMargin + lineWidth;
        // Sits in the strip above the top margin, e.g. top 50, margin 4, width 3 gives 43 to 46.
        int top = view.getTop() - lp.topMargin - lineWidth;
        int bottom = top + lineWidth;
        canvas.drawRect(left, top, right, bottom, mPaint);
    }

    private void drawChildRightVertical(View view, Canvas canvas, RecyclerView parent) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int top = view.getTop() - lp.topMargin - lineWidth;
        int bottom = view.getBottom() + lp.bottomMargin + lineWidth;
        // Starts at the outer edge of the right margin and extends lineWidth outward.
        int left = view.getRight() + lp.rightMargin;
        int right = left + lineWidth;
        canvas.drawRect(left, top, right, bottom, mPaint);
    }

    /**
     * 绘制item左侧的分隔线
     * @param view
     * @param canvas
     * @param parent
     */
    private void drawChildLeftVertical(View view, Canvas canvas, RecyclerView parent) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int top = view.getTop() - lp.topMargin - lineWidth;
        int bottom = view.getBottom() + lp.bottomMargin + lineWidth;
        // Mirrors the right bar: it ends at the outer edge of the left margin, and its left edge
        // is lineWidth further out.
        int right = view.getLeft() - lp.leftMargin;
        int left = right - lineWidth;

        canvas.drawRect(left, top, right, bottom, mPaint);
    }
}

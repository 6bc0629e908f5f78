/*
 * A custom-drawn text block that collapses its content to limitLineNumber rows, ending in a suffix
 * and an expand label, and can open to show every row with a collapse label. Rows are found by
 * repeated Paint.breakText calls against the width cached in onSizeChanged. onMeasure sizes the
 * height from getLineFromText and the open flag. onDraw picks the open, truncated or plain layout
 * and records where each label was drawn. onTouchEvent hit-tests those recorded rectangles on
 * finger-up to toggle the open flag or notify the listeners.
 */
package com.belrafen.xmoviehall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import cn.belrafen.base.util_lib.screen.ResolutionUtil;

import com.belrafen.xmoviehall.R;
import com.belrafen.xmoviehall.utils.AppUtil;
import com.belrafen.xmoviehall.utils.TranslationExtKt;

import kotlin.Unit;

public class LimitLineFixEndTextView extends View {

    private static final String TAG = "LimitLineTextViewTag";

    /**
     * 文字内容
     */
    String content = "";

    /**
     * 每行文字的所占的高度
     */
    float oneLineTextHeight = 50;

    /**
     * 控件的宽度
     */
    int width;
    int height;

    /**
     * 加载更多的位置
     */
    String loadMore = "展开";
    /**
     * Bounds of the loadMore text as measured by paint. loadMoreRectChanged derives loadMoreWidth
     * and loadMoreHeight from them, so it must run after every label change.
     */
    Rect loadMoreRect = new Rect();
    /**
     * Tap area for the expand label in view coordinates; the collapsed drawing path fills it and
     * clear zeros it.
     */
    Rect loadMorePosition = new Rect();
    int loadMoreWidth;
    int loadMoreHeight;

    /**
     * 收起的位置
     */
    String closed = "收起";
    Rect closedRect = new Rect();
    /**
     * Tap area for the collapse label; it is only filled while the open text has at least
     * limitLineNumber rows and isShowClose is true.
     */
    Rect closedPosition = new Rect();
    int closedWidth;
    int closedHeight;

    /**
     * paint draws the content and also measures both labels; moreClosePaint only draws the labels
     * and keeps its default color until setTextLoadAndCloseColor.
     */
    Paint paint;
    Paint moreClosePaint;

    /**
     * 计算出的一行文字的宽度
     */
    float[] measureWidth = new float[1];

    /**
     * 文字显示的最大行数
     */
    private int limitLineNumber = 2;

    /**
     * 当前的行数
     */
    private int lineCount;

    /**
     * 是否展开文字
     */
    private boolean isOpenText = false;

    /**
     * 是否显示收起
     */
    private boolean isShowClose = true;

    /**
     * 收起是否跟随文字的位置绘制
     */
    private boolean isFollowText = false;

    /**
     * 字体的颜色
     */
    private String textColor;

    /**
     * 文字边缘的后缀
     */

    private String textSuffix = "...";

    /**
     * Out-array reused by the truncated-row path; after the suffix break it holds the width that
     * the shortened last row must fit in.
     */
    private final float[] lastLineAttr = new float[1];

    /**
     * 设置是否需要外界处理打开操作
     */
    private boolean keyOpenText = true;

    /**
     * 点击事件的偏移量 便于更好的进行点击操作
     */
    int offset = 20;

    /**
     * 判断触摸的点是否处于矩形区域（含偏移量）之中
     * @return
     */
    private boolean EventIsInRect(MotionEvent event,Rect position) {
        // Uses strict comparisons against the rectangle grown by offset on every side. For
        // example, with left 500, right 560 and offset 20, x must lie strictly between 480 and
        // 580.
        if (event.getX()>(position.left - offset) && event.getX()<(position.right + offset) && event.getY()>(position.top - offset) && event.getY()<(position.bottom + offset)){
            return true;
        }else {
            return false;
        }
    }

    private void clearPosition(Rect rect){
        rect.left = 0;
        rect.top = 0;
        rect.right = 0;
        rect.bottom = 0;
    }

    private void loadMoreRectChanged(){
        loadMoreWidth = loadMoreRect.right - loadMoreRect.left;
        loadMoreHeight = loadMoreRect.bottom - loadMoreRect.top;
    }

    private void closeRectChanged(){
        // closedWidth feeds both row counting in getLineFromText and the label's x position in
        // onDraw, so it must be refreshed whenever the closed text changes.
        closedWidth = closedRect.right - closedRect.left;
        closedHeight = closedRect.bottom - closedRect.top;
    }

    private int getLineFromText(int width){
        // Appends a collapse label so that the count includes room for it. This uses the literal
        // text, not the closed field, which the translation callback may replace.
        String httpString = content+"收起";
        int start = 0;
        // At most 200 rows are counted. If the text is not exhausted by then, or a zero width
        // keeps breakText from advancing, the method returns 0.
        for (int i = 0; i < 200; i++) {
            float[] lastLine = new float[1];
            int counts = paint.breakText(httpString,start,httpString.length(),true,
                    width,lastLine);
            start += counts;
            // A row counts as full when its measured width leaves less than closedWidth. Full rows
            // keep the loop going, and the first non-full row or the end of the string stops it.
            // For example, width 600, closedWidth 60 and row widths 590, 580, 200 give 3.
            if (lastLine[0] >= width - closedWidth && start!=httpString.length()) {
                continue;
            }else {
                return i+1;
            }
        }
        return 0;
    }


    /**
     * 清除展开状态和点击区域
     */
    public void clear(){
        // Collapses the text and zeros both tap rectangles but requests no redraw; setContent
        // follows it with invalidate and requestLayout.
        isOpenText = false;
        clearPosition(closedPosition);
        clearPosition(loadMorePosition);
    }

    public LimitLineFixEndTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getDefaultTypeArray(context,attrs);
        init();
    }

    private void getDefaultTypeArray(Context context, AttributeSet attrs){
        // Attributes are read by index in the styleable's order: 0 is content, 1 isFollowText, 2
        // limitLineNumber and 3 the suffix. Missing or empty strings keep the field defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,com.belrafen.pukvideo.R.styleable.LimitLineFixEndTextView);
        limitLineNumber = typedArray.getInt(2, 2);
        isFollowText = typedArray.getBoolean(1, false);
        String suffix = typedArray.getString(3);
        textSuffix = TextUtils.isEmpty(suffix)?textSuffix:suffix;
        String defContent = typedArray.getString(0);
        content = TextUtils.isEmpty(defContent)?content:defContent;
        typedArray.recycle();
    }

    public void init() {
        // Being clickable makes the base onTouchEvent accept ACTION_DOWN, which is needed for the
        // ACTION_UP that onTouchEvent hit-tests to arrive.
        setClickable(true);
        paint = new Paint();
        paint.setAntiAlias(true);
        // When called from the constructor, textColor is still null, so this picks the default;
        // onDraw reapplies the chosen color on every draw.
        if (TextUtils.isEmpty(textColor)) paint.setColor(Color.parseColor("#efefef"));
        else paint.setColor(Color.parseColor(textColor));
        paint.setTextSize(ResolutionUtil.sp2px(getContext(), 15.0f));

        moreClosePaint = new Paint();
        moreClosePaint.setAntiAlias(true);
        moreClosePaint.setTextSize(ResolutionUtil.sp2px(getContext(),15.0f));

        // Label bounds are measured with paint, which has the same 15sp size as moreClosePaint.
        paint.getTextBounds(loadMore , 0 , loadMore.length() , loadMoreRect);
        loadMoreRectChanged();

        paint.getTextBounds(closed,0,closed.length(),closedRect);
        closeRectChanged();

        // The callback swaps in the translated label, re-measures it and redraws.
        TranslationExtKt.toTranslate(loadMore ,true,str->{
            loadMore = str;
            paint.getTextBounds(str, 0 ,str.length() , loadMoreRect);
            loadMoreRectChanged();
            invalidate();
            return Unit.INSTANCE;
        });

        // Only invalidate is called here, so a wider collapse label changes row counting and
        // height only at the next measure pass.
        TranslationExtKt.toTranslate(closed,true,str->{
            closed = str;
            paint.getTextBounds(str,0,str.length(),closedRect);
            closeRectChanged();
            invalidate();
            return Unit.INSTANCE;
        });

        // The row pitch is the font spacing plus 2dp; each baseline sits at a multiple of it, the
        // first at one full pitch.
        oneLineTextHeight = paint.getFontSpacing() + AppUtil.dp2px(getContext(), 2.0f);
    }

    public boolean isOpenText(){
        return isOpenText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (content ==null || content.equals("")) return;
        if (TextUtils.isEmpty(textColor)) {
            paint.setColor(Color.parseColor("#efefef"));
        } else {
            // Color.parseColor throws on a string it can't parse, so an invalid setTextColor value
            // falls back to the default on each draw.
            try {
                paint.setColor(Color.parseColor(textColor));
            } catch (Exception e) {
                e.printStackTrace();
                paint.setColor(Color.parseColor("#efefef"));
            }
        }
        //第一个坐标点 计算当前行
        int line_index = 0;
        //第一行的显示的文字内容
        int counts = paint.breakText(content, true, width, measureWidth);

        //加载更多的文字内容
        paint.breakText(loadMore,true,width,measureWidth);

        // Open state: draws every row counted by getLineFromText, the same counting onMeasure uses
        // for the height.
        if (isOpenText) {
            lineCount = getLineFromText(width);
            int counts_another = counts;
            for (int i = 0; i < lineCount; i++) {
                // Each row except the last draws counts characters from line_index, then breaks
                // the rest of the text to get the next row's count. The last row draws whatever
                // remains, which is empty when the collapse label needed a row of its own.
                if (i < (lineCount-1)) {
                    canvas.drawText(content, line_index, counts + line_index, 0, oneLineTextHeight + i * oneLineTextHeight, paint);
                    float[] lastLine = new float[1];
                    counts_another = paint.breakText(content, counts + line_index, content.length(), true, width, lastLine);

                    line_index += counts;
                    counts = counts_another;
                }else if(i == (lineCount-1)){
                    canvas.drawText(content, line_index, content.length(), 0, oneLineTextHeight + i * oneLineTextHeight, paint);
                    // The test means at least limitLineNumber rows. Shorter open text shows no
                    // collapse label, and closedPosition keeps whatever values it last held.
                    if (lineCount > limitLineNumber - 1&&isShowClose) {
                        if (isFollowText){
                            // Follow mode places the label at counts_another characters times
                            // 15sp, treating each character of the last row as one 15sp cell. If
                            // 15sp is 45px, 6 characters start the label at x=270.
                            canvas.drawText(closed , counts_another*ResolutionUtil.sp2px(getContext(), 15.0f) , oneLineTextHeight + i * oneLineTextHeight,moreClosePaint);
                            closedPosition.right = counts_another*ResolutionUtil.sp2px(getContext(), 15.0f) + closedWidth;
                            closedPosition.left = counts_another*ResolutionUtil.sp2px(getContext(), 15.0f);
                        }else {
                            canvas.drawText(closed , width - closedWidth , oneLineTextHeight + i * oneLineTextHeight,moreClosePaint);
                            closedPosition.right = width;
                            closedPosition.left = closedPosition.right - closedWidth;
                        }
                        //放到右下角判断
                        closedPosition.top = (int)(i * oneLineTextHeight + oneLineTextHeight) - closedHeight;
                        closedPosition.bottom = (int)(i * oneLineTextHeight + oneLineTextHeight);
                    }
                }
            }
            return;
        }
        // Collapsed, with every allowed row full: this draws the rows, then truncates the last one
        // so the suffix and the expand label fit.
        if (isTargetLine()){
            for (int i = 0; i < limitLineNumber; i++) {
                if (i < (limitLineNumber-1)) {
                    canvas.drawText(content, line_index, counts + line_index, 0, oneLineTextHeight + i * oneLineTextHeight, paint);
                    int next_index = counts + line_index;
                    // Breaks from next_index so that each row's count starts where the previous
                    // row ended.
                    counts = paint.breakText(content, next_index, content.length(), true, width, lastLineAttr);

                    line_index = next_index;
                }else {
                    //最后一行进行截断处理并添加后缀
                    String line_content = content.substring(line_index);
                    line_content += textSuffix;
                    // The remaining text plus suffix is broken to width minus loadMoreWidth,
                    // leaving room on the right for the expand label. lastLineAttr receives the
                    // width of that prefix.
                    int suffix_counts = paint.breakText(line_content, 0, line_content.length(), true, width-loadMoreWidth, lastLineAttr);
                    String show_content = line_content.subSequence(0,suffix_counts) + textSuffix;
                    float textWidth = paint.measureText(show_content);
                    int subString = 0;
                    // The first pass rebuilds the same string; each later pass drops one more
                    // character until prefix plus suffix fits in lastLineAttr[0]. With a 300px
                    // limit and a 330px first candidate, dropping one character gives 315 and
                    // dropping two gives 300, which stops the loop.
                    while (textWidth>lastLineAttr[0]){
                        show_content = line_content.subSequence(0,suffix_counts-subString) + textSuffix;
                        textWidth = paint.measureText(show_content);
                        ++subString;
                    }
                    canvas.drawText(show_content, 0, show_content.length(), 0, oneLineTextHeight + i * oneLineTextHeight, paint);

                    //加载更多 高度需要更新，点击事件需要更新
                    canvas.drawText(loadMore , width-loadMoreWidth , oneLineTextHeight + i * oneLineTextHeight,moreClosePaint);

                    // Only top, right and bottom are assigned. left stays at the 0 set by
                    // construction or clear, so the expand tap area spans from the left edge to
                    // the label's right.
                    loadMorePosition.top = (int) (i * oneLineTextHeight + oneLineTextHeight) - loadMoreHeight;
                    loadMorePosition.right = width;
                    loadMorePosition.bottom = (int)(i * oneLineTextHeight + oneLineTextHeight);
                }
            }
            return;
        }
        //正常展示文字
        int line_position = 0;
        // Plain path for text that isn't full across all allowed rows: draws up to limitLineNumber
        // rows with no label.
        boolean is_get_into = false;
        for (int i = 0; i < limitLineNumber; i++) {
            // Each row that ends before the text ends is drawn, and the next row's count is
            // computed. The first row that reaches the end draws the remainder, and is_get_into
            // stops later iterations from drawing it again.
            if (line_position + counts < content.length()) {
                int next_position = line_position + counts;
                canvas.drawText(content, line_position, next_position, 0, oneLineTextHeight + i * oneLineTextHeight, paint);
                if (next_position == content.length()) {
                    return;
                }
                float[] lastLine = new float[1];
                counts = paint.breakText(content, next_position, content.length(), true, width, lastLine);
                line_position = next_position;
            } else {
                if (!is_get_into) {
                    canvas.drawText(content, line_position, content.length(), 0, oneLineTextHeight + i * oneLineTextHeight, paint);
                    is_get_into = true;
                }
            }
        }
    }

    /**
     * 限定行数内的每一行是否都已被文字占满
     */
    private boolean isTargetLine(){
        //第一个坐标点
        int last_text_point = 0;
        //1. 第一行的显示的文字内容
        int counts = paint.breakText(content, true, width, measureWidth);
        // A row counts as full when it comes within one reference character's width of the view
        // width. Each of the first limitLineNumber rows must pass, and any shorter or empty row
        // fails. With width 600 and a 45px character, every row must measure at least 555px.
        if (measureWidth[0] >= width - paint.measureText("宽")) {
            for (int i = 1; i < limitLineNumber; i++) {
                last_text_point += counts;
                counts = paint.breakText(content, last_text_point, content.length(), true, width, measureWidth);
                if (measureWidth[0] < width - paint.measureText("宽")||counts==0) {
                    return false;
                }
            }
        }else {
            return false;
        }
        // Also true when the text ends exactly on the last allowed row, so such text is still
        // drawn truncated with the expand label.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        float height_match = 0;
        // Rows are counted against getMeasuredWidth, which super.onMeasure has just set from the
        // width spec.
        int line = getLineFromText(getMeasuredWidth());
        if (isOpenText) {
            // The height is the row count plus 0.4 of a pitch (n*h + h - 0.6h); with a pitch of
            // 50, two rows give 120 before padding.
            height_match = line * oneLineTextHeight + oneLineTextHeight - oneLineTextHeight/5.0f*3;
        }else {
            // Collapsed text reserves at most limitLineNumber rows.
            if (line >= limitLineNumber) {
                height_match = limitLineNumber * oneLineTextHeight + oneLineTextHeight - oneLineTextHeight/5.0f*3;
            }else {
                height_match = line * oneLineTextHeight + oneLineTextHeight - oneLineTextHeight/5.0f*3;
            }
        }
        height_match = getPaddingTop() + height_match + getPaddingBottom();
        this.height = (int) height_match;
        // The width is the spec size whatever its mode, and the computed height is used regardless
        // of the height spec's size.
        setMeasuredDimension(size, MeasureSpec.makeMeasureSpec(this.height, heightMode));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw breaks text against this cached width, which is 0 before the first size change.
        width = getWidth();
        height= getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only finger-up is handled. The expand area is tested before the collapse area, so
        // expanding wins where the two overlap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (EventIsInRect(event,loadMorePosition)) {
                // When keyOpenText is false the open flag is left unchanged and the listener
                // decides what to do.
                if (keyOpenText) {
                    isOpenText = true;
                    requestLayout();
                    invalidate();
                    if (openCloseStatusListener!=null)openCloseStatusListener.open();
                }else {
                    if (limitLineTextViewListener!=null)limitLineTextViewListener.clickOpenText();
                }
                return true;
            }else if(EventIsInRect(event,closedPosition)){
                isOpenText = false;
                requestLayout();
                invalidate();
                if (openCloseStatusListener!=null)openCloseStatusListener.close();
                return true;
            }else {
                // Other taps are consumed only when a listener is set; otherwise the base class
                // handles them.
                if (limitLineTextViewListener!=null){
                    limitLineTextViewListener.clickContent();
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Programmatic toggle that returns early when the state already matches and, unlike a tap,
     * never calls openCloseStatusListener.
     */
    public void setTextOpenStatus(boolean isOpen){
        if (isOpen)
        {
            if (isOpenText) return;
            isOpenText = true;
            requestLayout();
            invalidate();
        }else
        {
            if (!isOpenText) return;
            isOpenText = false;
            requestLayout();
            invalidate();
        }
    }

    public void setLimitLineNumber(int limitLineNumber) {
        // No layout or redraw is requested; the new limit applies at the next measure and draw.
        this.limitLineNumber = limitLineNumber;
    }

    public void setEnableShowClosed(boolean isShowClose){
        this.isShowClose = isShowClose;
    }

    public void setContent(String content){
        // clear collapses the view and zeros both tap areas, so label positions from the old text
        // are not hit-tested.
        this.content = content;
        clear();
        invalidate();
        requestLayout();
    }

    private OpenCloseStatusListener openCloseStatusListener;
    public void setOpenCloseStatusListener(OpenCloseStatusListener openCloseStatusListener) {
        this.openCloseStatusListener = openCloseStatusListener;
    }

    public interface OpenCloseStatusListener{
        void open();
        void close();
    }


    private LimitLineTextViewListener limitLineTextViewListener;
    public void setLimitLineTextViewListener(LimitLineTextViewListener limitLineTextViewListener) {
        this.limitLineTextViewListener = limitLineTextViewListener;
    }

    /**
     * clickOpenText fires on an expand tap when keyOpenText is false; clickContent fires on any
     * other tap outside both label areas.
     */
    public interface LimitLineTextViewListener{
        void clickContent();
        void clickOpenText();
    }

    public void setTextColor(String textColor){
        // The string is parsed in onDraw, where an invalid value falls back to the default color.
        this.textColor = textColor;
        this.invalidate();
    }

    public void setKeyOpenText(boolean bool) {
        this.keyOpenText = bool;
    }
    public void setTextLoadAndCloseColor(String next_program_code) {
        // The string is parsed at once, so an invalid one throws here. No redraw is requested, so
        // the new color appears on the next draw.
        moreClosePaint.setColor(Color.parseColor(next_program_code));
    }
}

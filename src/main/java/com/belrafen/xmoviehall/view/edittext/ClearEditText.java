/*
 * An EditText whose right compound drawable works as a clear button that is shown only while the
 * field has text. All three constructors call initEditText, which sets the icons and adds a
 * watcher that refreshes them on every text change. The setCompoundDrawables override keeps the
 * last non-null left and right drawables, so the right icon can be hidden and later restored.
 * onTouchEvent hit-tests the icon area on ACTION_UP and clears the text there. getContentText
 * returns the typed text or, when the field is empty, the hint, unless the hint contains one of
 * the listed prompt phrases.
 */
package com.belrafen.xmoviehall.view.edittext;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.belrafen.xmoviehall.utils.PkLog;

/**
 * 带有清除按钮的输入框
 */
public class ClearEditText extends AppCompatEditText implements
        View.OnFocusChangeListener {

    /**
     * Last non-null left and right drawables, kept so setEditTextDrawable can put the right one
     * back after hiding it.
     */
    private Drawable dLeft;
    private Drawable dRight;
    /**
     * When false, onTouchEvent returns false without handling the touch, so no cursor, focus or
     * clearing.
     */
    private boolean canRequestFocus = true;
    /**
     * Reused on each touch instead of allocating a Rect per event.
     */
    private  Rect rBounds = new Rect();
    private OnRightDrawableClickListener onRightDrawableClickListener;
    /**
     * true 表示搜索的textview 中的缺省值

     */
    public static boolean setTextIsNotUse = false;

    /**
     * 设置是否碳设置了右侧的delete 按钮
     */
    private boolean isRightShow = false;

    public ClearEditText(Context context) {
        super(context);
        initEditText();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }

    /**
     * 设置默认的绑定信息
     */
    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEditText();
    }

    /**
     * Sets the icons once at construction, then keeps them in step with the text through the
     * watcher.
     */
    private void initEditText() {
        setEditTextDrawable();
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, including setText, so the clear icon appears or disappears
                // as the text becomes non-empty or empty.
                setEditTextDrawable();


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 获取输入内容，为空时使用提示文字
     *
     * @return
     */
    public String getContentText() {
        // With no hint, the raw text is returned even when empty.
        if (getHint() == null) {
            return getText().toString();
        }
        if (getText() != null && !getText().toString().equals("")) {
            return getText().toString();
        }
        String hint = getHint().toString();

        // Hints with any of these phrases are treated as prompts, so an empty field yields its
        // empty text rather than the hint.
        if (hint.contains("输入电影名") ||
                hint.contains("进行搜索") ||
                hint.contains("输入片名")||
                hint.contains("输入影片名")||
                hint.contains("一起观看")) {
            return getText().toString();
        }
        // Sets the static flag, then writes the hint into the field, which also fires the watcher
        // and shows the clear icon.
        ClearEditText.setTextIsNotUse = true;
        this.setText(hint);
        return getHint().toString();
    }


    /**
     * Same choice as getContentText, but it neither changes the field nor sets the static flag.
     */
    public String getContentTextForLog() {
        if (getHint() == null) {
            return getText().toString();
        }
        if (getText() != null && !getText().toString().equals("")) {
            return getText().toString();
        }
        String hint = getHint().toString();

        if (hint.contains("输入电影名") ||
                hint.contains("进行搜索") ||
                hint.contains("输入片名")||
                hint.contains("输入影片名")||
                hint.contains("一起观看")) {
            return getText().toString();
        }
        return getHint().toString();
    }



    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canRequestFocus)
            return false;
        if (dRight != null && event.getAction() == MotionEvent.ACTION_UP) {
            // 当手指抬起位置在clean图标的区域
            rBounds.top = 0;
            rBounds.bottom = getHeight();
            // Icon area is the right edge less end padding, drawable padding and icon width, e.g.
            // width 600, padding 20, drawable padding 10, icon 40 gives 530 to 580.
            rBounds.left = getWidth() - getPaddingEnd() - getCompoundDrawablePadding() - dRight.getIntrinsicWidth();
            rBounds.right = getWidth() - getPaddingEnd();
            boolean iconCanUse = rBounds.contains((int) event.getX(), (int) event.getY());
            // dRight stays non-null while hidden, so isRightShow keeps a hidden icon from
            // reacting.
            if (iconCanUse && isRightShow) {
                if(onRightDrawableClickListener!= null){
                    onRightDrawableClickListener.onRightDrawableClick();
                }
                // Turned into a cancel before reaching super, so the tap is handled as an aborted
                // gesture.
                event.setAction(MotionEvent.ACTION_CANCEL);
                // Clearing fires the watcher, which hides the icon again.
                this.setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    public void setCanRequestFocus(boolean canRquestFocus) {
        this.canRequestFocus = canRquestFocus;
    }

    /**
     * 备份左右的图标
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Null arguments are ignored, so hiding an icon by passing null does not forget it.
        if (right != null) {
            this.dRight = right;
        }
        if (left != null)
            this.dLeft = left;
        super.setCompoundDrawables(left, top, right, bottom);
    }

    /*
     * 设置是否有清空按钮
     */
    public void setEditTextDrawable() {

        // An empty field gets no right drawable, and a non-empty one gets the stored dRight back.
        if (getText().toString().length() == 0) {
            isRightShow = false;
            setCompoundDrawables(dLeft,
                    null, null, null);
        } else {
            isRightShow = true;
            setCompoundDrawables(dLeft,
                    null, dRight, null);
        }
    }

    /**
     * 设置右侧图标点击事件
     * @param onRightDrawableClickListener
     */
    public void setOnRightDrawableClickListener(OnRightDrawableClickListener onRightDrawableClickListener){
        this.onRightDrawableClickListener = onRightDrawableClickListener;
    }
    /**
     * 右侧图标点击
     */
    public interface OnRightDrawableClickListener{
        void onRightDrawableClick();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        PkLog.d("debug_edit","setText  :  " +text);
        super.setText(text, type);
    }

    @Override
    public Editable getText() {
        return super.getText();
    }
}

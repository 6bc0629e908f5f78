/*
 * Builds a compound control that lays out an image and a text label in a LinearLayout inside this
 * FrameLayout, either side by side or stacked. The constructor seeds fallback sizes. initView then
 * reads the XML attributes, applies the background, creates the container and adds the icon first
 * and the text second, so the icon always leads. The fields keep the last applied settings, and
 * the setters update them and push the changes to the child views. The checked flag decides which
 * icon resource invalidateSelf shows, and setChecked, setCheckedIcon, setDefaultIcon and
 * setTextString all go through it.
 */
package com.belrafen.basic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.belrafen.basic.view.drawable.ShapeFactory;

public class IconAndTextView extends FrameLayout {

    private static final String LOG_TAG = IconAndTextView.class.getSimpleName();
    private LinearLayout container;
    private ImageView iconView;
    private TextView textView;
    /**
     * Margins in pixels: startSpace goes before the icon, centerSpace between the icon and the
     * text, and endSpace after the text. They are top and bottom margins when vertical, and left
     * and right margins otherwise.
     */
    private int startSpace;
    private int endSpace;
    private int centerSpace;
    @ColorRes
    private int backgroundColorRes;
    private String text;
    private int defaultIconRes;
    @ColorRes
    private int checkedIconRes;
    private int iconWidth;
    private int iconHeight;
    private float textSize;
    private boolean checked = false;
    private boolean centerShow;
    private boolean vertical;
    private int textColor;
    private float roundRadii = 0;
    private boolean bold;
    private boolean includeFontPadding;

    public IconAndTextView(Context context) {
        this(context, null);
    }

    public IconAndTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconAndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These fallback pixel values survive only when no AttributeSet is given. With attributes,
        // readAttributes overwrites all four, so a missing text size, icon width or icon height
        // becomes 0 and font padding becomes false.
        textSize = 28;
        iconWidth = 42;
        iconHeight = 42;
        includeFontPadding = true;
        initView(context, attrs, defStyleAttr);
    }


    /**
     * When no checked icon is set, the current image is left unchanged, so a checked control with
     * checkedIconRes 0 keeps showing the default icon.
     */
    private void showCheckedIcon() {
        if (checkedIconRes != 0) {
            iconView.setImageResource(checkedIconRes);
        }
    }

    private void showDefaultIcon() {
        if (defaultIconRes != 0) {
            iconView.setImageResource(defaultIconRes);
        }
    }

    /**
     * Attributes must be read before anything is built, because every later step reads the fields.
     * The container must also exist before setCenterShow touches its layout params and
     * orientation.
     */
    private void initView(Context context, AttributeSet attr, int defStyle) {
        readAttributes(context, attr);
        //设置默认背景
        if (backgroundColorRes != 0) {
            setDefaultBg(roundRadii, backgroundColorRes);
        }
        //父控件 用于对整体进行居中展示
        container = new LinearLayout(context);
        // Runs right after the container is created, since it sets the container's orientation and
        // its FrameLayout params.
        setCenterShow(centerShow);

        addView(container);

        //图标
        iconView = new ImageView(context);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        // The start space is the margin in the direction of the stack: above the icon when
        // vertical, and left of it otherwise.
        if (vertical) {
            iconLayoutParams.topMargin = (startSpace);
        } else {
            iconLayoutParams.leftMargin = (startSpace);
        }
        // Centers each child across the stack axis, so in horizontal mode a taller text and a
        // smaller icon line up on their midlines.
        iconLayoutParams.gravity = vertical ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER_VERTICAL;
        iconView.setLayoutParams(iconLayoutParams);
        container.addView(iconView);

        //文字
        textView = new TextView(context);
        //设置text 在父控件中的对齐方式
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = vertical ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER_VERTICAL;
        if (vertical) {
            textLayoutParams.topMargin = centerSpace;
            textLayoutParams.bottomMargin = endSpace;
        } else {
            textLayoutParams.leftMargin = centerSpace;
            textLayoutParams.rightMargin = endSpace;
        }
        textView.setLayoutParams(textLayoutParams);
        container.addView(textView);

        // textSize holds pixels, either from getDimensionPixelSize or the fallback of 28, so the
        // unit is PX to avoid scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Zero means no color attribute was given, so the TextView keeps its default color.
        if (textColor != 0) {
            textView.setTextColor(textColor);
        }
        if (bold) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // Only the false case is applied, because a TextView includes font padding by default.
        if (!includeFontPadding) {
            textView.setIncludeFontPadding(includeFontPadding);
        }
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }

        // The control starts unchecked, so the default icon is shown.
        showDefaultIcon();
    }

    /**
     * Without an AttributeSet nothing is read and the constructor fallbacks stay. Each attribute
     * missing from the XML falls back to 0 or false. The TypedArray is recycled once all values
     * are copied out.
     */
    private void readAttributes(Context context, AttributeSet attr) {
        if (attr != null) {
            final TypedArray array = context.obtainStyledAttributes(attr, R.styleable.IconAndTextView);
            textColor = array.getColor(R.styleable.IconAndTextView_text_color_v, 0);
            roundRadii = array.getDimension(R.styleable.IconAndTextView_round_radii, 0);
            backgroundColorRes = array.getResourceId(R.styleable.IconAndTextView_background_color, 0);
            checkedIconRes = array.getResourceId(R.styleable.IconAndTextView_checked_icon, 0);
            defaultIconRes = array.getResourceId(R.styleable.IconAndTextView_default_icon, 0);
            text = array.getString(R.styleable.IconAndTextView_text_content);
            textSize = array.getDimensionPixelSize(R.styleable.IconAndTextView_text_size_v, 0);
            startSpace = array.getDimensionPixelSize(R.styleable.IconAndTextView_start_space, 0);
            centerSpace = array.getDimensionPixelSize(R.styleable.IconAndTextView_center_space, 0);
            endSpace = array.getDimensionPixelSize(R.styleable.IconAndTextView_end_space, 0);
            iconWidth = array.getDimensionPixelSize(R.styleable.IconAndTextView_icon_width, 0);
            iconHeight = array.getDimensionPixelSize(R.styleable.IconAndTextView_icon_height, 0);
            centerShow = array.getBoolean(R.styleable.IconAndTextView_is_center_show, false);
            vertical = array.getBoolean(R.styleable.IconAndTextView_is_vertical_show, false);
            bold = array.getBoolean(R.styleable.IconAndTextView_is_bold, false);
            includeFontPadding = array.getBoolean(R.styleable.IconAndTextView_include_font_padding_v, false);

            array.recycle();
        }
    }


    public ImageView getImageView() {
        return iconView;
    }

    /**
     * Re-applies the icon for the current checked state, so calling it after changing either icon
     * resource refreshes the image.
     */
    public void invalidateSelf() {
        if (isChecked()) {
            showCheckedIcon();
        } else {
            showDefaultIcon();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * 设置控件是否为中心展示
     */
    public void setCenterShow(boolean centerShow) {
        // When centered, the container wraps its content and sits at the center of this view.
        // Otherwise it fills this view in both directions. Orientation is only ever switched to
        // vertical here, based on the vertical field.
        this.centerShow = centerShow;
        FrameLayout.LayoutParams container_params;
        //设置对齐方式
        container_params = new FrameLayout.LayoutParams(this.centerShow ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                !this.centerShow ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT);
        if (this.centerShow) container_params.gravity = Gravity.CENTER;
        if (vertical) container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(container_params);
    }

    /**
     * 设置 图标与文字之间的距离
     */
    public void setCenterSpace(int centerSpace) {
        // The existing LinearLayout params are changed in place, so requestLayout is needed for
        // the new left margin to take effect.
        this.centerSpace = centerSpace;
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        textParams.leftMargin = centerSpace;
        requestLayout();
    }

    /**
     * 设置按钮的选中状态
     */
    public void setChecked(boolean checked) {
        // Stores the state and swaps the icon right away. With no checked icon set, the image
        // stays as before.
        this.checked = checked;
        invalidateSelf();
    }

    /**
     * 设置选中图标
     */
    public void setCheckedIcon(int checkedIconRes) {
        this.checkedIconRes = checkedIconRes;
        invalidateSelf();
    }

    /**
     * 设置默认的背景
     *
     * @param color 需要的背景色的资源id
     */
    public void setDefaultBg(float roundRadii, @ColorRes int color) {
        // A zero resource id is rejected with an exception instead of clearing the background.
        // With radius 0 the color resource is applied directly. Otherwise the color is resolved
        // and a ShapeFactory drawable with that corner radius replaces the background.
        if (color == 0) throw new IllegalStateException("backgroundColor can not be zero");
        this.roundRadii = roundRadii;
        this.backgroundColorRes = color;
        if (roundRadii == 0) {
            setBackgroundResource(color);
            return;
        }
        setBackground(ShapeFactory.newInstance(roundRadii, getResources().getColor(color)));
    }

    /**
     * 设置默认的图标
     */
    public void setDefaultIcon(int defaultIconRes) {
        this.defaultIconRes = defaultIconRes;
        invalidateSelf();
    }

    /**
     * 设置默认的文字颜色
     */
    public void setDefaultTextColor(int color) {
        // Takes a resolved color int, unlike setTextColor, which takes a color resource id and
        // resolves it.
        this.textColor = color;
        textView.setTextColor(color);
    }

    /**
     * 设置图标的宽度 高度
     */
    public void setIconWidthAndHeight(int width, int height) {
        // Changes the existing icon params in place and requests a layout so the new pixel size is
        // measured.
        this.iconWidth = width;
        this.iconHeight = height;
        LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        iconParams.width = width;
        iconParams.height = height;
        requestLayout();
    }

    /**
     * set text view  include font padding
     */
    public void setIncludeFontPadding(boolean padding) {
        includeFontPadding = padding;
        textView.setIncludeFontPadding(includeFontPadding);
    }

    /**
     * colorId must be a color resource id. The resolved color is applied to the text but is not
     * stored in textColor.
     */
    public void setTextColor(int colorId) {
        textView.setTextColor(getResources().getColor(colorId));
    }

    /**
     * 设置文字的大小
     */
    public void setTextSize(float textSize) {
        // The value is read as pixels, the same as the size taken from XML.
        this.textSize = textSize;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
    }

    /**
     * 设置文字
     */
    public void setTextString(String text) {
        // Also calls invalidateSelf, which reapplies the icon for the current checked state.
        this.text = text;
        textView.setText(text);
        invalidateSelf();
    }


}

/*
 * Draws a horizontal bottom navigation bar whose items are MenuGroup views, each an icon above a
 * label that change look through the selected view state. initView builds one item per row of
 * menuList, onMeasure splits the bar's width equally among them, and onLayout places them left to
 * right. Taps reach onClickListener, which moves the selection with setMenuItemSelect and reports
 * the index, while a shared GestureDetector reports double taps on the current position.
 * currentPosition records the selection; it is saved and restored with instance state and reset to
 * 0 whenever initMenuList rebuilds the items.
 */
package com.belrafen.xmoviehall.view.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.belrafen.basic.view.screen.ScreenUtilsLibraryKt;
import com.belrafen.xmoviehall.R;
import com.belrafen.xmoviehall.entity.GetIconsEntity;
import com.belrafen.xmoviehall.view.TranslateTextView;

import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class BottomMenu extends ViewGroup {

    /**
     * These indices line up with the row order of the default menuList: home at 0, search at 1,
     * mine at 2.
     */
    public static final int TYPE_HOME = 0;
    public static final int TYPE_SEARCH = 1;

    public static final int TYPE_MINE = 2;

    private final String[] menuTypes = {"HOME", "SEARCH"};
    /**
     * Returns true when there is no activity or it is finishing or destroyed, so callers can skip
     * starting image loads tied to a dead screen.
     */
    public static boolean isDestroy(@Nullable AppCompatActivity mActivity) {
        return mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed();
    }

    /**
     * A single menu item that holds one ImageView and one TranslateTextView and lays them out
     * itself, centered horizontally with the label below the icon.
     */
    private static class MenuGroup extends ViewGroup {
        private static final int TEXT_COLOR_DEFAULT = Color.parseColor("#9AA0AD");
        private static final int TEXT_COLOR_SELECTED = Color.parseColor("#396DE5");

        private static final int ICON_WIDTH = ScreenUtilsLibraryKt.getDp(22);
        private static final int ICON_HEIGHT = ScreenUtilsLibraryKt.getDp(22);

        /**
         * Shared by both icon requests so remote menu icons load at high priority.
         */
        private static final RequestOptions iconOptions = new RequestOptions().priority(Priority.HIGH);
        private static final ViewGroup.LayoutParams iconLp = new ViewGroup.LayoutParams(ICON_WIDTH, ICON_HEIGHT);
        private static final ViewGroup.LayoutParams textLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final ImageView icon;
        final TranslateTextView text;

        public MenuGroup(@NonNull Context context) {
            super(context);
            // init img
            this.icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.CENTER);
            icon.setLayoutParams(MenuGroup.iconLp);
            addView(icon);

            // init text
            this.text = new TranslateTextView(context);
            text.setLayoutParams(MenuGroup.textLp);
            text.setGravity(Gravity.CENTER);

            // The selected entry must come first: a ColorStateList takes the first matching state
            // set, and the empty set matches every state.
            ColorStateList colorStateList = new ColorStateList(new int[][]{
                    {android.R.attr.state_selected},
                    {}
            }, new int[]{
                    TEXT_COLOR_SELECTED,
                    TEXT_COLOR_DEFAULT
            });
            text.setTextSize(10);
            text.setTextColor(colorStateList);
            addView(text);
        }

        /**
         * Applies server data to this item. Click and unclick icon URLs get their "<width>" and
         * "<height>" placeholders replaced with the icon size, so with a size of 66
         * "a/<width>x<height>.png" becomes "a/66x66.png". A null or empty URL becomes "", and then
         * only the label and colors change while the current icon stays. A non-empty color string
         * must be one Color.parseColor accepts, since it throws IllegalArgumentException
         * otherwise.
         */
        private void applyNetworkMenu(@NonNull GetIconsEntity entity) {
            final String selectImg;
            String clickImg = entity.getClick_icon();
            if (!TextUtils.isEmpty(clickImg)) {
                selectImg = clickImg.replace("<width>", "" + ICON_WIDTH).replace("<height>", "" + ICON_HEIGHT);
            } else {
                selectImg = "";
            }


            final String unSelectImg;
            String unClickImg = entity.getUnclick_icon();
            if (!TextUtils.isEmpty(unClickImg)) {
                unSelectImg = unClickImg.replace("<width>", "" + ICON_WIDTH).replace("<height>", "" + ICON_HEIGHT);
            } else {
                unSelectImg = "";
            }

            String click_text_icon = entity.getClick_icon_name_color();
            String unclick_text_icon = entity.getUnclick_icon_name_color();
            text.setTextContent(entity.getIcon_name());
            int selectColor = TextUtils.isEmpty(click_text_icon) ? TEXT_COLOR_SELECTED : Color.parseColor(click_text_icon);
            int unSelectColor = TextUtils.isEmpty(unclick_text_icon) ? TEXT_COLOR_DEFAULT : Color.parseColor(unclick_text_icon);
            text.setTextColor(new ColorStateList(new int[][]{
                    {android.R.attr.state_selected},
                    {}
            }, new int[]{
                    selectColor,
                    unSelectColor
            }));

            // Both URLs are needed because the icon is only replaced once a selected and an
            // unselected bitmap are both in hand.
            if (selectImg.isEmpty() || unSelectImg.isEmpty()) return;

            requestNetworkIcon(selectImg, unSelectImg);
        }

        /**
         * Loads the two bitmaps one after the other: the unselected request starts only inside the
         * selected request's ready callback, so clickIcon is in scope when the StateListDrawable
         * is built. If either load fails, onLoadFailed returns false and the existing drawable is
         * left in place.
         */
        private void requestNetworkIcon(String clickIconUrl, String unClickIconUrl) {
            if (isDestroy((AppCompatActivity) icon.getContext())) return;
            Glide.with(icon)
                    .asBitmap()
                    .load(clickIconUrl)
                    .apply(iconOptions)
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap clickIcon, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            Glide.with(icon)
                                    .asBitmap()
                                    .load(unClickIconUrl)
                                    .apply(iconOptions)
                                    .addListener(new RequestListener<Bitmap>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap unClickIcon, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                            // Selected state is added before the empty fallback
                                            // state, because StateListDrawable picks the first
                                            // state set that matches.
                                            StateListDrawable sd = new StateListDrawable();
                                            sd.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(getResources(), clickIcon));
                                            sd.addState(new int[]{}, new BitmapDrawable(getResources(), unClickIcon));
                                            MenuGroup.this.icon.setImageDrawable(sd);
                                            // Returning true marks the result as handled by this
                                            // listener, so the preload target gets nothing more to
                                            // do.
                                            return true;
                                        }
                                    }).preload();
                            return true;
                        }
                    }).preload();
        }

        /**
         * ViewGroup.setSelected calls this to pass the state to children; forwarding it to the
         * label and icon switches their ColorStateList and StateListDrawable together.
         */
        @Override
        public void dispatchSetSelected(boolean selected) {
            text.setSelected(selected);
            icon.setSelected(selected);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Centers the icon across the item's measured width; for a width of 360 and an icon 66
            // wide, the left edge is (360 - 66) / 2 = 147.
            int iconLeft = (getMeasuredWidth() - icon.getMeasuredWidth()) / 2;
            int iconTop = ScreenUtilsLibraryKt.getDp(6);
            icon.layout(iconLeft, iconTop, iconLeft + icon.getMeasuredWidth(), iconTop + icon.getMeasuredHeight());

            // The label's layout width is MATCH_PARENT, so after measuring it is as wide as the
            // item and textLeft works out to 0.
            int textLeft = (getMeasuredWidth() - text.getMeasuredWidth()) / 2;
            int textTop = icon.getBottom() + ScreenUtilsLibraryKt.getDp(3);
            text.layout(textLeft, textTop, textLeft + text.getMeasuredWidth(), textTop + text.getMeasuredHeight());
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // super sets this item's own size from the specs, then measureChildren sizes the icon
            // from iconLp and the label from textLp.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            measureChildren(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Each row is {selected drawable, default drawable, label string}; initView reads indices 0 to
     * 2, so every row needs at least three entries.
     */
    private int[][] menuList = {
            {R.drawable.icon_bottom_home_selected, R.drawable.icon_bottom_home_default, R.string.homepage},
            {R.drawable.icon_bottom_search_selected, R.drawable.icon_bottom_search_default, R.string.classify},
            {R.drawable.icon_bottom_mine_selected, R.drawable.icon_bottom_mine_un_selected, R.string.mine}
    };
    private List<GetIconsEntity> networkMenuList;

    /**
     * Index of the selected child; it matches the child that initView marks selected, since both
     * start at 0.
     */
    private int currentPosition = 0;
    private GestureDetector gestureDetector;

    private final OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // onDown in SimpleOnGestureListener returns false, so single-tap events are not
            // consumed here and still reach the view's click handling.
            return gestureDetector.onTouchEvent(event);
        }
    };

    private final OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a registered listener the tap returns here, before the selection is moved.
            if (listener == null) return;
            // The item's child index is its menu position, since items are added in menuList
            // order.
            int position = indexOfChild(v);
            setMenuItemSelect(position);
            listener.onCheckedChanged(position);
        }
    };

    public BottomMenu(Context context) {
        this(context, null);
    }

    public BottomMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return super.onDown(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Reports currentPosition rather than the tapped view; the first tap of the pair
                // has normally already moved the selection through onClickListener.
                if (listener != null) {
                    listener.onMenuItemDoubleClick(getCurrentPosition());
                }
                return true;
            }
        });

        // One zero-sized params object is shared by all items; their real sizes come from
        // onMeasure.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(0, 0);
        int length = menuList.length;
        for (int i = 0; i < length; i++) {
            int[] item = menuList[i];
            MenuGroup g = new MenuGroup(context);
            // Only the first item starts selected, matching currentPosition 0.
            if (i == 0) {
                g.setSelected(true);
            }

            // add icon
            StateListDrawable sd = new StateListDrawable();
            sd.addState(new int[]{android.R.attr.state_selected}, ResourcesCompat.getDrawable(context.getResources(), item[0], context.getTheme()));
            sd.addState(new int[]{}, ResourcesCompat.getDrawable(context.getResources(), item[1], context.getTheme()));
            g.icon.setImageDrawable(sd);
            // The item's tag holds its local icon drawable.
            g.setTag(sd);
            g.text.setText(item[2]);
            g.setLayoutParams(lp);
            // Every item shares onTouchListener and so one GestureDetector.
            g.setOnTouchListener(onTouchListener);
            g.setOnClickListener(onClickListener);
            addView(g);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks ancestors on every event not to intercept, so a scrolling parent does not take over
        // touches that land on the bar.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 初始化你们要的 menu list 的
     */
    public void initMenuList(@Nullable int[][] menuList) {
        if (menuList == null) return;
        this.menuList = menuList;
        // Reset before rebuilding so it agrees with initView, which selects child 0.
        currentPosition = 0;
        removeAllViews();
        initView(getContext());
        requestLayout();
    }

    private boolean useNetworkIcon() {
        return networkMenuList != null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int length = getChildCount();
        // Items sit side by side at top 0, each starting where the previous one ended.
        int currentX = 0;
        for (int i = 0; i < length; i++) {
            View g = getChildAt(i);
            g.layout(currentX, 0, currentX + g.getMeasuredWidth(), g.getMeasuredHeight());
            currentX += g.getMeasuredWidth();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The bar takes the full size of the width spec and divides it evenly: 1080 across 3 items
        // gives each 360, and with 1081 the leftover pixel stays empty at the right edge.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

        int length = getChildCount();
        int childWidth = measuredWidth / length;
        int childWidthMeasure = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        for (int i = 0; i < length; i++) {
            View g = getChildAt(i);
            // Items get an exact width but the bar's own height spec, so each one settles its
            // height from that spec.
            g.measure(childWidthMeasure, heightMeasureSpec);
        }
    }

    /**
     * Expects the Bundle built by onSaveInstanceState: the parent state under "state" and the
     * selected index under "currentPos". Any other Parcelable goes straight to the superclass.
     */
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {


            Bundle bundle = (Bundle) state;
            Parcelable parcelable = bundle.getParcelable("state");
            // setMenuItemSelect stores the position itself and skips when it already matches
            setMenuItemSelect(bundle.getInt("currentPos"));

            super.onRestoreInstanceState(parcelable);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Nullable
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // The framework only saves and restores this state for a view that has an id.
        Bundle bundle = new Bundle();
        bundle.putParcelable("state", superState);
        bundle.putInt("currentPos", currentPosition);
        return bundle;
    }

    /**
     * Setting the position it already holds does nothing. Otherwise the selected flag goes to the
     * child at index and is cleared on all others; an index outside 0 to childCount - 1 leaves no
     * child selected.
     */
    public void setMenuItemSelect(int index) {
        if (index == currentPosition) return;
        currentPosition = index;
        int length = getChildCount();
        for (int i = 0; i < length; i++) {
            View g = getChildAt(i);
            boolean select = i == index;
            g.setSelected(select);
        }
    }

    private OnCheckedChangedListener listener;

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }

    /**
     * onCheckedChanged fires after a tap has moved the selection; onMenuItemDoubleClick fires on a
     * double tap with the current position.
     */
    public interface OnCheckedChangedListener {
        void onCheckedChanged(int index);
        void onMenuItemDoubleClick(int index);
    }

    public interface GetIconSuccessListener {
        void success();
    }

}

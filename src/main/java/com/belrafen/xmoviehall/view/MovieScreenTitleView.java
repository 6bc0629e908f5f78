/*
 * Shows a one-line summary of filter conditions. Up to seven non-empty text items are separated by
 * small dots and followed by an arrow icon. With no data it shows a default title. That title
 * starts as fixed text and is replaced when the TranslationManager callback delivers the
 * translation. Visibility changes are reported to an optional listener. updateTextAlpha recolors
 * the TextView children to a light gray with the given alpha.
 */
package com.belrafen.xmoviehall.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belrafen.xmoviehall.R;
import com.belrafen.xmoviehall.utils.AppUtil;
import com.belrafen.xmoviehall.utils.TranslationManager;

import java.util.ArrayList;
import java.util.List;

public class MovieScreenTitleView extends LinearLayout {

    /**
     * Until the translation callback sets this, clearData and empty setData show the untranslated
     * text. setDefaultData also overwrites it.
     */
    private String mDefaultTitle = "筛选条件";

    public MovieScreenTitleView(Context context) {
        super(context);
        init();
    }

    public MovieScreenTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MovieScreenTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * 初始化
     */
    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        TranslationManager.INSTANCE.translateText("筛选条件", new TranslationManager.TranslateResultListener() {
            @Override
            public void onResult(@NonNull String translationText) {
                mDefaultTitle = translationText;
            }
        });
    }

    /**
     * 清空数据
     */
    public void clearData() {
        setDefaultData(mDefaultTitle);
    }

    /**
     * 添加数据
     *
     * @param data data
     */
    public void setData(List<String> data) {
        // setDefaultData passes a one-item list back here, so this branch cannot repeat. If that
        // item is empty, only the arrow is added.
        if (data == null || data.size() == 0) {
            setDefaultData(mDefaultTitle);
            return;
        }

        int showTextSize = data.size();
        // The cap counts positions, not shown items. A list of ten shows at most the first seven.
        if (showTextSize > 7) {
            showTextSize = 7;
        }

        if (getChildCount() != 0) {
            removeAllViews();
        }

        for (int i = 0; i < showTextSize; i++) {
            // Empty entries still use up one of the seven positions, and no dot is added for them.
            if (TextUtils.isEmpty(data.get(i))) {
                continue;
            }
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            TranslateTextView textView = new TranslateTextView(getContext());
            // The first item gets no left margin. A later item gets 6 dp only when the entry
            // before it is non-empty. Both branches use the same blue.
            if (i == 0) {
                if (!TextUtils.isEmpty(data.get(0))) {
                    textView.setTextColor(Color.parseColor("#396DE5"));
                }
            } else {
                if (!TextUtils.isEmpty(data.get(i - 1))) {
                    layoutParams.leftMargin = AppUtil.dp2px(getContext(), 6);
                }
                textView.setTextColor(Color.parseColor("#396DE5"));
            }
            textView.setTextContentByCache(data.get(i));
            textView.setTextSize(15);
            addView(textView, layoutParams);

            // A 3 dp dot with a 6 dp left margin follows each shown item except the one at the
            // last capped position.
            if (i != (showTextSize - 1)) {
                LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(AppUtil.dp2px(getContext(), 3), AppUtil.dp2px(getContext(), 3));
                dotLayoutParams.leftMargin = AppUtil.dp2px(getContext(), 6);
                TextView textView1 = new TextView(getContext());
                textView1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circle_dot_66ffffff));
                textView1.setLayoutParams(dotLayoutParams);
                addView(textView1, dotLayoutParams);
            }
        }

        // The arrow is always appended last, even for the default title.
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.img_screen_condition_arrow);
        LayoutParams arrowLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowLayoutParams.leftMargin = AppUtil.dp2px(getContext(), 4);
        addView(imageView, arrowLayoutParams);
    }

    /**
     * 设置默认数据
     */
    public void setDefaultData(String defaultText) {
        // Storing the text makes later clearData calls show it again.
        mDefaultTitle = defaultText;
        List<String> data = new ArrayList<>();
        data.add(defaultText);
        setData(data);
    }

    @Override
    public void setVisibility(int visibility) {
        // The old value is read before super changes it, so the listener fires only on a real
        // change and after the new value is applied.
        int orgVisibility = getVisibility();
        super.setVisibility(visibility);
        if (visibility != orgVisibility) {
            if (onVisibilityChangedListener != null) {
                onVisibilityChangedListener.onVisibilityChanged(visibility);
            }
        }
    }

    private OnVisibilityChangedListener onVisibilityChangedListener;

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(int visibility);
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        onVisibilityChangedListener = listener;
    }

    /**
     * Values above 1 are ignored. For example, alpha 0.5 gives (int)127.5 = 127.
     */
    public void updateTextAlpha(float alpha) {
        if (alpha > 1) {
            return;
        }
        int color = (int) (alpha * 255);
        int orgColor = Color.parseColor("#EFEFEF");
        int orgAlpha = Color.alpha(orgColor);

        int textViewCount = getChildCount();
        if (textViewCount == 0) {
            return;
        }

        // Applies to every TextView child, including the dot views, which carry no text.
        for (int i = 0; i < textViewCount; i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(Color.argb(color, 239, 239, 239));
            }
        }
    }
}

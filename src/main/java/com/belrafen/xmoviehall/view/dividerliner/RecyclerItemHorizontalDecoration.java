/*
 * A divider decoration that sets only the first of its four side flags, and only for positions
 * above 0, so the first item gets no offset from this class.
 */
package com.belrafen.xmoviehall.view.dividerliner;

import android.content.Context;

import androidx.annotation.ColorInt;

/**
 * 横向列表的分割线：除第一项外，每项左侧留出lineWidth（dp）
 */
public class RecyclerItemHorizontalDecoration extends Y_DividerItemDecoration {

    public RecyclerItemHorizontalDecoration(Context context, int lineWidth, @ColorInt int colorRGB) {
        super(context, lineWidth, colorRGB);
    }

    @Override
    public boolean[] getItemSidesIsHaveOffsets(int position) {
        return new boolean[]{position > 0, false, false, false};
    }
}

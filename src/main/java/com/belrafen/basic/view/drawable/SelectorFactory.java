/*
 * Builds StateListDrawable selectors that switch between two drawables by view state. The bitmap
 * variant keys on the checked state; the config and drawable variants key on the focused state.
 * Each selector holds exactly two entries, a positive state and its negation, so any view state
 * matches one of them.
 */
package com.belrafen.basic.view.drawable;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

public class SelectorFactory {
    private SelectorFactory(){

    }
    /**
     * Decodes both resources into bitmaps against the context's resources: c0 is shown while
     * checked, c1 otherwise.
     */
    public static StateListDrawable newInstanceWithBitmap(Context context, @DrawableRes int c0,@DrawableRes int c1){
        BitmapDrawable checked=new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(),c0));
        BitmapDrawable unChecked=new BitmapDrawable(context.getResources(),BitmapFactory.decodeResource(context.getResources(),c1));
        StateListDrawable stateListDrawable=new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_checked},checked);
        // A negated attribute matches whenever the state is absent, so this entry covers every
        // unchecked case.
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked},unChecked);
        return stateListDrawable;
    }
    /**
     * Shapes come from ShapeFactory with arguments in the order width, color, radius, color: c01
     * and c11 build the focused shape, c00 and c10 the unfocused one.
     */
    public static StateListDrawable newInstanceWithConfig(float strokeWidth,@ColorInt int c00, @ColorInt int c01, @ColorInt int c10, @ColorInt int c11, int radius){
        ShapeFactory shapeFactory=ShapeFactory.INSTANCE;
        Drawable checked=shapeFactory.newInstanceStrokeGradient(strokeWidth,c01,radius,c11);
        Drawable unChecked=shapeFactory.newInstanceStrokeGradient(strokeWidth,c00,radius,c10);
        StateListDrawable stateListDrawable=new StateListDrawable();
        // This variant keys on state_focused, not state_checked, even though the locals are named
        // checked and unChecked.
        stateListDrawable.addState(new int[]{android.R.attr.state_focused},checked);
        stateListDrawable.addState(new int[]{-android.R.attr.state_focused},unChecked);
        return stateListDrawable;
    }
    /**
     * The given drawables are added as they are: checked shows while focused, unChecked otherwise.
     */
    public static StateListDrawable newInstanceWithDrawable(Drawable checked,Drawable unChecked){
        StateListDrawable stateListDrawable=new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_focused},checked);
        stateListDrawable.addState(new int[]{-android.R.attr.state_focused},unChecked);
        return stateListDrawable;
    }
}

/*
 * A text view used as a self-hiding toast. setMessage sets its text from either a string resource
 * id or a plain string, and returns the view so that show can be chained. show makes the view
 * visible and posts dismiss on the main looper, so it hides after 3000 ms.
 */
package com.belrafen.xmoviehall.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomMobilePlayToast extends AppCompatTextView {

    private int mMessage;
    private String message;
    private Context mContext;


    private void init(){
        // A nonzero resource id takes priority over the string, so after setMessage(int) with a
        // nonzero id, string messages are ignored until the id is set back to 0. A null string is
        // shown as the text "null".
        if (mMessage!=0){
            setText(mContext.getResources().getString(mMessage));
        }else {
            setText(String.valueOf(message));
        }
    }

    Handler handler = new Handler(Looper.getMainLooper());

    public void dismiss(){
        setVisibility(GONE);
    }
    public void show(){
        setVisibility(VISIBLE);
        handler.postDelayed(this::dismiss,3000);
    }


    public CustomMobilePlayToast(Context context) {
        super(context);
        this.mContext = context;
    }

    public CustomMobilePlayToast(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public CustomMobilePlayToast(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }



    public CustomMobilePlayToast setMessage(String message) {
        this.message = message;
        init();
        return this;
    }

    public CustomMobilePlayToast setMessage(int message) {
        mMessage = message;
        init();
        return this;
    }
}

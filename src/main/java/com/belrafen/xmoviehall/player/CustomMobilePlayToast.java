/*
 * Text view used as an in-player toast. setMessage fills the text from a resource id or a string
 * and returns the view for chaining. show makes it visible and posts a hide 3000 ms later on the
 * main looper, while dismiss hides it at once.
 */
package com.belrafen.xmoviehall.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomMobilePlayToast extends AppCompatTextView {
    Handler handler = new Handler(Looper.getMainLooper());
    private String messageText;
    private Context context;
    private int messageResId;
    public CustomMobilePlayToast(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * A nonzero resource id set earlier wins over any later text, and a null string is shown as
     * "null".
     */
    private void init() {
        if (messageResId != 0) {
            setText(context.getResources().getString(messageResId));
        } else {
            setText(String.valueOf(messageText));
        }
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    public CustomMobilePlayToast setMessage(String message) {
        this.messageText = message;
        init();
        return this;
    }

    public void show() {
        setVisibility(VISIBLE);
        // Earlier posted hides are not removed, so calling show again within 3000 ms still hides
        // the view when the first timer fires.
        handler.postDelayed(this::dismiss, 3000);

    }

    public CustomMobilePlayToast setMessage(int message) {
        this.messageResId = message;
        init();
        return this;
    }

    public CustomMobilePlayToast(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomMobilePlayToast(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

}

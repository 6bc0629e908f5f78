/*
 * Shows a confirm/cancel dialog. The message comes from either literal text or a string resource,
 * with an optional title and second line, and the button labels come from string resources. init()
 * runs from onCreate: it routes the back key and both buttons to a ClickListenerInterface, then
 * sizes the window to 80% of the shorter screen side. The listener must be set with
 * setClicklistener before a button is clicked, because clicks call it without a null check.
 */
package com.belrafen.xmoviehall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.belrafen.xmoviehall.R;
import com.belrafen.xmoviehall.utils.PkLog;

public class ConfirmDialog extends Dialog {

    private Context context;
    private ClickListenerInterface clickListener;
    /**
     * A non-empty content string takes precedence over contentResId. Title and content2 are shown
     * only when non-empty.
     */
    private String content;
    private String content2;
    /**
     * Set only by the first constructor and left at 0 by the others, so those need a non-empty
     * content string or the resource lookup in init fails.
     */
    private int contentResId;
    private int confirmButtonTextResId;
    private int cancelButtonTextResId;
    private String title;

    public ConfirmDialog(Context context,  @StringRes int content, @StringRes int confirmButtonText, @StringRes int cacelButtonText) {
        super(context, R.style.dialog_activity_style);
        PkLog.i("HGHH", "context:" + context.toString());
        this.context = context;
        this.contentResId = content;
        this.confirmButtonTextResId = confirmButtonText;
        this.cancelButtonTextResId = cacelButtonText;
    }

    public ConfirmDialog(Context context, String content, @StringRes int confirmButtonText, @StringRes int cacelButtonText) {
        super(context, R.style.dialog_activity_style);
        PkLog.i("HGHH", "context:" + context.toString());
        this.context = context;
        this.content = content;
        this.confirmButtonTextResId = confirmButtonText;
        this.cancelButtonTextResId= cacelButtonText;
    }

    /**
     * The only constructor that sets a title and a second line of text.
     */
    public ConfirmDialog(Context context, String title, String content, String content2, @StringRes int confirmButtonText, @StringRes int cacelButtonText) {
        super(context, R.style.dialog_activity_style);
        PkLog.i("HGHH", "context:" + context.toString());
        this.context = context;
        this.title = title;
        this.content = content;
        this.content2 = content2;
        this.confirmButtonTextResId = confirmButtonText;
        this.cancelButtonTextResId= cacelButtonText;
    }


    public void init() {
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed with no check on the key action, so both the down and up events
                // reach onBack and the dialog never closes from back.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (clickListener != null) {
                        clickListener.onBack();
                    }
                    return true;
                }
                return false;
            }
        });
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_affrim_layout, null);
        setContentView(view);
        TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
        TextView txt_content = (TextView) view.findViewById(R.id.txt_content);
        TextView txt_content2 = (TextView) view.findViewById(R.id.txt_content2);
        TextView txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        TextView txt_continue = (TextView) view.findViewById(R.id.txt_continue);

        // An empty title leaves whatever title text the layout already has.
        if(!TextUtils.isEmpty(title)) {
            txt_title.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            txt_content.setText(content);
        } else {
            // Fallback used only when content is null or empty; it reads the resource id passed to
            // the first constructor.
            txt_content.setText(context.getResources().getString(contentResId));
        }

        if (!TextUtils.isEmpty(content2)) {
            txt_content2.setText(content2);
            // The second line becomes visible only here; otherwise it keeps the visibility set in
            // the layout.
            txt_content2.setVisibility(View.VISIBLE);
        }
        txt_cancel.setText(context.getResources().getString(cancelButtonTextResId));
        txt_continue.setText(context.getResources().getString(confirmButtonTextResId));
        // One listener class serves both buttons and tells them apart by view id.
        txt_continue.setOnClickListener(new ButtonClickListener());
        txt_cancel.setOnClickListener(new ButtonClickListener());

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        int width = d.widthPixels;
        int height = d.heightPixels;
        // Width is 80% of the shorter display side, so it fits in either orientation. For example,
        // a 1080x1920 portrait screen gives 864 px, and 1920x1080 landscape also gives 864 px.
        // Height is left as the layout sets it.
        if (width < height) {
            lp.width = (int) (width * 0.8);
        } else {
            lp.width = (int) (height * 0.8);
        }
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * 设置监听器
     */
    public void setClicklistener(ClickListenerInterface listener) {
        this.clickListener = listener;
    }

    /**
     * 点击事件回调接口
     */
    public interface ClickListenerInterface {
        void doCancel();

        void doConfirm();

        void onBack();
    }

    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txt_cancel:
                    // The callback runs before dismiss, so the listener sees the dialog still
                    // showing.
                    clickListener.doCancel();
                    dismiss();
                    break;
                case R.id.txt_continue:
                    clickListener.doConfirm();
                    dismiss();
                    break;

                default:
                    break;
            }
        }

    }

}

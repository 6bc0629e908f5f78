/*
 * Shows an app update prompt built from an AppInfo: a heading with the new version, the update
 * notes, and update and cancel buttons whose choices go to an optional ClickListenerInterface.
 * Views are built in onCreate, so the listener can be set any time before the user acts. The back
 * key never closes the dialog; it only notifies the listener.
 */
package com.belrafen.xmoviehall.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.belrafen.xmoviehall.R;
import com.belrafen.xmoviehall.entity.AppInfo;
import com.belrafen.xmoviehall.utils.StringUtils;
import com.belrafen.xmoviehall.view.TranslateTextView;

/**
 * 更新的弹窗
 */
public class CheckVersionDialog extends Dialog {

    private Context context;

    private ClickListenerInterface clickListener;

    private AppInfo appInfo;

    public CheckVersionDialog(Context context, AppInfo appInfo) {
        super(context, R.style.version_dialog_style);
        this.context = context;
        this.appInfo = appInfo;
    }

    private void initViews() {
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The back key's down event triggers onBackKey once, and the matching up event
                    // is consumed without a second callback.
                    if (event.getAction() == KeyEvent.ACTION_UP) {    //抬起
                        return true;
                    }
                    if (clickListener != null) {
                        clickListener.onBackKey();
                    }
                    return true;
                }
                return false;
            }
        });
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_update, null);
        setContentView(view);

        TranslateTextView tvDate = (TranslateTextView) view.findViewById(R.id.tv_du_updateDate);
        // Needs appInfo and its content to be non-null. The heading is the welcome resource text,
        // then the version, then the version suffix resource.
        tvDate.setText(getContext().getResources().getString(R.string.welcome_update)+appInfo.getContent().getVersion()+getContext().getResources().getString(R.string.version));

        TranslateTextView tvContent = (TranslateTextView) view.findViewById(R.id.tv_du_content);
        tvContent.setTextContent(StringUtils.setText(appInfo.getContent().getUpdateContent()));

        Button btnCancel = (Button) view.findViewById(R.id.bt_du_cancel);
        // Posted so that selection and focus are set after the view is attached.
        tvDate.post(() -> enableFocusScroll(tvDate));

        // For a forced update, where getIsForceUpdate() equals "1", this hides both the cancel
        // button and its divider line, so update is the only choice. Any other value, such as "0",
        // keeps both. A null flag throws here.
        View line = view.findViewById(R.id.line);
        //判断是否是强制更新
        if (appInfo.getContent().getIsForceUpdate().equals("1")) {
            btnCancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then notifies, so the listener runs after the dialog has
                // started closing. The confirm button follows the same order.
                dismiss();
                if (clickListener != null) {
                    clickListener.onWait();
                }
            }
        });
        Button btnConfirm = (Button) view.findViewById(R.id.bt_du_update);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onContinue();
                }
            }
        });
    }

    private static void enableFocusScroll(TranslateTextView text) {
        text.setSelected(true);
        text.setFocusable(true);
        text.setFocusableInTouchMode(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are created here, on the dialog's first show(), not in the constructor.
        initViews();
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
        void onContinue();
        void onWait();

        void onBackKey();
    }


    /**
     * Skips showing silently unless the context is an Activity that is neither finishing nor
     * destroyed. With an application context, the dialog never appears.
     */
    @Override
    public void show() {
        //判断context是不是Activity
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()
                && !((Activity) context).isDestroyed()) {
            super.show();
        }
    }


}

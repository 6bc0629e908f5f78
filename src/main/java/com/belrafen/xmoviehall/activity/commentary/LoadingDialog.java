/*
 * Dialog that shows loading_layout in the case_dialog_style theme and widens its window to 80% of
 * the screen width. onCreate calls init, so the layout and width are applied when the dialog is
 * first created.
 */
package com.belrafen.xmoviehall.activity.commentary;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belrafen.xmoviehall.R;

public class LoadingDialog extends Dialog {

    private Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.case_dialog_style);
        this.context = context;
    }

    /**
     * Width example: a 1080-pixel-wide display gives (int)(1080 * 0.8) = 864 pixels. The window's
     * height attribute is left as it was.
     */
    public void init() {
        //初始化界面控件
        View view = LayoutInflater.from(context).inflate(R.layout.loading_layout, null);
        setContentView(view);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);    //宽度为屏幕宽度的80%
        dialogWindow.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
}

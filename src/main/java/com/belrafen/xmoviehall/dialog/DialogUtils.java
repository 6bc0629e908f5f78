/*
 * A reusable AlertDialog that inflates one of four layouts picked by a type number, fills in the
 * title, message and button texts, and passes button clicks to a caller-supplied listener. One
 * static instance is shared: getInstance creates it on the first call, and a normal dismiss clears
 * it so the next getInstance builds a fresh dialog. Calls must run in the order setValues
 * (optional), then init, then show, because init reads confirmColor and showTitle, and show writes
 * into the views that init looked up. Every show variant does nothing if the dialog is already
 * showing or the host Activity is finishing or destroyed.
 */
package com.belrafen.xmoviehall.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.belrafen.xmoviehall.R;
import com.belrafen.xmoviehall.application.PumpkinApplication;

/**
 * 使用方法
 * DialogUtils.getInstance(this).init(2).show();
 * self func:Dialog的工具类，可以根据种类来选择不同样式的弹窗,包括一个按钮的，两个按钮的，二次确认的
 */
public class DialogUtils extends AlertDialog implements View.OnClickListener {
    /**
     * Context from the constructor, used only by init to inflate the chosen layout.
     */
    private Context context;
    private View dialogView;
    private TextView titleView;
    private TextView messageView;
    /**
     * Looked up only by type 3; for other types it stays null and the show methods skip it.
     */
    private TextView secondMessageView;
    /**
     * Looked up only by type 0, so only that layout gets cancel text and a cancel click.
     */
    private TextView cancelView;
    private TextView enterView;
    /**
     * Shared instance, public so any caller can read or reset it; cleared by setNull and by a
     * normal dismiss.
     */
    public static DialogUtils dialogUtils;
    private DismissListener dismissListener;
    private OnClickListener onClickListener;
    /**
     * Applied to the enter button only when it is non-empty and starts with '#', e.g. "#FF5500";
     * the empty default keeps the layout's own colour.
     */
    private String confirmColor = "";
    /**
     * Read by init for types 0, 2 and 3, but show later sets title visibility again from whether
     * the title text is empty.
     */
    private boolean showTitle = true;

    public DialogUtils(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Strings are resolved through PumpkinApplication's resources, not through the stored dialog
     * context.
     */
    private String getStringById(@StringRes int id) {
        return PumpkinApplication.getInstance().getResources().getString(id);
    }

    /**
     * getInstance 获取弹窗单例，不存在时新建
     *
     * @param context
     * @return
     */
    public static DialogUtils getInstance(Context context) {
        // When an instance already exists, the passed context is ignored and the dialog keeps the
        // context of the call that created it.
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(context);
        }
        return dialogUtils;
    }

    public static void setNull() {
        dialogUtils = null;
    }

    @Override
    public void dismiss() {
        // The window is dismissed first in every case; the early return below only skips the
        // listener and keeps the singleton.
        super.dismiss();
        //DESC　如果界面已经结束，则不再回调监听，也不清空单例
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed()) {
                return;
            }
        }
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
        // Clearing the singleton after a normal dismiss makes the next getInstance build a new
        // dialog on the caller's current context.
        if (dialogUtils != null)
            dialogUtils = null;
    }

    /**
     * 对Dialog初始化相应的布局
     *
     * @param type　用来选择弹窗类型  0,表示两个按钮，１表示一个按钮,2，表示标题加一个按钮，3,表示标题加两个Textview,和一个按钮
     * @return
     */
    public DialogUtils init(int type) {
        // Touches outside never close the dialog; the back key is governed separately by
        // setIscancel.
        setCanceledOnTouchOutside(false);
        // A transparent window background leaves the inflated layout's own background as the only
        // visible frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A type outside 0 to 3 matches no case, so no view is set and the view fields keep
        // whatever an earlier init assigned (null on a fresh instance).
        switch (type) {
            case 0:
                dialogView = View.inflate(context, R.layout.dialog_simple_layout, null);
                setView(dialogView);
                titleView = dialogView.findViewById(R.id.tv_title_dialog_base);
                messageView = dialogView.findViewById(R.id.tv_message_dialog_base);
                cancelView = dialogView.findViewById(R.id.tv_cancel);
                enterView = dialogView.findViewById(R.id.tv_enter);
                titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
                // Color.parseColor throws IllegalArgumentException for malformed strings such as
                // "#XYZ", so any value passed to setValues must be a full colour code.
                if (!confirmColor.equals("") && confirmColor.startsWith("#")){
                    enterView.setTextColor(Color.parseColor(confirmColor));
                }
                // Type 0 is the only layout whose cancel button is wired to this listener.
                cancelView.setOnClickListener(this);
                enterView.setOnClickListener(this);

                break;
            // Type 1 looks up no title view, so on a fresh instance titleView stays null and show
            // leaves the title alone.
            case 1:
                dialogView = View.inflate(context, R.layout.dialog_teenager_one_button_layout, null);
                setView(dialogView);
                messageView = dialogView.findViewById(R.id.tv_message_dialog_base);
                enterView = dialogView.findViewById(R.id.tv_enter);
                enterView.setOnClickListener(this);
                break;
            case 2:
                dialogView = View.inflate(context, R.layout.dialog_simple_layout_2, null);
                setView(dialogView);
                titleView = dialogView.findViewById(R.id.tv_title_dialog_base);
                messageView = dialogView.findViewById(R.id.tv_message_dialog_base);
                enterView = dialogView.findViewById(R.id.tv_enter);
                titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
                if (!confirmColor.equals("") && confirmColor.startsWith("#")){
                    enterView.setTextColor(Color.parseColor(confirmColor));
                }
                enterView.setOnClickListener(this);
                break;
            case 3:
                dialogView = View.inflate(context, R.layout.dialog_simple_layout_3, null);
                setView(dialogView);
                titleView = dialogView.findViewById(R.id.tv_title_dialog_base);
                messageView = dialogView.findViewById(R.id.tv_message_dialog_base);
                // Type 3 adds a second message line, filled only by the five-argument show
                // overloads.
                secondMessageView = dialogView.findViewById(R.id.tv_message_dialog_base1);
                enterView = dialogView.findViewById(R.id.tv_enter);
                titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
                if (!confirmColor.equals("") && confirmColor.startsWith("#")){
                    enterView.setTextColor(Color.parseColor(confirmColor));
                }
                enterView.setOnClickListener(this);
                break;
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this dispatcher by view id; nothing here dismisses the dialog, so
        // closing it is left to the listener.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (onClickListener != null)
                    onClickListener.cancel();
                break;
            case R.id.tv_enter:
                if (onClickListener != null)
                    onClickListener.enter();
                break;
        }
    }

    /**
     * setDissmissListener 设置消失的监听
     *
     * @param dissmissListener
     * @return
     */
    public DialogUtils setDissmissListener(DismissListener dissmissListener) {
        this.dismissListener = dissmissListener;
        return this;
    }

    /**
     * setIscancel 设置点击返回的事件
     *
     * @param iscancel
     * @return
     */
    public DialogUtils setIscancel(boolean iscancel) {
        // Controls whether the back key can cancel the dialog; outside touches are already blocked
        // by init.
        setCancelable(iscancel);
        return this;
    }

    /**
     * setOnclickListener 设置确定和取消的事件
     *
     * @param onclickListener
     * @return
     */
    public DialogUtils setOnclickListener(OnClickListener onclickListener) {
        this.onClickListener = onclickListener;
        return this;
    }


    /**
     * Takes effect only if called before init, because init is the only place these values are
     * read.
     */
    public DialogUtils setValues(String confirmColor, boolean isShowTitle){
        this.confirmColor = confirmColor;
        this.showTitle = isShowTitle;
        return this;
    }

    public interface OnClickListener {
        void enter();

        void cancel();
    }


    /**
     * Checks the Activity before resolving the resource ids, then delegates to the String
     * overload, which checks again.
     */
    public void show(int title, int content, int cancel, int enter) {
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed()) {
                return;
            }
        }
        show(getStringById(title), getStringById(content), getStringById(cancel), getStringById(enter));
    }

    /**
     * show 弹窗
     *
     * @param title
     * @param content
     * @param content1
     * @param cancel
     * @param enter
     */
    public void show(int title, int content, int content1, int cancel, int enter){
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed()) {
                return;
            }
        }
        show(getStringById(title), getStringById(content),getStringById(content1), getStringById(cancel), getStringById(enter));
    }

    public void show(String title, String content, String cancel, String enterString) {

        // While the dialog is visible a second call returns here, so its texts are not updated.
        if (isShowing()) {
            return;
        }
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed()) {
                return;
            }
        }
        // An empty or null title hides the title view even when showTitle is true; a non-empty
        // title shows it even when showTitle is false.
        if (titleView != null) {
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
        }
        if (messageView != null) {
            messageView.setText(content);
        }
        if (cancelView != null) {
            cancelView.setText(cancel);
        }
        if (enterView != null) {
            enterView.setText(enterString);
        }
        // The no-argument show inherited from AlertDialog, which displays the view set in init.
        show();

    }

    /**
     * show 弹窗
     * @param title
     * @param content
     * @param content1
     * @param cancel
     * @param enterString
     */
    public void show(String title, String content, String content1, String cancel, String enterString) {

        if (isShowing()) {
            return;
        }
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed()) {
                return;
            }
        }
        if (titleView != null) {
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
        }
        if (messageView != null) {
            messageView.setText(content);
        }
        // Only a type 3 init sets this view; with other layouts content1 is ignored.
        if (secondMessageView != null){
            secondMessageView.setText(content1);
        }
        if (cancelView != null) {
            cancelView.setText(cancel);
        }
        if (enterView != null) {
            enterView.setText(enterString);
        }
        show();

    }

    /**
     * @param title
     * @param content
     * @param cancel
     * @param enterString
     * @param width       宽度
     * @param height      高度
     */
    public void show(String title, String content, String cancel, String enterString, int width, int height) {
        if (isShowing()) {
            return;
        }
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed()) {
                return;
            }
        }
        if (titleView != null) {
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
        }
        if (messageView != null) {
            messageView.setText(content);
        }
        if (cancelView != null) {
            cancelView.setText(cancel);
        }
        if (enterView != null) {
            enterView.setText(enterString);
        }
        show();
        // Applied after show() so the size holds for the displayed window; width and height are
        // pixels or LayoutParams constants such as MATCH_PARENT.
        getWindow().setLayout(width, height);

    }

    /**
     * Called from dismiss only when the host Activity is still alive.
     */
    public interface DismissListener {
        void dismiss();
    }
}

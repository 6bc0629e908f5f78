/*
 * Adapts WebChromeClient callbacks to a small listener. Page titles and file-chooser requests from
 * both old and current WebView versions are forwarded to it, and JavaScript alerts are answered
 * without showing a dialog. A null listener turns every forwarding call into a no-op.
 */
package com.belrafen.base.library.web_view;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * pumpkinWebChromeClient
 */
public class PumpkinBaseWebChromeClient extends WebChromeClient {

    //监听
    private PumpkinBaseWebChromeClientListener listener;

    public interface PumpkinBaseWebChromeClientListener {
        /**
         * title 加载完成
         */
        void onTitleLoaded(WebView webView, String title);

        /**
         * 选择文件
         */
        void openAble(ValueCallback<Uri> uriValueCallback);

        /**
         * 选择文件
         */
        void openAbles(ValueCallback<Uri[]> uriValueCallback);
    }


    public PumpkinBaseWebChromeClient(PumpkinBaseWebChromeClientListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Confirming at once and returning true means no dialog appears and the page's alert call
        // returns immediately.
        result.confirm();
        return true;
    }


    /**
     * 收到页面 title
     *
     * @param view  webview
     * @param title title
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (null != listener) {
            listener.onTitleLoaded(view, title);
        }
        super.onReceivedTitle(view, title);
    }

    //旧版 WebView 的文件选择回调
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        if (null != listener) {
            listener.openAble(uploadMsg);
        }
    }

    /**
     * The raw ValueCallback is passed on as ValueCallback<Uri>. In this overload and the next,
     * acceptType and capture are ignored.
     */
    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {

        if (null != listener) {
            listener.openAble(uploadMsg);
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (null != listener) {
            listener.openAble(uploadMsg);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (null != listener) {
            listener.openAbles(filePathCallback);
        }
        // Returning true tells WebView the app will answer through filePathCallback. The listener
        // must therefore eventually call onReceiveValue, passing null to cancel.
        return true;
    }
}

package com.belrafen.base.library.web_view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * pumpkinWebViewClient
 */
public class PumpkinBaseWebViewClient extends WebViewClient {

    private OnBaseWebViewClientListener listener;

    public interface OnBaseWebViewClientListener {
        /**
         * pageFinish 的回调
         *
         * @param canGoBack WebView 能否返回
         */
        void onPageFinished(boolean canGoBack);

        /**
         * pageStart 的回调
         */
        void onPageStarted();


        /**
         * 网页拦截
         *
         * @param request 网页请求
         */
        Boolean shouldOverrideUrlLoading(WebResourceRequest request);

        /**
         * 网页拦截
         *
         * @param url url
         */
        Boolean shouldOverrideUrlLoading(String url);
    }

    public PumpkinBaseWebViewClient(OnBaseWebViewClientListener listener) {
        this.listener = listener;
    }

    /**
     * Finish load
     *
     * @param webView webview
     * @param url     url
     */
    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (null != listener) {
            // canGoBack is read after super, so it reflects history including the finished page.
            listener.onPageFinished(webView.canGoBack());
        }

    }

    /**
     * 开始load
     *
     * @param webView webview
     * @param url     url
     * @param favicon bitmap
     */
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        if (null != listener) {
            listener.onPageStarted();
        }

    }

    /**
     * 校验证书
     *
     * @param view
     * @param handler
     * @param error
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default handling cancels the load on any certificate error.
        super.onReceivedSslError(view, handler, error);
    }

    /**
     * @param view webview
     * @param url  url
     * @return 是否拦截
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Used on older WebViews; a null answer from the listener blocks the load, and with no
        // listener this view loads the URL itself.
        if (null != listener) {
            Boolean flag = listener.shouldOverrideUrlLoading(url);
            if (null == flag) {
                return true;
            }
            return flag;
        }

        view.loadUrl(url);

        return true;
    }

    /**
     * @param view    webview
     * @param request 网页请求
     * @return 是否拦截
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A null answer or no listener falls to the default, which forwards to the String overload
        // above with the request's URL.
        if (null != listener) {
            Boolean flag = listener.shouldOverrideUrlLoading(request);
            if (null != flag) {
                return flag;
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}

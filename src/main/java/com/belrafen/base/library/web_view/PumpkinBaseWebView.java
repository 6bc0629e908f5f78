/*
 * A WebView that configures itself in every constructor. It sets storage, cache and zoom options,
 * appends an app marker to the User-Agent based on the channel name, and installs chrome and view
 * clients whose callbacks forward to two listeners. The listeners are read each time a callback
 * fires, so they can be set after construction and replaced at any time. Once added as an observer
 * to a Lifecycle, it pauses, resumes, and finally detaches and destroys itself.
 */
package com.belrafen.base.library.web_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.belrafen.base.library.NetLibrary;

/**
 * pumpkinWebView
 */
public class PumpkinBaseWebView extends WebView implements LifecycleEventObserver {

    /**
     * Each constructor saves this before initWebSettings runs, because the cache path is built
     * from it.
     */
    private Context context;

    private WebViewClientListener webViewClientListener;

    private WebChromeClientListener chromeClientListener;


    //initWebSetting
    @SuppressLint("AddJavascriptInterface")
    private void initWebSettings() {
        WebSettings settings = getSettings();
        //不保存密码
        settings.setSavePassword(false);
        //不保存表单数据
        settings.setSaveFormData(false);
        //开启 JavaScript 支持
        settings.setJavaScriptEnabled(true);
        //支持 viewport
        settings.setUseWideViewPort(true);
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);

        settings.setDomStorageEnabled(true);
        //设置缓存相关参数
        settings.setAppCacheMaxSize(8388608L);
        settings.setAppCachePath(context.getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // 8388608 bytes above is 8 × 1024 × 1024, an 8 MiB limit. With LOAD_NO_CACHE, resources
        // still come from the network rather than the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(true);

        //添加ua
        String ua = settings.getUserAgentString();

        //设置User-Agent
        String appUA;
        // The switch needs a non-null channel, and a channel matching no case keeps the default
        // User-Agent. For example, APD turns "<default>" into "<default>;PumpkinFilm;AndroidPad",
        // while TV and APH add the same suffix.
        String channel = NetLibrary.Companion.getChannelName();
        switch (channel) {
            case "changcheng_car":
                appUA = ";PumpkinFilm;AndroidPad;AndroidPadCar";
                settings.setUserAgentString(ua + appUA);
                break;
            case "TV":
                appUA = ";PumpkinFilm";
                settings.setUserAgentString(ua + appUA);
                break;
            case "APD":
                appUA = ";PumpkinFilm;AndroidPad";
                settings.setUserAgentString(ua + appUA);
                break;
            case "aph_lightning":
                appUA = ";PumpkinLightning";
                settings.setUserAgentString(ua + appUA);
                break;
            case "APH":
                appUA = ";PumpkinFilm";
                settings.setUserAgentString(ua + appUA);
                break;
        }

        //设置允许加载Https和Http混合模式
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets HTTPS pages load some HTTP subresources, such as images,
            // that strict mode would block.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //设置是否允许Webview使用File协议
        settings.setAllowFileAccess(true);

        settings.setBuiltInZoomControls(false);

        //setWebClient
        setWebChromeClient(new PumpkinBaseWebChromeClient(new PumpkinBaseWebChromeClient.PumpkinBaseWebChromeClientListener() {
            @Override
            public void onTitleLoaded(WebView webView, String title) {
                if (null != chromeClientListener) {
                    chromeClientListener.onTitleLoaded(webView, title);
                }
            }

            @Override
            public void openAble(ValueCallback<Uri> uriValueCallback) {
                if (null != chromeClientListener) {
                    chromeClientListener.openAble(uriValueCallback);
                }
            }

            @Override
            public void openAbles(ValueCallback<Uri[]> uriValueCallback) {
                if (null != chromeClientListener) {
                    chromeClientListener.openAbles(uriValueCallback);
                }
            }
        }));
        // PumpkinWebViewClient 处理 webview 内部的跳转
        setWebViewClient(new PumpkinBaseWebViewClient(new PumpkinBaseWebViewClient.OnBaseWebViewClientListener() {
            @Override
            public void onPageFinished(boolean canGoBack) {
                if (null != webViewClientListener) {
                    webViewClientListener.onPageFinished(canGoBack);
                }
            }

            @Override
            public void onPageStarted() {
                if (null != webViewClientListener) {
                    webViewClientListener.onPageStarted();
                }
            }

            @Override
            public Boolean shouldOverrideUrlLoading(WebResourceRequest request) {
                // Returns whatever the listener gives, including null. PumpkinBaseWebViewClient
                // passes a non-null answer on and otherwise falls back to default handling.
                if (null != webViewClientListener) {
                    return webViewClientListener.shouldOverrideUrlLoading(PumpkinBaseWebView.this, request);
                }

                // Without a listener, false lets the WebView load the request itself.
                return false;
            }

            @Override
            public Boolean shouldOverrideUrlLoading(String url) {
                // A null from the listener makes PumpkinBaseWebViewClient report the URL as
                // handled, so nothing loads.
                if (null != webViewClientListener) {
                    return webViewClientListener.shouldOverrideUrlLoading(PumpkinBaseWebView.this, url);
                } else {
                    // Without a listener, the URL is loaded into this same view and true is
                    // returned, so navigation stays inside it.
                    PumpkinBaseWebView.this.loadUrl(url);
                }

                return true;
            }
        }));

    }

    /**
     * addPumpkinJavascriptInterface
     */
    public void addPumpkinJavascriptInterface(Object object) {
        // Only PumpkinJs implementations are accepted, exposed to page script as the global jsObj;
        // null and any other object throw. Methods on the object must carry @JavascriptInterface
        // to be callable from script on API 17 and above.
        if (object instanceof PumpkinJs) {
            addJavascriptInterface(object, "jsObj");
        } else {
            throw new IllegalStateException("not implements interface PumpkinJs");
        }
    }

    public interface WebViewClientListener {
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

        Boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);

        Boolean shouldOverrideUrlLoading(WebView view, String url);
    }


    public interface WebChromeClientListener {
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


    public PumpkinBaseWebView(Context context) {
        super(context);
        this.context = context;
        initWebSettings();
    }

    public PumpkinBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWebSettings();
    }

    public PumpkinBaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initWebSettings();
    }


    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // The view is detached from its parent first, because WebView.destroy is meant to run
        // after removal from the view hierarchy. A view whose parent is not a ViewGroup is not
        // destroyed here.
        if (event == Lifecycle.Event.ON_DESTROY) {
            //防止webview内存泄露
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                // getChildAt(indexOfChild(this)) returns this same view, so the calls below act on
                // it.
                WebView webView = (WebView) viewGroup.getChildAt(viewGroup.indexOfChild(this));
                viewGroup.removeView(this);
                webView.stopLoading();
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.freeMemory();
                webView.destroy();
            }
        } else if (event == Lifecycle.Event.ON_RESUME) {
            onResume();
            // resumeTimers and pauseTimers act on the JavaScript timers of every WebView in the
            // process, not just this one.
            resumeTimers();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            onPause();
            pauseTimers();
        }
    }

    public void setWebChromeClientListener(WebChromeClientListener listener) {
        chromeClientListener = listener;
    }

    /**
     * Replaces the single listener. Passing null stops forwarding and restores the no-listener
     * behaviour of the URL callbacks.
     */
    public void setWebViewClientListener(WebViewClientListener listener) {
        webViewClientListener = listener;
    }
}

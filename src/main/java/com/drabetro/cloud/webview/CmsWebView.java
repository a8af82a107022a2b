package com.drabetro.cloud.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabetro.cloud.jssdk.EHBJSInterface;

/**
 * The app's web view: JavaScript and DOM storage on, and links open inside the view. Its pages
 * reach EHBJSInterface as the JavaScript object "EHBJSInterface".
 */
public class CmsWebView extends WebView {

    public CmsWebView(Context context) {
        super(context);
        init();
    }

    public CmsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Without a client, a link would be handed to another app.
        setWebViewClient(new WebViewClient());
        addJavascriptInterface(new EHBJSInterface(getContext()), "EHBJSInterface");
    }

    public void loadWebUrl(String url) {
        loadUrl(url);
    }

    public boolean canGoBackward() {
        return canGoBack();
    }

    public void goBackward() {
        goBack();
    }

    public void clearWebCache(boolean includeDiskFiles) {
        clearCache(includeDiskFiles);
    }

    public void clearWebHistory() {
        clearHistory();
    }

    /** Detaches the view from its parent first, as a web view must not be destroyed while attached. */
    public void destroyWebView() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }
}

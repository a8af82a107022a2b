package com.drabetro.cloud.webview;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.jssdk.JsSdkBridge;

/**
 * Keeps http and https links inside the CmsWebView it is set on. Any URL goes first to the URL
 * handler, then a cloudjs:// URL (a web page's call of the app) to the JsSdkBridge, then to
 * handleUrl; other schemes that none takes are ignored.
 */
public class CmsWebViewClient extends WebViewClient {

    protected Activity activity;
    private ProgressBar progressBar;
    private LinkFragment.ViewChangeListener changeViewByLink;
    private WebViewUrlHandler urlHandler;
    private JsSdkBridge jsSdkBridge;

    public CmsWebViewClient(Activity activity) {
        this(activity, null);
    }

    /** The progress bar may be null. */
    public CmsWebViewClient(Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    /** The bridge and the progress bar may be null. */
    public CmsWebViewClient(Activity activity, JsSdkBridge jsSdkBridge, ProgressBar progressBar) {
        this(activity, progressBar);
        this.jsSdkBridge = jsSdkBridge;
    }

    public void setChangeViewByLink(LinkFragment.ViewChangeListener changeViewByLink) {
        this.changeViewByLink = changeViewByLink;
    }

    public void setUrlHandler(WebViewUrlHandler urlHandler) {
        this.urlHandler = urlHandler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (urlHandler != null && urlHandler.shouldOverrideUrlLoading((CmsWebView) view, url)) {
            return true;
        }
        if (jsSdkBridge != null && url.startsWith("cloudjs://") && jsSdkBridge.handleUrl(url)) {
            return true;
        }
        if (handleUrl(view, url)) {
            return true;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            if (changeViewByLink != null) {
                changeViewByLink.onViewChanged();
            }
            // false lets the view load the link itself.
            return false;
        }
        return true;
    }

    /** For subclasses: returns true when the URL is handled. */
    protected boolean handleUrl(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        onPageFinished((CmsWebView) view, url);
    }

    /** Hides the progress bar. Overrides should call super. */
    public void onPageFinished(CmsWebView view, String url) {
        super.onPageFinished(view, url);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}

/*
 * Forwards a WebView's load progress to an optional progress bar and LoadProgressListener, and
 * signals the ViewChangeListener whenever a page title arrives. It also hosts a page's full-screen
 * view by adding it over the activity's decor view. The full-screen state lives in fullScreenView
 * and fullScreenCallback: onShowCustomView sets both, and onHideCustomView clears them.
 * exitFullScreen reuses onHideCustomView, and isFullScreen reads the same field.
 */
package com.drabetro.cloud.webview;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.fragments.LinkFragment;

/**
 * Shows the load progress on a progress bar and tells a listener, and reports a new page title
 * to the ViewChangeListener. A page's video shown full screen covers the screen until it ends or
 * exitFullScreen is called.
 */
public class CmsWebChromeClient extends WebChromeClient {

    /** Receives the load progress, 0 to 100. */
    public interface LoadProgressListener {
        void onProgressChanged(int progress);
    }

    /** The host page and view, for subclasses. */
    protected Activity activity;
    protected BaseFragment fragment;
    protected CmsWebView webView;
    private ProgressBar progressBar;
    private LinkFragment.ViewChangeListener changeViewByLink;
    private LoadProgressListener loadProgressListener;
    private View fullScreenView;
    private CustomViewCallback fullScreenCallback;

    /**
     * This form leaves every field null, while onShowCustomView needs an activity to add the view
     * to.
     */
    public CmsWebChromeClient() {
    }

    /** The progress bar may be null. */
    public CmsWebChromeClient(Activity activity, BaseFragment fragment, ProgressBar progressBar, CmsWebView webView) {
        this.activity = activity;
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    public void setChangeViewByLink(LinkFragment.ViewChangeListener changeViewByLink) {
        this.changeViewByLink = changeViewByLink;
    }

    public void setLoadProgressListener(LoadProgressListener loadProgressListener) {
        this.loadProgressListener = loadProgressListener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // The bar shows for any progress below 100 and hides at 100, so 30 shows it and 100
            // hides it.
            progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
        if (loadProgressListener != null) {
            loadProgressListener.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (changeViewByLink != null) {
            // This runs for every title the page reports, not only the first.
            changeViewByLink.onViewChanged();
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Both are stored so that onHideCustomView can remove exactly this view and then release
        // it through the callback. The view is added with -1, -1 (MATCH_PARENT) params so it
        // covers the whole window.
        fullScreenView = view;
        fullScreenCallback = callback;
        ((android.view.ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new android.view.ViewGroup.LayoutParams(-1, -1));
    }

    @Override
    public void onHideCustomView() {
        // With nothing shown, this does nothing, so a repeated exitFullScreen call is harmless.
        if (fullScreenView != null) {
            ((android.view.ViewGroup) fullScreenView.getParent()).removeView(fullScreenView);
            // Cleared before the callback, so isFullScreen already returns false when the page
            // reacts.
            fullScreenView = null;
            fullScreenCallback.onCustomViewHidden();
        }
    }

    public boolean isFullScreen() {
        return fullScreenView != null;
    }

    /**
     * Ends full screen from the app side, through the same path the WebView uses.
     */
    public void exitFullScreen() {
        onHideCustomView();
    }
}

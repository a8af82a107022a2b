package com.drabetro.cloud.webview;

/**
 * Takes URLs for a CmsWebViewClient before the client's own handling.
 */
public class WebViewUrlHandler {

    /** Returns true when the URL is handled here, so the client does nothing more with it. */
    public boolean shouldOverrideUrlLoading(CmsWebView view, String url) {
        return false;
    }
}

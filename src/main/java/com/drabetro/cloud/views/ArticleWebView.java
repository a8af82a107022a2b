/*
 * A WebView that takes an article's HTML as a string and hands it, unchanged, to
 * loadDataWithBaseURL.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.webkit.WebView;

/**
 * A web view that shows an article's HTML.
 */
public class ArticleWebView extends WebView {

    public ArticleWebView(Context context) {
        super(context);
    }

    public void loadContent(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // The base URL resolves the HTML's relative links and resources, and historyUrl is the
        // entry recorded in the back history.
        loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
}

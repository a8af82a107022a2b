package com.drabetro.cloud.fragments;

import com.drabetro.cloud.webview.CmsWebView;

/**
 * A web page shown as a child page (a service of the services page), whose host steps back
 * through the page's history itself.
 */
public class X5LinkFragment extends LinkFragment {

    public CmsWebView getWebView() {
        return webView;
    }
}

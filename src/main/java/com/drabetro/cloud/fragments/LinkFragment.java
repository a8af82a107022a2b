package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.jssdk.JsSdkBridge;
import com.drabetro.cloud.webview.CmsWebChromeClient;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.cloud.webview.CmsWebViewClient;

/**
 * Shows the web page given by the "url" argument, answering its cloudjs:// calls through a
 * JsSdkBridge (for the feed item "newItem", when given). Back steps through the page's history
 * first.
 */
public class LinkFragment extends BaseFragment {

    /**
     * Lets a page tell its host that what it shows has changed. Each method does nothing by
     * default, since hosts take only the calls they need.
     */
    public interface ViewChangeListener {
        default void onViewChanged() {
        }

        default void onPageEmpty() {
        }

        default void onScrollOffset(int offset) {
        }

        default void expandOrCollopseLevitate(int dy) {
        }
    }

    /** Null until the view is created and after it is destroyed. */
    public CmsWebView webView;

    /** The page's bridge; the host hands it the results of the screens it opens (JsSdkHost). */
    public JsSdkBridge bridge;

    private CmsWebChromeClient chromeClient;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_link;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        url = getArguments().getString("url");
    }

    @Override
    protected void initView(View view) {
        webView = findView(R.id.web_view);
        ProgressBar progressBar = findView(R.id.progress_bar);
        bridge = new JsSdkBridge(currentActivity, webView);
        if (getArguments().getSerializable("newItem") != null) {
            bridge.setCurrentItem((NewItem) getArguments().getSerializable("newItem"));
        }
        CmsWebViewClient webViewClient = new CmsWebViewClient(currentActivity, bridge, progressBar);
        webViewClient.setChangeViewByLink(changeViewByLink);
        webView.setWebViewClient(webViewClient);
        chromeClient = new CmsWebChromeClient(currentActivity, this, progressBar, webView);
        chromeClient.setChangeViewByLink(changeViewByLink);
        webView.setWebChromeClient(chromeClient);
    }

    @Override
    protected void afterViewInit() {
        webView.loadWebUrl(url);
    }

    @Override
    public void onClick(View v) {
    }

    /** Shares the page: its title and address, through the system's share sheet. */
    public void share() {
        if (webView == null) {
            return;
        }
        android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND).setType("text/plain")
                .putExtra(android.content.Intent.EXTRA_SUBJECT, webView.getTitle())
                .putExtra(android.content.Intent.EXTRA_TEXT, webView.getUrl());
        startActivity(android.content.Intent.createChooser(send, getString(R.string.share)));
    }

    /** The page's full-screen video, if it shows one. */
    public CmsWebChromeClient getFullScreenHelper() {
        return chromeClient;
    }

    @Override
    public boolean isNeedBack() {
        return webView.canGoBackward();
    }

    @Override
    public void goBack() {
        webView.goBackward();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.destroyWebView();
        webView = null;
    }
}

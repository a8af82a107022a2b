/*
 * Shows a web page for the "url" intent extra in a CmsWebView, with a JS SDK bridge wired into its
 * client. Activity results are passed to JsSdkHost along with that bridge. The back key steps
 * through page history before leaving, and onDestroy tears the web view down.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.jssdk.JsSdkBridge;
import com.drabetro.cloud.jssdk.JsSdkHost;
import com.drabetro.cloud.webview.CmsWebChromeClient;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.cloud.webview.CmsWebViewClient;

import app.pelvelia.PageUtils;
import app.widget.listener.SelectionListener;

public class CommonWebActivity extends BaseActivity implements SelectionListener {

    private CmsWebView webView;
    private JsSdkBridge bridge;

    protected String url;

    @Override
    protected void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        webView = (CmsWebView) findView(R.id.webView);
    }

    @Override
    protected void afterViewInit() {
        // bridge is assigned inside this call, so it stays null until afterViewInit has run.
        webView.setWebViewClient(new CmsWebViewClient(this, bridge = new JsSdkBridge(CommonWebActivity.this, webView),
                null));
        webView.setWebChromeClient(new CmsWebChromeClient());
        webView.loadWebUrl(url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSelected() {
        PageUtils.setStatusBar(this, 0, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens the page launched reach the bridge after the base handling.
        JsSdkHost.onActivityResult(this, bridge, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        releaseWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through page history while there is somewhere to go; only then does the
        // default handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBackward()) {
            webView.goBackward();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * webView is nulled at the end, so a second call does nothing.
     */
    private void releaseWebView() {
        if (webView != null) {
            webView.clearWebCache(true);
            webView.clearWebHistory();
            webView.destroyDrawingCache();
            webView.destroyWebView();
            webView = null;
        }
    }

    @Override
    public void onSelectedChanged(int position) {

    }
}

package com.drabetro.cloud.jssdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.webview.CmsWebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cmsserver.CmsRule;

/**
 * A web page opened from a feed item as the app opens it (ActivityUtils.startNewsDetailActivity),
 * and its calls of the app: Robolectric's WebView runs no JavaScript, so a call is the cloudjs://
 * URL that the page would load, handed to the page's client, and the answer is the
 * javascript:mediaCloudCallback(...) that the bridge loads back.
 */
class WebPage {

    final Activity activity;
    final CmsWebView webView;
    /** The screen's lifecycle, for a page that open() opened. */
    ActivityController<LinkActivity> controller;
    private String beforeCall;

    WebPage(Activity activity, CmsWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    static WebPage open(NewItem item) {
        ActivityUtils.startNewsDetailActivity(RuntimeEnvironment.getApplication(), item);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<LinkActivity> controller = Robolectric.buildActivity(LinkActivity.class, intent).setup();
        LinkFragment fragment = (LinkFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        WebPage page = new WebPage(controller.get(), fragment.webView);
        page.controller = controller;
        return page;
    }

    static WebPage open() {
        NewItem item = new NewItem();
        item.setUrl("http://page.test/event.html");
        item.setAppid(4);
        return open(item);
    }

    /** Loads the call; true when the page's client takes it instead of loading it. */
    boolean call(String url) {
        beforeCall = shadowOf(webView).getLastLoadedUrl();
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /** Runs the main thread's tasks one at a time until the bridge shows its upload progress bar. */
    void untilUploading() {
        for (int i = 0; i < 1000 && webView.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** The data of the page's answer to the last call, once it has come. */
    Object answer(String method) {
        CmsRule.await(() -> shadowOf(webView).getLastLoadedUrl() != beforeCall && answer() != null);
        JSONObject answer = answer();
        if (!method.equals(answer.getString("method"))) {
            throw new AssertionError("answered " + answer);
        }
        return answer.get("data");
    }

    /** The page's last answer {method, data}, or null when it has had none. */
    JSONObject answer() {
        String url = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:mediaCloudCallback(";
        return url == null || !url.startsWith(prefix) ? null : JSON.parseObject(url.substring(prefix.length(), url.length() - 1));
    }
}

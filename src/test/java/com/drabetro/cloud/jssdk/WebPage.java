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
    private String beforeCall;

    WebPage(Activity activity, CmsWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    static WebPage open(NewItem item) {
        ActivityUtils.startNewsDetailActivity(RuntimeEnvironment.getApplication(), item);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LinkActivity activity = Robolectric.buildActivity(LinkActivity.class, intent).setup().get();
        LinkFragment fragment = (LinkFragment) activity.getSupportFragmentManager().getFragments().get(0);
        return new WebPage(activity, fragment.webView);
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

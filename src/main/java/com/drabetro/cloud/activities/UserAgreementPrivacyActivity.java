/*
 * Shows a text page whose title and body come from the server. initData reads the kind of page
 * from the intent, and afterViewInit starts load. load asks the server for that kind and fills the
 * title bar and the text view from the answer's "title" and "content" fields. The loading view
 * covers the page while a request runs, and on failure it shows a failed state.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import com.alibaba.fastjson.JSONObject;

/**
 * The user agreement, the privacy policy or the account-cancellation notice (extra "title" 1, 2 or
 * 3), whose title and text the server gives.
 */
public class UserAgreementPrivacyActivity extends BaseActivity {

    private LoadingView loadingView;
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain_text;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without the extra, the kind defaults to 1.
        type = getIntent().getIntExtra("title", 1);
    }

    @Override
    protected void initView() {
        loadingView = findView(R.id.loadingView);
        // A tap on the failed state runs the same request again, so load can run several times;
        // each run shows the loading state first.
        loadingView.setFailedClickListener(this::load);
    }

    @Override
    protected void afterViewInit() {
        load();
    }

    private void load() {
        loadingView.showLoading();
        CTMediaCloudRequest.getInstance().requestAgreement(type, JSONObject.class, new CmsSubscriber<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject agreement) {
                // The loading view is hidden before the fields are read, so the page shows even if
                // a field is absent.
                loadingView.hideLoading();
                ((TitleView) findView(R.id.titleView)).setTitle(agreement.getString("title"));
                ((TextView) findView(R.id.plain_text)).setText(agreement.getString("content"));
            }

            @Override
            public void onFailure(String error) {
                loadingView.showFailed();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}

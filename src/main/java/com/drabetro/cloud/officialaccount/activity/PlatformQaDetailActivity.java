/*
 * Shows a single question and its answer, fetched by the "faqid" intent extra. initView attaches
 * an empty adapter to the list and makes the loading view's failed state retry the request.
 * afterViewInit then calls loadQuestion, which must run after initView because it uses
 * loadingView. On success the one returned entity replaces the adapter's list; on failure the
 * loading view shows its failed state.
 */
package com.drabetro.cloud.officialaccount.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.platform.adapter.PlatformQaAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformQAEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One question to an official account and its answer (the extra "faqid"), asked of the server.
 */
public class PlatformQaDetailActivity extends BaseActivity {

    private LoadingView loadingView;
    private PlatformQaAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platform_qa_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.titleView)).setTitle(R.string.platform_qa_detail);
        // The adapter starts empty so the list can be attached before the reply arrives; onSuccess
        // fills it later.
        adapter = new PlatformQaAdapter(this, new ArrayList<PlatformQAEntity>());
        ((ListView) findView(R.id.platform_qa_list)).setAdapter(adapter);
        loadingView = findView(R.id.loadingView);
        // A tap on the failed state reruns the whole request, which shows the loading state again
        // first.
        loadingView.setFailedClickListener(this::loadQuestion);
    }

    @Override
    protected void afterViewInit() {
        loadQuestion();
    }

    private void loadQuestion() {
        loadingView.showLoading();
        // If the "faqid" extra is missing, getStringExtra returns null and the request is made
        // with null.
        CTMediaCloudRequest.getInstance().requestOAFaqDetail(getIntent().getStringExtra("faqid"), PlatformQAEntity.class,
                new CmsSubscriber<PlatformQAEntity>(this) {
                    @Override
                    public void onSuccess(PlatformQAEntity question) {
                        loadingView.hideLoading();
                        // The one entity goes into a one-element ArrayList, the same list type the
                        // adapter was built with; singletonList alone would be fixed-size.
                        adapter.setList(PlatformQaDetailActivity.this, new ArrayList<>(Collections.singletonList(question)));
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

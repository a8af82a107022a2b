/*
 * Opens a news broadcast detail by id. start passes the title and id extras, initView shows the
 * passed title and sets a retry action, and afterViewInit requests the detail through
 * CTMediaCloudRequest. On success, loading is hidden, the title is replaced and the container is
 * filled with a LinkFragment for the TV URL. On failure, the failed state is shown, and tapping it
 * retries.
 */
package com.drabetro.cloud.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewsBroadcastDetailEntity;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.mobile.auth.R;

public class DetailNewsBroadcastActivity extends BaseActivity {
    private TitleView titleView;
    private LoadingView loadingView;
    private String newsTitle;
    private String newsId;

    public static void start(Context context, String newsId, String newsTitle) {
        Intent intent = new Intent(context, DetailNewsBroadcastActivity.class);
        intent.putExtra("title", newsTitle);
        intent.putExtra("id", newsId);
        context.startActivity(intent);
    }

    @Override
    protected void afterViewInit() {
        loadDetail();
    }

    private void loadDetail() {
        // Stops a second request from starting while the loading view reports one in progress.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.showLoading();
        CTMediaCloudRequest.getInstance().requestNewsBroadcastDetail(newsId, NewsBroadcastDetailEntity.class, new CmsSubscriber<NewsBroadcastDetailEntity>(this) {
            @Override
            public void onSuccess(NewsBroadcastDetailEntity result) {
                loadingView.hideLoading();
                showBroadcastFragment(result);
            }

            @Override
            public void onFailure(String error) {
                loadingView.showFailed();
            }
        });
    }

    private void showBroadcastFragment(NewsBroadcastDetailEntity result) {
        // A null result or missing tv returns silently after loading was hidden, leaving the
        // container empty and the passed title in place.
        if(result == null || result.getTv() == null) {
            return;
        }
        titleView.setTitle(result.getTv().getTitle());
        Fragment fragment = new LinkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", result.getTv().getUrl());
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        // Allowing state loss lets a network callback that arrives after the activity saved its
        // state commit without throwing, at the cost that the replacement may not survive a
        // restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            newsTitle = intent.getStringExtra("title");
            newsId = intent.getStringExtra("id");
        }
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(com.cj.yun.sheke.R.id.title_view);
        if (!TextUtils.isEmpty(newsTitle)) {
            titleView.setTitle(newsTitle);
        }
        loadingView = (LoadingView) findView(com.cj.yun.sheke.R.id.loading_view);
        // A retry hides the failed view and then runs loadDetail again with the same id.
        loadingView.setFailedClickListener(() -> {
            loadingView.hideLoading();
            loadDetail();
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return com.cj.yun.sheke.R.layout.aty_detail_news_broadcast;
    }
}

/*
 * Shows the member's viewing history as one list with no paging, loaded by requestViewLog. All
 * pulling is turned off in initView, so the refresh callbacks stay empty. Loading starts only from
 * the first call in afterViewInit or from the retry tap on the failure screen, and both show the
 * full-screen loading state first. Tapping an item opens the news detail for that entry.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;

import app.adapter.HorizontalNewsAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.ViewHistoryEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter;

public class ViewHistoryActivity extends BaseActivity implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>,
        LoadingView.LoadingFailedListener, RefreshAdapter.OnItemClickListener {

    private TitleView titleView;
    private HorizontalNewsAdapter adapter;
    private LoadingView loadingView;
    private PullToRefreshRecyclerView refreshLayout;
    private RecyclerViewWithHeaderFooter recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_history;
    }

    @Override
    protected void initView() {
        titleView = findView(R.id.titleView);
        loadingView = findView(R.id.loadingView);
        refreshLayout = findView(R.id.refreshRecycler);

        // With pull-down, pull-up and scroll loading all switched off, the empty refresh callbacks
        // below are not relied on for loading.
        refreshLayout.setPullLoadEnabled(false);
        refreshLayout.setPullRefreshEnabled(false);
        refreshLayout.setScrollLoadEnabled(false);
        recyclerView = refreshLayout.getRefreshableView();
        adapter = new HorizontalNewsAdapter(this,recyclerView);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void afterViewInit() {
        titleView.setTitle(R.string.view_history);
        // This listener is the retry path: after showFailed, a tap calls requestViewLog again.
        loadingView.setFailedClickListener(this);
        requestViewLog();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {

    }

    @Override
    public void onFailedClick() {
        requestViewLog();
    }

    @Override
    public void onItemClick(int position, View view) {
        // The adapter item at the tapped position is passed straight to the detail launcher.
        ActivityUtils.startNewsDetailActivity(this, adapter.getItem(position));
    }

    private void requestViewLog() {
        // Each call, including a retry, starts from the full-screen loading state, and a success
        // replaces the whole list through setData.
        loadingView.showLoading();

        CTMediaCloudRequest.getInstance().requestViewLogData(AccountUtils.getMemberId(this), ViewHistoryEntity.class,
                new CmsSubscriber<ViewHistoryEntity>(this) {
                    @Override
                    public void onSuccess(ViewHistoryEntity result) {
                        if (result == null || result.getList() == null ||
                                result.getList().size() == 0) {
                            // A null result, a null list and an empty list all lead to the same
                            // history-specific empty state.
                            loadingView.showEmpty(R.drawable.icon_no_history, R.string
                                    .no_history);
                        } else {
                            loadingView.hideLoading();
                            adapter.setData(result.getList());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // The error text is not shown; the failure screen only offers the retry
                        // wired up in afterViewInit.
                        loadingView.showFailed();
                    }
                });
    }
}

/*
 * Shows a paged news list that loads one page at a time through request. The page field holds the
 * next page to ask for. The first load, a pull-down and a retry all ask for page 1 and replace the
 * rows. A pull-up asks for page, and its rows are appended. Each success moves page to the page it
 * answered plus one and turns pull-up on or off from the result's next-page flag. Subclasses can
 * change pageSize or override request to fetch from another source.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.adapter.HorizontalNewsAdapter;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.List;

/**
 * A paged news list of one content list ("contentId", "siteid"), titled by "title" unless
 * "hideHead"; "adapterClass" names another row adapter, made with its (Context) constructor.
 */
public class ContentListFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>,
        LoadingView.LoadingFailedListener, RefreshAdapter.OnItemClickListener {

    /**
     * The number of rows asked for per page; request passes it on, and a subclass may change it.
     */
    protected int pageSize = 20;
    /**
     * The next page a pull-up asks for. For example, after page 1 loads it is 2.
     */
    private int page = 1;
    private String contentId;
    private String siteId;
    private String title;
    private boolean hideHead;

    private PullToRefreshRecyclerView refreshLayout;
    private LoadingView loadingView;
    private RefreshAdapter<NewItem> adapter;
    private OpenCmsClient requestClient;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_content_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without arguments an empty Bundle is read, so every field stays null and hideHead stays
        // false.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        contentId = args.getString("contentId");
        siteId = args.getString("siteid");
        title = args.getString("title");
        hideHead = args.getBoolean("hideHead");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView(View view) {
        TitleView titleView = findView(R.id.titleView);
        // The title bar is hidden as well when no title was given.
        if (hideHead || TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setTitle(title);
        }
        refreshLayout = findView(R.id.pullRefresh);
        loadingView = findView(R.id.loadingView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setPullRefreshEnabled(true);
        refreshLayout.setPullLoadEnabled(true);
        RecyclerViewWithHeaderFooter recyclerView = refreshLayout.getRefreshableView();
        // A Class given as "adapterClass" replaces the default HorizontalNewsAdapter.
        Class<? extends RefreshAdapter> adapterClass = getArguments() == null ? null
                : (Class<? extends RefreshAdapter>) getArguments().getSerializable("adapterClass");
        if (adapterClass == null) {
            adapter = new HorizontalNewsAdapter(currentActivity, recyclerView);
        } else {
            try {
                // getConstructor finds only a public constructor taking just a Context. Any
                // reflective failure, such as a missing constructor, an abstract class or a
                // constructor that throws, is rethrown as IllegalArgumentException, which stops
                // the view from being built.
                adapter = adapterClass.getConstructor(android.content.Context.class).newInstance(currentActivity);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no (Context) constructor in " + adapterClass, e);
            }
        }
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        loadingView.setFailedClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        loadingView.showLoading();
        loadPage(1);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // page already holds the next page, so a pull-up never asks again for one that is already
        // shown.
        loadPage(page);
    }

    /**
     * A retry after a failed first load shows the loading state and starts over from page 1.
     */
    @Override
    public void onFailedClick() {
        loadingView.showLoading();
        loadPage(1);
    }

    @Override
    public void onItemClick(int position, View view) {
        ActivityUtils.startNewsDetailActivity(currentActivity, adapter.getList().get(position));
    }

    /** The item shown at this position. */
    protected NewItem adapterItem(int position) {
        // Reads straight from the adapter's list, so a position past its end throws
        // IndexOutOfBoundsException.
        return adapter.getList().get(position);
    }

    /** Asks the server for one page of this list. */
    protected OpenCmsClient request(int page, CmsSubscriber<NewsItemEntity> subscriber) {
        // loadPage keeps the returned client so that onDestroyView can cancel it.
        return CTMediaCloudRequest.getInstance().requestContentListData(contentId, siteId, page, pageSize,
                NewsItemEntity.class, subscriber);
    }

    private void loadPage(final int requested) {
        // requested is final so that the callback knows which page it is answering.
        requestClient = request(requested, new CmsSubscriber<NewsItemEntity>(currentActivity) {
            @Override
            public void onSuccess(NewsItemEntity result) {
                // Both indicators are stopped because either gesture may have started this load.
                refreshLayout.onPullDownRefreshComplete();
                refreshLayout.onPullUpRefreshComplete();
                List<NewItem> items = result == null ? null : result.getLists();
                boolean empty = items == null || items.isEmpty();
                if (requested == 1) {
                    // Page 1 hands the items to setList even when they are null or empty, so the
                    // old rows are replaced.
                    adapter.setList(items);
                } else if (!empty) {
                    adapter.getList().addAll(items);
                    adapter.notifyDataSetChanged();
                }
                // The choice rests on the adapter's total count, so an empty later page does not
                // show the empty state while earlier rows remain.
                if (adapter.getItemCount() == 0) {
                    loadingView.showEmpty();
                } else {
                    loadingView.hideLoading();
                }
                // A null result counts as having no next page, which also turns pull-up off.
                boolean hasMore = result != null && result.isNextpage();
                refreshLayout.setHasMoreData(hasMore);
                refreshLayout.setPullLoadEnabled(hasMore);
                // Advanced even when a later page came back empty. For example, a pull-up for page
                // 3 that returns nothing still sets page to 4.
                page = requested + 1;
            }

            @Override
            public void onFailure(String error) {
                refreshLayout.onPullDownRefreshComplete();
                refreshLayout.onPullUpRefreshComplete();
                // The failed state, with its retry, appears only when nothing is listed. Otherwise
                // the rows stay, and page is left unchanged so the next pull-up asks for the same
                // page again.
                if (adapter.getItemCount() == 0) {
                    loadingView.showFailed();
                } else {
                    loadingView.hideLoading();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // requestClient holds only the most recent request, so that is the only one cancelled
        // here.
        cancelApiRequest(requestClient);
        super.onDestroyView();
    }
}

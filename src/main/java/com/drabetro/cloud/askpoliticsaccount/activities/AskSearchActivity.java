/*
 * Search screen for consult items with pull-to-refresh and scroll-to-load paging. A search or
 * pull-down resets the page to 1; each successful non-empty response appends rows, and the page
 * advances when the server reports a next page. The time of the last successful refresh is kept in
 * preferences under listKey and shown as the refresh label. Tapping a row marks it read and opens
 * its detail page.
 */
package com.drabetro.cloud.askpoliticsaccount.activities;

import android.os.Bundle;
import android.view.View;

import app.feature.modules.consult.adapter.ConsultSearchAdapter;
import app.feature.modules.politics.PoliticsLinkUtils;
import app.feature.modules.utils.ReadStateUtils;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.askpoliticsaccount.view.AskSearchView;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import java.util.List;

public class AskSearchActivity extends BaseFragmentActivity implements AskSearchView.SearchViewListener, PullToRefreshBases.OnRefreshListener, RefreshAdapter.OnItemClickListener {
    private PullToRefreshRecyclerView refreshView;
    private RecyclerViewWithHeaderFooter recyclerView;
    private LoadingView loadingView;
    /**
     * Rows requested per page; page is the 1-based page the next request asks for.
     */
    private int pageSize = 20;
    private int page = 1;
    private String keyword = "";
    private OpenCmsClient request;
    private AskSearchView searchView;
    /**
     * Stored in seconds, which is why the label code multiplies it by 1000.
     */
    private long lastUpdateTime = 0L;
    protected String listKey;
    private boolean hasNextPage;
    private ConsultSearchAdapter searchAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ask_searck_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        listKey = "ask_my_search_list";
        lastUpdateTime = XmlUtils.getInstance(activity).getKeyLongValue(listKey, 0L);
    }

    @Override
    protected void initView() {
        loadingView = (LoadingView) findView(R.id.ask_politics_loading_view);
        loadingView.setLoadingViewBackgroundColor(getResources().getColor(R.color.color_ffffff));
        refreshView = (PullToRefreshRecyclerView) findView(R.id.ask_politics);
        refreshView.setFooterBackgroundColor(getResources().getColor(R.color.color_ffffff));
        recyclerView = refreshView.getRefreshableView();
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setOnRefreshListener(this);
        refreshView.setOnScrollListener(new RecyclerViewVideoOnScrollListener(recyclerView, imageLoader, true, true));
        searchAdapter = new ConsultSearchAdapter(activity);
        searchAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(searchAdapter);
        View headerContent = findView(R.id.pull_to_refresh_header_content);
        headerContent.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
        View footerContent = findView(R.id.pull_to_load_footer_content);
        footerContent.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
        searchView = (AskSearchView) findView(R.id.search_view);
        searchView.setSearchViewListener(this);
        searchView.bindRecyclerView(recyclerView, searchAdapter);
    }

    @Override
    protected void afterViewInit() {
        loadingView.setFailedClickListener(new LoadingView.LoadingFailedListener() {
            @Override
            public void onFailedClick() {
                requestSearch(keyword);
            }
        });
        lastUpdateTime = XmlUtils.getInstance(activity).getKeyLongValue(listKey, 0L);
        if (refreshView != null) {
            String label = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000);
            refreshView.setLastUpdatedLabel(label);
        }
    }

    /**
     * A new keyword restarts from page 1, so the first successful response replaces the adapter's
     * rows instead of adding to them.
     */
    @Override
    public void onSearch(String type) {
        keyword = type;
        page = 1;
        requestSearch(type);
    }

    @Override
    public void onSearchCancel() {

    }

    @Override
    public void onSearchClear() {

    }

    @Override
    public void onItemClick(int position, View view) {
        // The position is used only when the adapter has rows. The read key is "PLATFORM" followed
        // by the content id.
        if (searchAdapter != null && searchAdapter.getList() != null && searchAdapter.getList().size() > 0) {
            ConsultNewsItem item = searchAdapter.getList().get(position);
            item.setIsReaded(1);
            ReadStateUtils.setReadState(activity, view, "PLATFORM" + item.getContentid());
            PoliticsLinkUtils.openDetail(activity, item.getUrl(), item.getTitle(), item.getThumb());
        }
    }

    /**
     * Scroll loading asks for the next page only while the last response reported one; otherwise
     * it stops both refresh indicators and shows that there is no more data.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBases refreshView) {
        if (hasNextPage) {
            requestSearch(keyword);
        } else {
            this.refreshView.onPullDownRefreshComplete();
            this.refreshView.onPullUpRefreshComplete();
            this.refreshView.setHasMoreData(false);
        }
    }

    /**
     * Pull-down reloads the current keyword from page 1.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBases refreshView) {
        page = 1;
        requestSearch(keyword);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only the most recent request is kept in request, which is the one onDestroy cancels.
     */
    private void requestSearch(String keyword) {
        request = CTMediaCloudRequest.getInstance().requestConsultSearchList(pageSize, page, keyword, ConsultListDataEntity.class, new CmsSubscriber<ConsultListDataEntity>(this) {
            @Override
            public void onSuccess(ConsultListDataEntity result) {
                loadingView.hideLoading();
                finishRefresh(true);
                // An empty first page shows the empty view. An empty later page leaves the rows,
                // hasNextPage and page as they were.
                if (result == null || result.getData() == null || result.getData().size() == 0) {
                    if (page == 1) {
                        loadingView.showEmpty();
                    }
                } else {
                    // appendItems must run before updatePagination: it clears rows only when page
                    // is 1, and updatePagination may raise page afterwards.
                    appendItems(result.getData());
                    updatePagination(result);
                }
            }

            @Override
            public void onFailure(String message) {
                // A failure on page 1 shows the failed view, whose click retries with the same
                // keyword; on later pages only the indicators stop.
                finishRefresh(false);
                if (page == 1) {
                    loadingView.showFailed();
                }
            }
        });
    }

    /**
     * Trace: page 1 with nextpage true moves page to 2; if page 2 then reports false, page stays 2
     * and the next scroll load sends no request.
     */
    private void updatePagination(ConsultListDataEntity result) {
        hasNextPage = result.isNextpage();
        if (hasNextPage) {
            page++;
        }
        refreshView.setHasMoreData(hasNextPage);
    }

    /**
     * Page 1 replaces the rows and later pages add to them; a null list changes nothing.
     */
    private void appendItems(List<ConsultNewsItem> list) {
        if (list != null) {
            if (page == 1) {
                searchAdapter.clearList();
            }
            searchAdapter.appendList(list);
        }
    }

    /**
     * The refresh time is saved only after a successful response, so failures keep the old label.
     */
    private void finishRefresh(boolean hasData) {
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        if (hasData) {
            saveRefreshTime();
        }
    }

    /**
     * The label uses the current time in milliseconds, while the stored value is in seconds to
     * match what afterViewInit reads back.
     */
    private void saveRefreshTime() {
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastUpdateTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(activity).saveKey(listKey, lastUpdateTime);
        refreshView.setLastUpdatedLabel(label);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the last search request so its callbacks do not run against a destroyed screen.
        cancelApiRequest(request);
    }

}

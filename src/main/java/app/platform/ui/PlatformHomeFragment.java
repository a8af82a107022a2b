/*
 * Loads a paged feed for the accountId and categoryId taken from the fragment arguments into a
 * two-column staggered grid. loadPage requests the current page. On a non-empty result, page 1
 * replaces the adapter contents, later pages append, and the page counter advances. Pull-down
 * refresh is disabled, so new data comes only from load-more, the failed-view retry or
 * notifyDataSetChanged; the last two restart from page 1. lastPage is set when the response
 * reports no next page and stops further load-more requests. Tapping an item marks it read and
 * opens its detail screen.
 */
package app.platform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.BaseListAdapter2;
import app.adapter.WaterfallAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.officialaccount.activity.PlatformNewsDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;
import com.drabetro.cloud.officialaccount.entity.PlatformItemListEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformMainEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zt.player.IjkVideoPlayerManager;

import java.util.List;

/**
 * 平台首页
 */
public class PlatformHomeFragment extends BaseFragment implements BaseListAdapter2.OnItemClickListener, com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private WaterfallAdapter adapter;
    private OpenCmsClient requestClient;
    private LoadingView loadingView;

    private String accountId, categoryName, categoryId;
    /**
     * page is the next page to request and starts at 1; pageSize is sent with each request.
     */
    private int page = 1, pageSize = 20;
    /**
     * Set once the server reports no next page; only notifyDataSetChanged clears it.
     */
    private boolean lastPage;

    private void loadPage(final boolean showLoading) {
        // A spinner load is dropped while another spinner is already showing; load-more calls pass
        // showLoading false and skip this guard.
        if (showLoading) {
            if (loadingView.isLoading()) return;
            loadingView.showLoading();
        }
        requestClient = CTMediaCloudRequest.getInstance().requestOAPersonalPage(
                AccountUtils.getMemberId(currentActivity), page, pageSize, accountId, categoryId,
                PlatformMainEntity.class, new CmsSubscriber<PlatformMainEntity>(currentActivity) {
                    @Override
                    public void onSuccess(PlatformMainEntity platformMainEntity) {
                        finishRefreshing();
                        // Only a response with at least one item counts as data. An empty or
                        // incomplete response shows the empty view for spinner loads and only
                        // hides the loader for load-more.
                        if (platformMainEntity != null && platformMainEntity.getContent() != null
                                && platformMainEntity.getContent().getData() != null && platformMainEntity.getContent().getData().size() > 0) {
                            loadingView.hideLoading();
                            // On page 1, clear followed by setData in handleListEntity replaces
                            // the whole list.
                            if (page == 1) {
                                adapter.clear();
                            }
                            handleListEntity(platformMainEntity.getContent());
                            // Runs after the data is applied so hasItems sees the new rows; for
                            // example, after page 1 loads 20 items, page becomes 2 for the next
                            // load-more.
                            advancePage();
                        } else {
                            if (showLoading) {
                                loadingView.showEmpty();
                            } else {
                                loadingView.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        // On page 1, the failed view offers a retry; later pages only stop the
                        // load-more indicator. page is not advanced, so the next attempt asks for
                        // the same page.
                        if (page == 1) {
                            loadingView.showFailed();
                        } else {
                            loadingView.hideLoading();
                            finishRefreshing();
                        }
                    }
                });
    }

    private void handleListEntity(PlatformItemListEntity entity) {
        if (entity != null) {
            List<PlatformItem> data = entity.getData();
            // Uses the same page value as loadPage, read before advancePage increments it.
            if (page == 1) {
                adapter.setData(currentActivity, data);
            } else {
                adapter.appendItems(data);
            }
            // When isNextpage is false, load-more is disabled and lastPage is set, so onLoadMore
            // stops requesting.
            if (!entity.isNextpage()) {
                lastPage = true;
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    private void advancePage() {
        if (hasItems()) page++;
    }

    private boolean hasItems() {
        return adapter != null && adapter.getItemCount() > 0;
    }

    private void finishRefreshing() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    protected void afterViewInit() {
        loadingView.setFailedClickListener(new LoadingView.LoadingFailedListener() {
            @Override
            public void onFailedClick() {
                page = 1;
                loadPage(true);
            }
        });
        // The initial load runs only when the adapter holds no items.
        if (adapter.getItemCount() <= 0) {
            page = 1;
            loadPage(true);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Ends the load-more indicator as unsuccessful without sending a request.
        if (lastPage) {
            refreshLayout.finishLoadMore(false);
        } else {
            loadPage(false);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The click position indexes adapter.getItems directly.
        PlatformItem entity = adapter.getItems().get(position);
        if (entity != null) {
            // Sets the read flag on the in-memory entity before the detail screen opens.
            entity.setIsReaded(1);
            openNewsDetail(entity.getContentId());
        }
    }

    private void openNewsDetail(String contentId) {
        Intent intent = new Intent(currentActivity, PlatformNewsDetailActivity.class);
        intent.putExtra("contentid", contentId);
        startActivity(intent);
        AnimationUtil.setActivityAnimation(currentActivity, 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // getArguments must be non-null here; a missing key yields a null id, which is passed on
        // to the request.
        accountId = bundle.getString("accountId");
        categoryId = bundle.getString("categoryId");
        categoryName = bundle.getString("categoryName");
    }

    @Override
    protected void initView(View rootView) {
        refreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);
        // With refresh off and auto load-more on, reaching the end of the grid triggers
        // onLoadMore.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new WaterfallAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        loadingView = (LoadingView) findView(R.id.loading_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_home;
    }

    /**
     * Restarts from page 1 with the spinner and clears lastPage; does nothing before initView has
     * created the adapter.
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            lastPage = false;
            page = 1;
            loadPage(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // requestClient holds only the most recent request, so that is the one passed to
        // cancelApiRequest.
        cancelApiRequest(requestClient);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // The shared video player is paused both when this fragment pauses and when its tab is
        // paused.
        IjkVideoPlayerManager.getInstance().onPause();
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        IjkVideoPlayerManager.getInstance().onPause();
    }
}

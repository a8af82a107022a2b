/*
 * Lists system messages for the signed-in member in a pull-to-refresh recycler, fetched page by
 * page through CTMediaCloudRequest. Every load goes through requestData, whose callbacks share the
 * page counter and the firstLoad flag. Until one request succeeds, results and errors are shown
 * full-screen in the LoadingView; after that they update the list in place. Pull-down resets page
 * to 1, while pull-up requests the current page, which updateLoadMoreState has already advanced.
 * Each success stores the refresh time in seconds for the header label.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;

import app.adapter.SysMsgAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.SysMsgListEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter;

import java.util.ArrayList;
import java.util.List;

public class SysMsgActivity extends BaseActivity implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>,
        LoadingView.LoadingFailedListener, RefreshAdapter.OnItemClickListener {

    /**
     * Next page to request, starting at 1. It moves forward only in updateLoadMoreState, and it is
     * reset by pull-down and by every request made while firstLoad holds.
     */
    protected int page = 1;
    protected int pageSize = 20;
    /**
     * Stays true until a request succeeds, so a failed first load keeps the full-screen states and
     * the retry starts again from page 1.
     */
    private boolean firstLoad = true;

    private TitleView titleView;
    private PullToRefreshRecyclerView refreshLayout;
    private RecyclerViewWithHeaderFooter recyclerView;
    private LoadingView loadingView;

    private SysMsgAdapter adapter;
    /**
     * Held in seconds both when saved and when read, which is why afterViewInit multiplies by 1000
     * before formatting.
     */
    private long lastRefreshTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sys_msg;
    }

    @Override
    protected void initView() {
        titleView = findView(R.id.titleView);
        refreshLayout = findView(R.id.pullRefresh);
        loadingView = findView(R.id.loadingView);

        titleView.setTitle(R.string.sys_msg);
        recyclerView = refreshLayout.getRefreshableView();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setPullLoadEnabled(true);
        refreshLayout.setPullRefreshEnabled(true);
        refreshLayout.setScrollLoadEnabled(false);
        adapter = new SysMsgAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        loadingView.setFailedClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void afterViewInit() {
        lastRefreshTime = XmlUtils.getInstance(this).getKeyLongValue("SYS_MSG_REFRESH_KEY", 0);
        // The stored value is in seconds but formatFreshDateTime is given milliseconds; for
        // example, a saved 90 becomes 90000. When nothing was saved, the default 0 is formatted as
        // 0 ms.
        String lastUpdateLabel = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
        refreshLayout.setLastUpdatedLabel(lastUpdateLabel);
        requestData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        page = 1;
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        requestData();
    }

    @Override
    public void onFailedClick() {
        requestData();
    }

    private void requestData() {
        // A request made while the loading view reports loading is dropped, for example a pull
        // while the first load is still running.
        if (loadingView.isLoading()) {
            return;
        }
        if (firstLoad) {
            page = 1;
            loadingView.showLoading();
        } else {
            // After the first success the full-screen view is hidden, so the list stays visible
            // during later requests.
            loadingView.setVisibility(View.GONE);
        }

        CTMediaCloudRequest.getInstance().requestSysMsgData(AccountUtils.getMemberId(this),
                page, pageSize, SysMsgListEntity.class, new CmsSubscriber<SysMsgListEntity>
                        (this) {
                    @Override
                    public void onSuccess(SysMsgListEntity result) {
                        // Both pull headers are closed and the refresh time is saved before the
                        // result is checked, so an empty page still counts as a successful
                        // refresh.
                        onRequestFinished(true);

                        if (result == null || result.getData() == null || result.getData()
                                .size() == 0) {
                            if (firstLoad) {
                                loadingView.showEmpty();
                            } else {
                                // An empty first page on a later pull-down clears the old list. An
                                // empty later page leaves both the list and the page counter
                                // untouched, since updateLoadMoreState is not reached.
                                if (page == 1) {
                                    adapter.setData(new ArrayList<SysMsgListEntity.Data>());
                                }
                                loadingView.hideLoading();
                            }
                        } else {
                            loadingView.hideLoading();
                            List<SysMsgListEntity.Data> list = result.getData();
                            // updateLoadMoreState advances the page, so remember whether this was the first one
                            boolean isFirstPage = page == 1;
                            updateLoadMoreState(result);
                            if (isFirstPage) {
                                adapter.setData(list);
                            } else {
                                adapter.addData(list);
                            }
                        }
                        firstLoad = false;
                    }

                    @Override
                    public void onFailure(String error) {
                        onRequestFinished(false);
                        // Before any success, the failure screen offers the retry that calls
                        // onFailedClick. Later failures only hide the loading view and keep the
                        // current list.
                        if (firstLoad) {
                            loadingView.showFailed();
                        } else {
                            loadingView.hideLoading();
                        }
                    }
                });
    }

    private void onRequestFinished(boolean isSuccess){
        // Both directions are completed because the callback does not record which pull started
        // the request.
        refreshLayout.onPullDownRefreshComplete();
        refreshLayout.onPullUpRefreshComplete();
        if (isSuccess){
            saveRefreshTime();
        }
    }

    private void saveRefreshTime() {
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Stored in seconds to match the read in afterViewInit.
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(this).saveKey("SYS_MSG_REFRESH_KEY", lastRefreshTime);
        refreshLayout.setLastUpdatedLabel(label);
    }


    /**
     * The local page is incremented rather than set from current_page, so it assumes each response
     * is for the page that was asked for. For example, current_page 2 of total_page 5 turns page 2
     * into 3 and keeps pull-up on. Current_page 5 of 5 leaves page at 5 and turns pull-up off
     * until a later pull-down returns a page with more to come.
     */
    protected void updateLoadMoreState(SysMsgListEntity orderEntity) {
        if (orderEntity.getCurrent_page() < orderEntity.getTotal_page()) {
            page++;
            refreshLayout.setHasMoreData(true);
            refreshLayout.setPullLoadEnabled(true);
        } else {
            refreshLayout.setHasMoreData(false);
            refreshLayout.setPullLoadEnabled(false);
        }
    }

    @Override
    public void onItemClick(int position, View view) {

    }
}

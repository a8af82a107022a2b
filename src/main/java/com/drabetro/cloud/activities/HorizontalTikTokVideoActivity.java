/*
 * Full-screen vertical video feed built on TikTokVideoActivity, with one horizontal-specific setup
 * path and two paged data sources. A "category_video" extra selects the category list, which
 * starts with only the item passed in the Intent; otherwise the parent prepares the list and the
 * item is found by contentId and menuId. loadVideoList is the single entry for paging; the
 * isLoading flag lets only one request run at a time. appendVideos either replaces the list after
 * a pull-to-refresh or adds a new page, and moves pageIndex forward each time. When a request
 * fails, pageIndex and the refreshing flag are left unchanged.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;

import com.drabetro.cloud.base.WakeLockManager;
import com.drabetro.cloud.entities.CategoryVideoListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zt.player.IjkVideoPlayerManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HorizontalTikTokVideoActivity extends TikTokVideoActivity implements LoadingView.LoadingFailedListener {
    /**
     * The next page to request; it starts at 1 and moves up by one each time appendVideos runs,
     * and a refresh sets it back to 1.
     */
    private int pageIndex = 1;
    private String siteId;
    /**
     * Set by onRefresh and cleared by the first appendVideos call after it; because empty results
     * skip appendVideos, it can stay set until a later non-empty page arrives.
     */
    private boolean refreshing;

    /**
     * Drops items already in videoList and repeats inside the new batch, using NewItem's equals
     * and hashCode. For example, with videoList [A] and items [A, B, B], the result is [B].
     */
    private List<NewItem> removeDuplicates(List<NewItem> items) {
        Set<NewItem> seen = new HashSet<>(videoList);
        List<NewItem> deDuplicatedList = new ArrayList<>();

        for (NewItem item : items) {
            if (seen.add(item)) {
                deDuplicatedList.add(item);
            }
        }

        return deDuplicatedList;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() == null) {
            return;
        }
        // The category path builds its own list and wake lock and does not call super.initData, so
        // nothing from the parent's setup runs there.
        isCategoryVideo = getIntent().getBooleanExtra("category_video", false);
        if (isCategoryVideo) {
            videoList = new ArrayList<>();
            wakeLockManager = new WakeLockManager(this);
        } else {
            super.initData(savedInstanceState);
            contentId = getIntent().getStringExtra("contentId");
            menuId = getIntent().getIntExtra("menuId", 0);
        }

        // Both request types read siteId, so it is set whichever path was taken.
        siteId = getIntent().getStringExtra("siteid");
    }

    @Override
    protected void initExtraView() {
    }

    @Override
    protected void afterViewInit() {
        if (isCategoryVideo) {
            // In category mode the list starts with just the item that opened the screen;
            // playVideo below needs videoList to have at least this one entry.
            newItem = (NewItem) getIntent().getSerializableExtra("newItem");
            videoList.add(newItem);
            videoAdapter.appendItems(videoList);
            initCategoryVideo();
        }
        initPlayer();
        playVideo(videoList.get(0));
    }

    @Override
    public void loadVideoList() {
        if (isLoading) {
            return;
        }
        // The flag is set before the request and cleared in both callbacks, so every outcome
        // unblocks paging.
        isLoading = true;
        if (isCategoryVideo) {
            CTMediaCloudRequest.getInstance().requestCategoryVideoList(contentId, categoryId, siteId, pageIndex, pageSize, CategoryVideoListEntity.class,
                    new CmsSubscriber<CategoryVideoListEntity>(this) {

                        @Override
                        public void onSuccess(CategoryVideoListEntity entity) {
                            isLoading = false;
                            finishLoading();
                            // An empty or missing list ends the loading state but leaves pageIndex
                            // and refreshing unchanged, so the same page is requested next time.
                            if (entity == null || entity.getList() == null ||
                                    entity.getList().getLists() == null || entity.getList().getLists().size() == 0) {
                                return;
                            }
                            appendVideos(entity.getList().getLists(), entity.getList().isNextpage());
                        }

                        @Override
                        public void onFailure(String message) {
                            isLoading = false;
                            finishLoading();
                        }
                    });
        } else {
            CTMediaCloudRequest.getInstance().
                    reqeustTiktokList(siteId, menuId + "", contentId, pageIndex, pageSize, NewsItemEntity.class, new CmsSubscriber<NewsItemEntity>(this) {
                        @Override
                        public void onSuccess(NewsItemEntity infoList) {
                            isLoading = false;
                            finishLoading();
                            if (infoList != null && infoList.getLists() != null && infoList.getLists().size() != 0) {
                                appendVideos(infoList.getLists(), infoList.isNextpage());
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            isLoading = false;
                            finishLoading();
                        }
                    });
        }
    }

    protected void appendVideos(List<NewItem> newItems, boolean nextpage) {
        if (refreshing) {
            // a refresh replaces the current list and restarts playback
            refreshing = false;
            videoAdapter.getItems().clear();
            videoAdapter.appendItems(newItems);
            IjkVideoPlayerManager.getInstance().destory();
            initPlayer();
        } else {
            // On the first page the list may already hold the launching item, so the duplicates
            // are removed; later pages are appended as they come.
            if (pageIndex == 1) {
                List<NewItem> deduplicatedItems = removeDuplicates(newItems);
                videoAdapter.appendItems(deduplicatedItems);
            } else {
                videoAdapter.appendItems(newItems);
            }
        }
        // Tells the refresh layout when the server reports no further page, so load-more stops
        // firing.
        refreshLayout.setNoMoreData(!nextpage);
        pageIndex++;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadVideoList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // If a load is already running, the refresh is ended without changing the paging state,
        // so that running request's result is appended as a later page.
        if (isLoading) {
            refreshLayout.finishRefresh();
            return;
        }
        // Restarts paging at page 1 and marks the next response to replace the list instead of
        // adding to it.
        pageIndex = 1;
        refreshing = true;
        loadVideoList();
    }

    @Override
    public void onFailedClick() {

    }
}

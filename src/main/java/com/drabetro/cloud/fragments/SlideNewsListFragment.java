/*
 * Fills a pull-to-refresh RecyclerView with a menu's list, fetched by requestMenuListData page by
 * page and drawn by FeedAdapter. The first show, refresh(), a pull down and a tap on the failed
 * view all call loadPage(1), while a pull up calls loadPage(page). A first-page reply goes to
 * prepareSlides and then to onListLoaded, and a later page goes to onListUpdated; the reply's
 * next-page flag decides whether pulling up stays on. listGeneration is shared by all these loads
 * so that a reply overtaken by a newer first-page load is dropped. Scroll events of the list are
 * passed to onRecyclerScrollListener when it is set.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.SlideClickListener;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.List;

/**
 * A channel's page (argument "entity", the menu; "isGYHome" for the public-welfare home's page,
 * whose feed's modules take the public-welfare look): the channel's slides above its feed, both from
 * the server a page at a time; each feed item is rendered by FiveNewsItemUtils and opens its
 * detail when tapped, a slide of a slider module too. Subclasses change how the slides are made and
 * shown.
 */
public class SlideNewsListFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>,
        LoadingView.LoadingFailedListener, RefreshAdapter.OnItemClickListener, SlideClickListener {

    /**
     * Items asked of the server per page; protected so subclasses can read or change it.
     */
    protected int pageSize = 20;
    /**
     * The menu whose list is requested; it stays 0 when there is no "entity" argument.
     */
    protected int menuId;
    /** The public-welfare home's page ("isGYHome"): its modules take the public-welfare look. */
    private boolean gyHome;
    /**
     * The page a pull up asks for next, set to requested + 1 after each accepted reply, so it is 2
     * once page 1 has loaded.
     */
    private int page = 1;
    /** Counts the loads of the first page; a reply to an older one is dropped. */
    private int listGeneration;
    protected PullToRefreshRecyclerView refreshLayout;
    protected LoadingView loadingView;
    protected FeedAdapter adapter;
    private FrameLayout slideContainer;
    private BaseSlideNewsView slideView;
    /**
     * Only the latest request's client is kept, and that one is cancelled in onDestroyView.
     */
    private OpenCmsClient requestClient;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_slide_news_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        MenuChildEntity entity = getArguments() == null ? null : (MenuChildEntity) getArguments().getSerializable("entity");
        if (entity != null) {
            menuId = entity.getMenuid();
        }
        // getBoolean yields false for a missing key, so gyHome is false unless the caller set it.
        gyHome = getArguments() != null && getArguments().getBoolean("isGYHome");
    }

    @Override
    protected void initView(View view) {
        slideContainer = findView(R.id.slide_container);
        refreshLayout = findView(R.id.pullRefresh);
        loadingView = findView(R.id.loadingView);
        // Pull down reloads page 1, and pulling up or scrolling to the end loads the next page;
        // pull load is switched off later when a reply reports no next page.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setPullRefreshEnabled(true);
        refreshLayout.setPullLoadEnabled(true);
        refreshLayout.setScrollLoadEnabled(true);
        final RecyclerViewWithHeaderFooter recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        adapter = new FeedAdapter(currentActivity, recyclerView, gyHome);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                if (onRecyclerScrollListener != null) {
                    onRecyclerScrollListener.onScrollStateChanged(newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (onRecyclerScrollListener != null) {
                    // canScrollVertically(-1) is true while the list can still scroll up, that is,
                    // while its first row is not at the top, so a listener wanting "at top" has to
                    // negate it, as NewsContainers does.
                    onRecyclerScrollListener.onScrolled(view.canScrollVertically(-1), dx, dy);
                }
            }
        });
        loadingView.setFailedClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        // The loading view covers the list until the first reply; onListLoaded then hides it or
        // shows the empty view.
        loadingView.showLoading();
        loadPage(1);
    }

    /** Reloads the channel from its first page. */
    public void refresh() {
        // Unlike the first show and a failed-view tap, this does not bring the loading view back,
        // so the current items stay visible while the reload runs.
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
        // After page 1 this asks for 2, after page 2 for 3, and so on.
        loadPage(page);
    }

    @Override
    public void onFailedClick() {
        loadingView.showLoading();
        loadPage(1);
    }

    @Override
    public void onItemClick(int position, View view) {
        // position indexes the adapter's list, the items set by onListLoaded and added by
        // onListUpdated.
        ActivityUtils.startNewsDetailActivity(currentActivity, adapter.getList().get(position));
    }

    /** The first page: the slides are taken out of it, then its list is shown. */
    protected void prepareSlides(MenuListEntity entity) {
        SlideNewsEntity slide = entity == null ? null : entity.getSlide();
        // Only a first page with a non-empty slide list touches the slides; a missing or empty one
        // leaves any slide view from an earlier load as it was.
        if (slide != null && slide.getLists() != null && !slide.getLists().isEmpty()) {
            onSlideLoaded(slide);
        }
    }

    /** The view that shows the channel's slides. */
    protected BaseSlideNewsView createSlideView() {
        return new FiveSlideNewsView(currentActivity);
    }

    protected void onSlideLoaded(SlideNewsEntity entity) {
        // The slide view is made and added once, then only rebound on later reloads.
        if (slideView == null) {
            slideView = createSlideView();
            slideContainer.addView(slideView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        slideView.bindSlide(entity);
    }

    protected void onListLoaded(MenuListEntity entity) {
        // news(entity) can be null when the reply has no list, and this goes to setList as it is.
        adapter.setList(news(entity));
        if (adapter.getItemCount() == 0) {
            onNoData();
        } else {
            loadingView.hideLoading();
        }
    }

    /**
     * A null page adds nothing, but the loading view is still hidden.
     */
    protected void onListUpdated(MenuListEntity entity) {
        List<NewItem> more = news(entity);
        if (more != null) {
            adapter.getList().addAll(more);
            adapter.notifyDataSetChanged();
        }
        loadingView.hideLoading();
    }

    /** The channel has no news: the empty view shows. */
    protected void onNoData() {
        loadingView.showEmpty();
    }

    /** The page's news, each handed this page as the listener of its slides' taps. */
    private List<NewItem> news(MenuListEntity entity) {
        // Null when the reply or its list is missing.
        List<NewItem> news = entity == null || entity.getList() == null ? null : entity.getList().getLists();
        for (int i = 0; news != null && i < news.size(); i++) {
            // Every item gets this page as its listener, so taps on the slides of a slider module
            // reach onSlideClick.
            news.get(i).listener = this;
        }
        return news;
    }

    @Override
    public void onSlideClick(NewItem item) {
        ActivityUtils.startNewsDetailActivity(currentActivity, item);
    }

    private void loadPage(final int requested) {
        // Only a first-page load starts a new generation, and a pull up keeps the current one. For
        // example, a pull up is in flight under generation 3 and a refresh raises it to 4; the
        // pull-up reply still carries 3 and is dropped.
        if (requested == 1) {
            listGeneration++;
        }
        final int generation = listGeneration;
        requestClient = CTMediaCloudRequest.getInstance().requestMenuListData(menuId, requested, pageSize,
                MenuListEntity.class, new CmsSubscriber<MenuListEntity>(currentActivity) {
                    @Override
                    public void onSuccess(MenuListEntity result) {
                        if (generation != listGeneration) {
                            return;
                        }
                        // Both indicators are ended whichever gesture started the load.
                        refreshLayout.onPullDownRefreshComplete();
                        refreshLayout.onPullUpRefreshComplete();
                        if (requested == 1) {
                            prepareSlides(result);
                            onListLoaded(result);
                        } else {
                            onListUpdated(result);
                        }
                        // A null reply or list counts as no next page, which switches pulling up
                        // off.
                        boolean hasMore = result != null && result.getList() != null && result.getList().isNextpage();
                        refreshLayout.setHasMoreData(hasMore);
                        refreshLayout.setPullLoadEnabled(hasMore);
                        page = requested + 1;
                    }

                    @Override
                    public void onFailure(String error) {
                        if (generation != listGeneration) {
                            return;
                        }
                        refreshLayout.onPullDownRefreshComplete();
                        refreshLayout.onPullUpRefreshComplete();
                        // A failure shows the failed view only when nothing is listed; otherwise
                        // the items already shown stay.
                        if (adapter.getItemCount() == 0) {
                            loadingView.showFailed();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        cancelApiRequest(requestClient);
        super.onDestroyView();
    }

    /** The feed: each item in the view FiveNewsItemUtils makes for its kind. */
    public static class FeedAdapter extends RefreshAdapter<NewItem> {

        /**
         * Handed to FiveNewsItemUtils.bindItem with each item.
         */
        private final RecyclerViewWithHeaderFooter recyclerView;
        private final boolean gyHome;

        public FeedAdapter(android.content.Context context, RecyclerViewWithHeaderFooter recyclerView, boolean gyHome) {
            super(context);
            this.recyclerView = recyclerView;
            this.gyHome = gyHome;
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the style FiveNewsItemUtils picks for the item, so each style gets
            // its own holders.
            return FiveNewsItemUtils.getNewsItemStyle(mList.get(position));
        }

        @Override
        public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            // isGYHome is one static flag for the whole app: it is set to this feed's value only
            // while the holder is made and then put back, so other feeds keep their own look.
            boolean was = CmsCloudApplication.isGYHome;
            CmsCloudApplication.isGYHome = gyHome;
            RecyclerViewWithHeaderFooter.BaseViewHolder holder = FiveNewsItemUtils.getViewHolder(parent, viewType);
            CmsCloudApplication.isGYHome = was;
            return holder;
        }

        @Override
        public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
            // The flag is swapped again around binding, because a holder can be made for one
            // feed's look and bound later while another value is set.
            boolean was = CmsCloudApplication.isGYHome;
            CmsCloudApplication.isGYHome = gyHome;
            FiveNewsItemUtils.bindItem(recyclerView, holder, mList.get(position));
            CmsCloudApplication.isGYHome = was;
        }
    }
}

/*
 * Shows a topic page made of a header, an optional category grid and a pager with one child
 * fragment per tag, and fills it from one of two requests. When the arguments carry a politics
 * list, pages come from the politics list request keyed by list id; otherwise they come from the
 * special-list request keyed by the news item's content and site ids. The first successful
 * response binds the header, builds the tag list and pager, and seeds the first page's fragment
 * with that response. Later responses go to the current fragment along with the requested page
 * number. Pull-to-refresh, load-more, category taps and an EventBus ask-submit event all lead into
 * loadData or onCategoryClick, and the shared fields currentFragment, tagId, page and
 * selectedIndex track which tag is loading.
 */
package com.drabetro.cloud.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.viewpager.widget.ViewPager;

import app.cloud.core.adapter.CategoryGridAdapter;
import app.consult.fragment.AskQuestionFragment;
import app.consult.fragment.AskStatementFragment;
import app.special.tag.SpecialTagPagerAdapter;
import app.fragments.SpecialPage;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.cjy.entity.EBAskEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.politics.entity.PoliticsListInfo;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.ScrollViewGridView;
import com.drabetro.cloud.views.SlideViewPager;
import com.drabetro.cloud.views.SpecialHeaderView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

//专题
public class CjyNewsSpecialFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        SpecialHeaderView.HeaderCallback, SpecialPage, com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
    /**
     * Gates every call to initHeaderGrid and to the two category-update methods, so the grid is
     * only built and filled when this is true.
     */
    private boolean hasHeader;
    protected NewItem newItem;
    /**
     * Read from the "list_info" argument; when non-null, every load uses the politics request and
     * slide taps open a menu container instead of an article.
     */
    private PoliticsListInfo politicsInfo;
    /**
     * Latest special-list response, kept so a "more" tap can rebuild the grid with every tag.
     */
    private SpecialItemListEntity specialItemList;
    private LoadingView loadingView;
    private SmartRefreshLayout refreshLayout;
    private SlideViewPager viewPager;
    protected SpecialTagPagerAdapter pagerAdapter;
    private SpecialHeaderView headerView;
    private AppBarLayout appBarLayout;
    private ScrollViewGridView gridView;
    private CategoryGridAdapter categoryAdapter;
    /**
     * Null until the first successful response with at least one tag; both result handlers use
     * that null to decide between building the pages and forwarding data to the visible one.
     */
    protected BaseFragment currentFragment;
    /**
     * Tag or list id sent with each request and matched against the response's tags to read their
     * nextpage flag; set from the first tag after the first load and from the tapped tag
     * afterwards.
     */
    protected String tagId;
    /**
     * Page number of the request in flight, set by loadData and passed to the fragment's update
     * methods; 1 means a refresh.
     */
    protected int page;
    /**
     * Starts at 0, so tapping the first category before any other does nothing.
     */
    protected int selectedIndex;
    /**
     * One entry per pager page, taken either from the special response or built from the politics
     * lists; positions from the header and grid index it directly.
     */
    protected List<SpecialItemListEntity.TagListEntity> tagList;

    private List<String> extractTags(List<SpecialItemListEntity.TagListEntity> entityList) {
        List<String> tagStrs = new ArrayList<>();
        for (SpecialItemListEntity.TagListEntity entity : entityList) {
            tagStrs.add(entity.getTag());
        }
        return tagStrs;
    }

    private List<String> extractPoliticsTitles() {
        List<String> strings = new ArrayList<>();
        for (PoliticsListInfo.ListsInfo info : politicsInfo.getLists_info()) {
            strings.add(info.getTitle());
        }
        return strings;
    }

    /**
     * Copies each politics list's id into tagid and its title into tag, so the pager adapter
     * receives the same entry type in both modes. On a null or empty list it returns early and
     * tagList keeps its previous value, which may be null.
     */
    private void initTagListFromPolitics(NewsItemEntity entity) {
        List<PoliticsListInfo.ListsInfo> listsInfo = politicsInfo.getLists_info();
        if (listsInfo == null || listsInfo.isEmpty()) {
            return;
        }
        tagList = new ArrayList<>();
        for (int i = 0; i < listsInfo.size(); i++) {
            SpecialItemListEntity.TagListEntity tagListEntity = new SpecialItemListEntity.TagListEntity();
            PoliticsListInfo.ListsInfo listInfo = listsInfo.get(i);
            tagListEntity.setTagid(listInfo.getListid());
            tagListEntity.setTag(listInfo.getTitle());
            tagList.add(tagListEntity);
        }
    }

    /**
     * Load-more is switched off when the response reports no next page; only a later category tap
     * switches it back on.
     */
    private void handlePoliticsResult(NewsItemEntity newsItemEntity) {
        if (!newsItemEntity.isNextpage()) {
            refreshLayout.setEnableLoadMore(false);
        }
        // First response: bind the header, build one page per list, and seed page 0 with this
        // response.
        if (currentFragment == null) {
            //根据获取到的标签，构建fragment
            headerView.bindPolitics(politicsInfo, this);
            headerView.updateCategories();
            if (hasHeader) {
                initHeaderGrid();
                updatePoliticsCategories(false);
            }

            initTagListFromPolitics(newsItemEntity);
            pagerAdapter.setData(currentActivity, tagList, newItem);
            if (tagList != null && tagList.size() > 0) {
                currentFragment = pagerAdapter.getItem(0);
                if (currentFragment instanceof SpecialListFragment) {
                    SpecialListFragment fragment = (SpecialListFragment) currentFragment;
                    fragment.initPoliticsData(newsItemEntity);
                }
                // Later refresh and load-more requests target the first list until another
                // category is tapped.
                tagId = tagList.get(0).getTagid();
            }
        } else if (currentFragment instanceof SpecialListFragment) {
            SpecialListFragment fragment = (SpecialListFragment) currentFragment;
            fragment.updatePoliticsData(newsItemEntity, page);
        }
    }

    /**
     * Requests 20 items of list tagId at page itemIndex. Both callbacks stop the refresh and
     * load-more animations first so neither stays running. On failure, a first load or retry
     * (hintNetError) shows the failed view, whose tap retries; a pull or load-more only clears the
     * busy flag so the next loadData isn't dropped.
     */
    private void loadPoliticsPage(final boolean hintNetError, final int itemIndex) {
        CTMediaCloudRequest.getInstance()
                .requestPoliticsList(tagId, itemIndex, 20,
                        NewsItemEntity.class, new CmsSubscriber<NewsItemEntity>(currentActivity) {
                            @Override
                            public void onSuccess(NewsItemEntity newsItemEntity) {
                                finishRefresh();
                                loadingView.hideLoading();
                                handlePoliticsResult(newsItemEntity);
                            }

                            @Override
                            public void onFailure(String msg) {
                                finishRefresh();
                                if (hintNetError) {
                                    loadingView.showFailed();
                                } else {
                                    loadingView.setIsLoading(false);
                                }
                            }
                        });
    }

    /**
     * Same flow as loadPoliticsPage, but keyed by the news item's content and site ids plus tagId,
     * and a response can also be treated as empty.
     */
    private void loadSpecialPage(final boolean hintNetError, final int itemIndex) {
        CTMediaCloudRequest.getInstance()
                .requestSpecialListData3(newItem.getContentid(), newItem.getSiteid(),
                        tagId, itemIndex, SpecialItemListEntity.class,
                        new CmsSubscriber<SpecialItemListEntity>(currentActivity) {
                            @Override
                            public void onSuccess(SpecialItemListEntity specialItemListEntity) {
                                finishRefresh();
                                // A null response, or one with neither a top area nor any list
                                // entry, counts as empty: a first load shows the empty view, a
                                // pull only clears the busy flag, and the existing pages are left
                                // as they are.
                                if (specialItemListEntity == null || (specialItemListEntity.getToparea() == null
                                        && (specialItemListEntity.getList() == null || specialItemListEntity.getList().size() == 0))) {

                                    if (hintNetError) {
                                        loadingView.showEmpty();
                                    } else {
                                        loadingView.setIsLoading(false);
                                    }
                                    return;
                                }
                                loadingView.hideLoading();
                                handleSpecialResult(specialItemListEntity);
                            }

                            @Override
                            public void onFailure(String msg) {
                                finishRefresh();
                                if (hintNetError) {
                                    loadingView.showFailed();
                                } else {
                                    loadingView.setIsLoading(false);
                                }
                            }
                        });
    }

    /**
     * Only type 1 responses fill the grid. Selection states are added only when the adapter's list
     * is empty, with true for the first tag and false for the rest, so later calls keep the
     * current selection.
     */
    private void updateSpecialCategories(boolean showAll) {
        if (specialItemList == null || specialItemList.getList() == null || specialItemList.getList().size() == 0)
            return;
        if (specialItemList.getType() != 1) return;

        List<String> categories = extractTags(specialItemList.getList());
        List<Boolean> list = categoryAdapter.getSelectStates();
        if (list.size() == 0) {
            int size = categories.size();
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    list.add(true);
                } else {
                    list.add(false);
                }
            }
        }

        // Collapsed: first seven categories plus a "more" entry
        if (!showAll && categories.size() > 8) {
            // Example: 12 tags with showAll false become tags 0 to 6 plus "more", 8 cells; exactly
            // 8 tags are shown in full.
            categories = categories.subList(0, 7);
            categories.add(getResources().getString(R.string.more));
        }
        categoryAdapter.setData(categories);
    }

    /**
     * Same steps as updateSpecialCategories, using the politics list titles and without the type
     * check.
     */
    private void updatePoliticsCategories(boolean showAll) {
        if (politicsInfo == null || politicsInfo.getLists_info() == null || politicsInfo.getLists_info().size() == 0)
            return;

        List<String> categories = extractPoliticsTitles();
        List<Boolean> list = categoryAdapter.getSelectStates();
        if (list.size() == 0) {
            int size = categories.size();
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    list.add(true);
                } else {
                    list.add(false);
                }
            }
        }

        // Collapsed: first seven categories plus a "more" entry
        if (!showAll && categories.size() > 8) {
            categories = categories.subList(0, 7);
            categories.add(getResources().getString(R.string.more));
        }
        categoryAdapter.setData(categories);
    }

    /**
     * Leaves exactly one true entry, at index category, or none if category is out of range, then
     * redraws the grid. Does nothing until initHeaderGrid has created the adapter.
     */
    private void updateCategoryCheckState(int category) {
        if (categoryAdapter == null) return;

        List<Boolean> list = categoryAdapter.getSelectStates();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (i == category) {
                list.set(i, true);
            } else {
                list.set(i, false);
            }
        }
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Called by the header and the grid. A tap the header judges to be the "more" cell expands the
     * category list instead of switching pages.
     */
    @Override
    public void onCategoryClick(int position) {
        if (headerView.shouldShowMore(position)) {
            headerView.setCategoryList(true);
            if (hasHeader) {
                updateSpecialCategories(true);
            }
        } else {
            // Re-tapping the current category is ignored, so it triggers no extra refresh.
            if (selectedIndex == position) return;
            selectedIndex = position;
            // Position indexes tagList and the pager directly, so header and grid positions must
            // line up with the pages.
            tagId = tagList.get(position).getTagid();
            currentFragment = pagerAdapter.getItem(position);
            viewPager.setCurrentItem(position);
            headerView.selectCategory(position);
            updateCategoryCheckState(position);

            if (currentFragment instanceof SpecialListFragment) {
                SpecialListFragment fragment = (SpecialListFragment) currentFragment;
                // getPage is also what onLoadMore requests next, so 1 means this page hasn't
                // loaded anything yet and gets an automatic refresh; a page that already has data
                // keeps it.
                if (fragment.getPage() == 1) {
                    refreshLayout.autoRefresh();
                }
                // Re-enabled on every switch, undoing a nextpage=false that another tag may have
                // set.
                refreshLayout.setEnableLoadMore(true);
            }
             else {

                 if (currentFragment instanceof AskQuestionFragment
                         || currentFragment instanceof AskStatementFragment){
                     // Ask pages open the login screen when the user isn't logged in, and they
                     // have no paging, so load-more is switched off.
                     if (!AccountUtils.isLogin(currentActivity)) {
                         ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
                     }


                 }
                refreshLayout.setEnableLoadMore(false);
            }

        }
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Requests the page number the list fragment reports next; other page types ignore load-more.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (currentFragment instanceof SpecialListFragment) {
            SpecialListFragment fragment = (SpecialListFragment) currentFragment;
            loadData(false, fragment.getPage());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Shows the grid only while the pager's top is at or above the grid's bottom, so it appears as
     * the app bar collapses, and forwards grid taps to onCategoryClick.
     */
    public void initHeaderGrid() {
        appBarLayout = (AppBarLayout) findView(R.id.appbar_header);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The listener is attached before gridView is assigned below, so early offsets
                // must be ignored.
                if (gridView == null || viewPager == null) return;
                int height = gridView.getBottom();
                int viewTop = viewPager.getTop();
                if (viewTop <= height) {
                    gridView.setVisibility(View.VISIBLE);
                } else {
                    gridView.setVisibility(View.INVISIBLE);
                }
            }
        });

        gridView = (ScrollViewGridView) findView(R.id.sticky_header_grid);
        categoryAdapter = new CategoryGridAdapter(getContext());
        gridView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new CategoryGridAdapter.OnItemClickListener() {
            @Override
            public void onClick(int category) {
                onCategoryClick(category);
            }
        });
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Stores the response so a later "more" tap can rebuild the grid from it.
     */
    protected void handleSpecialResult(SpecialItemListEntity specialItemList) {
        this.specialItemList = specialItemList;
        if (currentFragment == null) {
            headerView.bindSpecialItems(specialItemList, newItem, this);
            headerView.setCategoryList(false);

            if (hasHeader) {
                initHeaderGrid();
                updateSpecialCategories(false);
            }
            tagList = specialItemList.getList();
            pagerAdapter.setData(currentActivity, tagList, newItem);
            if (tagList != null && tagList.size() > 0) {
                currentFragment = pagerAdapter.getItem(0);
                if (currentFragment instanceof SpecialListFragment) {
                    SpecialListFragment fragment = (SpecialListFragment) currentFragment;
                    fragment.initSpecialData(specialItemList);
                }
                tagId = tagList.get(0).getTagid();
            }
        } else if (currentFragment instanceof SpecialListFragment) {
            SpecialListFragment fragment = (SpecialListFragment) currentFragment;
            fragment.updateSpecialData(specialItemList, page);
        }

        // Finds the entry whose tagid equals tagId and turns off load-more when it has no next
        // page. Example: tagId "5" and the entry with tagid "5" reporting nextpage false stops
        // further load-more; an empty tagId matches no entry, so load-more is left as is.
        if (specialItemList.getList() == null) return;
        for (SpecialItemListEntity.TagListEntity entity : specialItemList.getList()) {
            if (TextUtils.isEmpty(tagId) || !tagId.equals(entity.getTagid())) {
                continue;
            }
            if (!entity.isNextpage()) {
                refreshLayout.setEnableLoadMore(false);
            }
            break;
        }
    }

    /**
     * Every fetch goes through here, and a call made while the loading view is busy is dropped.
     * hintNetError picks the full-screen loading, failed and empty views for first loads and
     * retries, or only the busy flag for pulls and load-more; politicsInfo picks which request is
     * sent.
     */
    protected void loadData(boolean hintNetError, int itemIndex) {
        if (loadingView.isLoading()) return;

        if (hintNetError) {
            loadingView.showLoading();
        } else {
            loadingView.setIsLoading(true);
        }

        page = itemIndex;
        if (politicsInfo == null) {
            loadSpecialPage(hintNetError, itemIndex);
        } else {
            loadPoliticsPage(hintNetError, itemIndex);
        }
    }

    /**
     * Both are stopped because a response may end either a pull or a load-more.
     */
    protected void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cjy_fragment_special;
    }

    @Keep
    public void afterAskSubmitSuccess(EBAskEntity message) {
        onCategoryClick(0);
    }

    @Override
    protected void afterViewInit() {
        // Politics requests need a list id, so the first list's id is chosen before the first
        // load; in special mode tagId is still unset at this point.
        if (politicsInfo != null && politicsInfo.getLists_info() != null && !politicsInfo.getLists_info().isEmpty()) {
            List<PoliticsListInfo.ListsInfo> infoList = politicsInfo.getLists_info();
            tagId = infoList.get(0).getListid();
        }
        loadData(true, 1);
    }

    @Override
    public BaseSlideNewsView createSlideView() {
        return new FiveSlideNewsView(currentActivity);
    }

    @Override
    public void refreshData() {
        // Resumes the header video when the page is refreshed from outside; scrollToTop pauses it.
        headerView.resumeVideo();
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void scrollToTop() {
        headerView.pauseVideo();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull reloads page 1 without the full-screen loading view.
        loadData(false, 1);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // "entity" holds the news item whose content and site ids key the special request;
            // "list_info" switches the fragment into politics mode.
            newItem = (NewItem) bundle.getSerializable("entity");
            politicsInfo = (PoliticsListInfo) bundle.getSerializable("list_info");
        }
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this, "afterAskSubmitSuccess", EBAskEntity.class);
    }

    @Override
    protected void initView(View contentView) {
        viewPager = (SlideViewPager) findView(R.id.viewPager);
        viewPager.setScanScroll(false);
        viewPager.addOnPageChangeListener(this);
        pagerAdapter = new SpecialTagPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        loadingView = (LoadingView) findView(R.id.loadingView);
        loadingView.setFailedClickListener(new LoadingView.LoadingFailedListener() {
            @Override
            public void onFailedClick() {
                // hideLoading clears the busy state first, so the isLoading guard in loadData lets
                // the retry through.
                loadingView.hideLoading();
                loadData(true, 1);
            }
        });

        headerView = (SpecialHeaderView) findView(R.id.specialHeaderView);

        refreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        // Refresh and load-more both call back into this fragment.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onPageSelected2() {
        headerView.destroyBottomView();
    }

    @Override
    public void onSlideTouch(int position) {
        // Taps are ignored when the header has no slides.
        SlideNewsEntity entity = headerView.getSlideNewsEntity();
        if (entity == null || entity.getLists() == null || entity.getLists().size() <= 0) return;

        // Special mode opens the slide's article. Politics mode builds a menu entry from the
        // slide's menu fields and opens it in a container activity, skipping slides without a menu
        // type.
        if (politicsInfo == null) {
            ActivityUtils.startNewsDetailActivity(currentActivity, entity.getLists().get(position));
        } else {
            MenuEntity menu = new MenuEntity();
            // This local newItem hides the field of the same name; the fragment's own item is left
            // unchanged.
            NewItem newItem = entity.getLists().get(position);
            menu.setMenuid(newItem.getMenuid());
            if ((newItem.getMenutype()) == null) return;
            menu.setType(newItem.getMenutype());
            menu.setAppid(newItem.getMenuappid());
            menu.setUrl(newItem.getMenulink());
            menu.setName(newItem.getTitle());
            Intent intent = new Intent(currentActivity, FindNewsContainersActivity.class);
            intent.putExtra("MenuEntity", menu);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

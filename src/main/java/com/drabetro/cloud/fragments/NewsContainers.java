package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.adapter.MenuPagerAdapter;
import app.callera.ui.CalleraHomeFragment;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the channel containers (FiveNewsContainers): a strip of tabs over a pager with one page
 * per child of the menu (argument "entity"; a menu without children is its own only page), made
 * by the adapter that the subclass creates. It reports the scrolling of its news list to one
 * listener.
 */
public abstract class NewsContainers extends BaseFragment {

    public interface OnScrollListener {
        /** isAtTop: the list shows its first row at the top. */
        void onScrolled(boolean isAtTop, int dx, int dy);

        void onScrollStateChanged(int newState);
    }

    protected OnScrollListener onScrollListener;
    protected MenuEntity menuEntity;
    protected String menuTitle;
    protected List<MenuChildEntity> menuChildList = new ArrayList<>();
    protected View topLayout;
    protected TabPageIndicator tabStrip;
    protected View moreButton;
    protected ImageView updateIndicatorView;
    protected ViewPager viewPager;
    protected MenuPagerAdapter pagerAdapter;
    protected boolean supportRedTheme = true;
    private CalleraHomeFragment.RefreshListener refreshListener;

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setRefreshListener(CalleraHomeFragment.RefreshListener listener) {
        refreshListener = listener;
    }

    /** The adapter that makes the pages of menuChildList. */
    protected abstract MenuPagerAdapter createContainerAdapter();

    @Override
    protected void initData(Bundle savedInstanceState) {
        menuEntity = getArguments() == null ? null : (MenuEntity) getArguments().getSerializable("entity");
        if (menuEntity != null) {
            menuTitle = menuEntity.getName();
            if (menuEntity.getSubmenu() != null && !menuEntity.getSubmenu().isEmpty()) {
                menuChildList.addAll(menuEntity.getSubmenu());
            } else {
                menuChildList.add(menuEntity);
            }
        }
    }

    @Override
    protected void initView(View contentView) {
        topLayout = findView(contentView, R.id.top_layout);
        tabStrip = findView(contentView, R.id.tab_strip);
        moreButton = findView(contentView, R.id.btn_more);
        updateIndicatorView = findView(contentView, R.id.iv_update_indicator);
        viewPager = findView(contentView, R.id.news_pager);
        initExtraViews(contentView);
        setMoreIcon();
        // A single page needs no strip.
        topLayout.setVisibility(menuChildList.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /** Finds the subclass's own views. */
    protected void initExtraViews(View contentView) {
    }

    protected void setMoreIcon() {
    }

    @Override
    protected void afterViewInit() {
        pagerAdapter = createContainerAdapter();
        pagerAdapter.setScrollListener(new MenuPagerAdapter.ScrollEventListener() {
            @Override
            public void onBottomTipsRelease() {
            }

            @Override
            public void onScrollStateChanged(int newState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(newState);
                }
            }

            @Override
            public void onScrolled(boolean canScrollVertically, int dx, int dy) {
                if (onScrollListener != null) {
                    onScrollListener.onScrolled(!canScrollVertically, dx, dy);
                }
            }
        });
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }

    public int getPageCount() {
        return pagerAdapter == null ? 0 : pagerAdapter.getCount();
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    /** The web page shown as the current channel, or null. */
    public LinkFragment getLinkFragment() {
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
            return null;
        }
        BaseFragment current = pagerAdapter.getItem(viewPager.getCurrentItem());
        return current instanceof LinkFragment ? (LinkFragment) current : null;
    }

    /** Reloads the current channel, then tells the refresh listener. */
    public void refreshData() {
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            BaseFragment current = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (current instanceof SlideNewsListFragment) {
                ((SlideNewsListFragment) current).refresh();
            }
        }
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }
}

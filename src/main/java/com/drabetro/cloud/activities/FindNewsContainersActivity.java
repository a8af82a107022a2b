/*
 * Reads the menu from the intent, titles the screen with its name, and puts one fragment into
 * link_container. The fragment is chosen by the menu's type: a LinkFragment with the menu's url,
 * or the nested list fragment with the menu id. The list fragment fetches each page by reading
 * that id back from its arguments.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.fragments.ContentListFragment;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * A menu opened on its own screen ("MenuEntity"), under the menu's name: the web page of a "link"
 * menu, else the menu's news.
 */
public class FindNewsContainersActivity extends BaseActivity {

    private MenuEntity menuEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The menu extra must be there; initView and afterViewInit use it without a null check.
        menuEntity = (MenuEntity) getIntent().getSerializableExtra("MenuEntity");
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.titleView);
        titleView.setTitle(menuEntity.getName() == null ? "" : menuEntity.getName());
    }

    @Override
    protected void afterViewInit() {
        BaseFragment fragment;
        Bundle args = new Bundle();
        // Written this way round, a null type falls through to the news list.
        if ("link".equals(menuEntity.getType())) {
            fragment = new LinkFragment();
            args.putString("url", menuEntity.getUrl());
        } else {
            fragment = new MenuNewsFragment();
            args.putInt("menuid", menuEntity.getMenuid());
            // The list is told to hide its head, as the search results list also does.
            args.putBoolean("hideHead", true);
        }
        fragment.setArguments(args);
        // Commits even after the state has been saved, accepting that this change may be lost.
        getSupportFragmentManager().beginTransaction().replace(R.id.link_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
    }

    /** The news of the menu "menuid", a page at a time. */
    public static class MenuNewsFragment extends ContentListFragment {

        @Override
        protected OpenCmsClient request(int page, CmsSubscriber<NewsItemEntity> subscriber) {
            // page comes from ContentListFragment and pageSize is inherited from it; the id is the
            // one put in the arguments by afterViewInit.
            return CTMediaCloudRequest.getInstance().requestMenuNewsData(getArguments().getInt("menuid"), page, pageSize,
                    NewsItemEntity.class, subscriber);
        }
    }
}

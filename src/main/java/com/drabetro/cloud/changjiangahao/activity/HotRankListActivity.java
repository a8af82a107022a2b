/*
 * Shows the hot ranking by hosting a ContentListFragment subclass whose page loader asks
 * CTMediaCloudRequest for hot ranks. The activity itself holds no view logic; afterViewInit builds
 * the fragment with its "title" argument and puts it in R.id.container.
 */
package com.drabetro.cloud.changjiangahao.activity;

import android.os.Bundle;
import android.view.View;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.fragments.ContentListFragment;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * The hot ranking: the most read news, from the server a page at a time.
 */
public class HotRankListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.aty_24_hotnews_more;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void afterViewInit() {
        RanksFragment fragment = new RanksFragment();
        Bundle args = new Bundle();
        args.putString("title", getString(R.string.hot_rank_title));
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the swap run even after the state is saved, at the price of
        // losing it on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
    }

    /** The ranking's list. */
    public static class RanksFragment extends ContentListFragment {

        @Override
        protected OpenCmsClient request(int page, CmsSubscriber<NewsItemEntity> subscriber) {
            // The parent list fragment supplies the page number and pageSize, and each item parses
            // as NewsItemEntity.
            return CTMediaCloudRequest.getInstance().requestHotRanks(page, pageSize, NewsItemEntity.class, subscriber);
        }
    }
}

/*
 * Two-tab screen: a MultiCollectListFragment and, when a background switch allows it, a
 * LinkFragment that opens the "url" extra. initView styles the back text, which closes the screen.
 * afterViewInit builds the fragment list, sets it on the ViewPager and then connects the tab
 * indicator to the pager.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.adapter.NewsPostPagerAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.fragments.MultiCollectListFragment;
import com.cmstopcloud.librarys.utils.BgTool;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MultiCollectActivity extends BaseActivity {

    private TabPageIndicator tabIndicator;
    private TextView titleBack;
    private ViewPager contentPager;
    private String url;
    private MultiCollectListFragment listFragment;
    private LinkFragment webFragment;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read here and passed to the web fragment only; it can be null if the extra is missing.
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        titleBack = (TextView) findView(R.id.title_left);
        tabIndicator = (TabPageIndicator) findView(R.id.indicator);
        contentPager = (ViewPager) findView(R.id.vp_content);
        BgTool.setTextColorAndIcon(MultiCollectActivity.this, titleBack, R.string.text_icon_back, R.color.color_222222, true);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void afterViewInit() {
        listFragment = new MultiCollectListFragment();
        // The web fragment is always created and given the URL, even when the switch check below
        // leaves it out of the pager.
        webFragment = new LinkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        webFragment.setArguments(bundle);
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(listFragment);
        // The second tab is added only when ActivityUtils.addBackgroundSwitch returns true for
        // this id; otherwise the pager has just the list page.
        if(ActivityUtils.addBackgroundSwitch(this, 3010))
        {
            fragments.add(webFragment);
        }
        NewsPostPagerAdapter newsPostPagerAdapter = new NewsPostPagerAdapter(getSupportFragmentManager(), fragments);
        contentPager.setAdapter(newsPostPagerAdapter);
        // The indicator is connected after the adapter is set, so it builds its tabs from the
        // pages that are already there.
        tabIndicator.setViewPager(contentPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_collect;
    }

    @Override
    public void onClick(View v) {

    }
}

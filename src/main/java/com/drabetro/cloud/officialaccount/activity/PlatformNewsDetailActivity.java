/*
 * Shows one official-account content, named by the "contentid" extra, in a web page. When the
 * screen's views are ready, it asks the server for the content's detail. On success it sets the
 * title bar to the content's title and places a LinkFragment loading the content's url into the
 * link container. On failure it only shows the error, so the page stays empty.
 */
package com.drabetro.cloud.officialaccount.activity;

import android.os.Bundle;
import android.view.View;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * A content of an official account (the extra "contentid"): the server gives its title and page,
 * shown in a LinkFragment.
 */
public class PlatformNewsDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void afterViewInit() {
        // The request runs once per creation of this screen, and nothing is drawn in the container
        // until it answers.
        CTMediaCloudRequest.getInstance().requestNewsDetail(getIntent().getStringExtra("contentid"), "", "", 20, NewItem.class,
                new CmsSubscriber<NewItem>(this) {
                    @Override
                    public void onSuccess(NewItem content) {
                        ((TitleView) findView(R.id.titleView)).setTitle(content.getTitle());
                        // The fragment reads its address from the "url" argument.
                        LinkFragment page = new LinkFragment();
                        Bundle args = new Bundle();
                        args.putString("url", content.getUrl());
                        page.setArguments(args);
                        // This commit runs in a network callback that may arrive after the
                        // activity has saved its state, so it allows state loss instead of
                        // throwing.
                        getSupportFragmentManager().beginTransaction().replace(R.id.link_container, page).commitAllowingStateLoss();
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.show(PlatformNewsDetailActivity.this, error);
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }
}

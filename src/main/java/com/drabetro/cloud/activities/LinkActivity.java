package com.drabetro.cloud.activities;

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
 * A web page: shows "url" in a LinkFragment under the title "title"; Back goes back in the page's
 * history first. An applet ("applet" true, "appletId") is shown at the address the server gives it.
 */
public class LinkActivity extends BaseActivity {

    private String url;
    private String title;
    private LinkFragment linkFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.titleView);
        titleView.setTitle(title == null ? "" : title);
    }

    @Override
    protected void afterViewInit() {
        if (getIntent().getBooleanExtra("applet", false)) {
            openApplet(getIntent().getStringExtra("appletId"));
            return;
        }
        linkFragment = new LinkFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        linkFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.link_container, linkFragment).commitAllowingStateLoss();
    }

    private void openApplet(String appletId) {
        CTMediaCloudRequest.getInstance().fetchAppletDetail(appletId, NewItem.class, new CmsSubscriber<NewItem>(this) {
            @Override
            public void onSuccess(NewItem applet) {
                url = applet.getUrl();
                title = applet.getName();
                ((TitleView) findView(R.id.titleView)).setTitle(title);
                getIntent().removeExtra("applet");
                afterViewInit();
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(LinkActivity.this, error);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (linkFragment != null && linkFragment.isNeedBack()) {
            linkFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
    }
}

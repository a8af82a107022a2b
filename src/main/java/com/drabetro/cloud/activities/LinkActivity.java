package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.applets.AppletDownloader;
import com.drabetro.cloud.applets.AppletsDownloadEntity;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.jssdk.JsSdkHost;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * A web page: shows "url" in a LinkFragment under the title "title"; Back goes back in the page's
 * history first. An applet ("applet" true, "appletId") is shown from its offline package when the
 * server has one (AppletDownloader), else at the address the server gives it.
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
        if (getIntent().getStringExtra("module") != null) {
            openModule(getIntent().getStringExtra("module"), getIntent().getStringExtra("moduleParam"));
            return;
        }
        linkFragment = new LinkFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        args.putSerializable("newItem", getIntent().getSerializableExtra("newItem"));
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
                openPackage(appletId);
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(LinkActivity.this, error);
            }
        });
    }

    /**
     * Fetches and unpacks the applet's offline package, then shows its index.html. An applet without
     * a package, or whose package does not come, is shown at its address.
     */
    private void openPackage(String appletId) {
        CTMediaCloudRequest.getInstance().fetchAppletPackage(appletId, AppletsDownloadEntity.class, new CmsSubscriber<AppletsDownloadEntity>(this) {
            @Override
            public void onSuccess(AppletsDownloadEntity pack) {
                AppletDownloader downloader = new AppletDownloader(LinkActivity.this, pack.getPath(), appletId, pack.getApplet_version());
                downloader.setCallback(new AppletDownloader.DownloadCallback() {
                    @Override
                    public void onFinish() {
                        url = "file://" + downloader.rootPath + appletId + "_" + pack.getApplet_version() + "/index.html";
                        afterViewInit();
                    }

                    @Override
                    public void onError2() {
                        afterViewInit();
                    }
                });
                downloader.download();
            }

            @Override
            public void onFailure(String error) {
                afterViewInit();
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

    /**
     * A module that the app shows as a web page ("module", narrowed by "moduleParam") is shown at
     * the address the server gives it.
     */
    private void openModule(String module, String param) {
        CTMediaCloudRequest.getInstance().requestModuleLink(module, param, JSONObject.class, new CmsSubscriber<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject link) {
                url = link.getString("url");
                getIntent().removeExtra("module");
                afterViewInit();
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(LinkActivity.this, error);
            }
        });
    }

    /** The results of the screens that the page opened go to the page's bridge. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JsSdkHost.onActivityResult(this, linkFragment == null ? null : linkFragment.bridge, requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
    }
}

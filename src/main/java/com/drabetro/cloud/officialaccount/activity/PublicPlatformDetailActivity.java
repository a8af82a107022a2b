package com.drabetro.cloud.officialaccount.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * An official account's page: its avatar, name and description, and whether the member follows
 * it. The account is the extra "accountid"; the page asks the server for it.
 */
public class PublicPlatformDetailActivity extends BaseActivity {

    private String accountId;
    private LoadingView loadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_public_platform_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        accountId = getIntent().getStringExtra("accountid");
    }

    @Override
    protected void initView() {
        loadingView = findView(R.id.loadingView);
        loadingView.setFailedClickListener(this::loadAccount);
    }

    @Override
    protected void afterViewInit() {
        loadAccount();
    }

    private void loadAccount() {
        loadingView.showLoading();
        CTMediaCloudRequest.getInstance().requestOADetail(AccountUtils.getMemberId(this), accountId, NewItem.class,
                new CmsSubscriber<NewItem>(this) {
                    @Override
                    public void onSuccess(NewItem account) {
                        loadingView.hideLoading();
                        showAccount(account);
                    }

                    @Override
                    public void onFailure(String message) {
                        loadingView.showFailed();
                    }
                });
    }

    private void showAccount(NewItem account) {
        ((TitleView) findView(R.id.titleView)).setTitle(account.getTitle());
        imageLoader.displayImage(account.getThumb(), (ImageView) findView(R.id.platform_account_img),
                ImageOptionsUtils.getHeadOptions());
        ((TextView) findView(R.id.platform_account_name)).setText(account.getTitle());
        ((TextView) findView(R.id.platform_desc)).setText(account.getDesc());
        ((TextView) findView(R.id.platform_attention_state)).setText(
                account.getIs_subscribed() == 1 ? R.string.dui_subscribed : R.string.add_subscribe);
    }

    @Override
    public void onClick(View v) {
    }
}

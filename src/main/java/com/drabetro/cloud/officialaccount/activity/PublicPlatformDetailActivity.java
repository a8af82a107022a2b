/*
 * Loads an official account's page in two chained requests. loadAccount asks for the account for
 * the current member; only on success does it fill the header and then call loadCategories, which
 * builds one pager tab per category. initData reads accountId from the intent once, and it is
 * shared by both requests, every tab fragment and the Q&A entry. If either request fails, the
 * loading view shows its failed state, and its retry always restarts from loadAccount.
 */
package com.drabetro.cloud.officialaccount.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.platform.adapter.PlatformPagerAdapter;
import app.platform.ui.PlatformHomeFragment;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.officialaccount.entity.PlatformCategoryEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsListSubscriber;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * An official account's page: its avatar, name and description, and whether the member follows
 * it. The account is the extra "accountid"; the page asks the server for it. Below, its home: a
 * tab of its contents for each of its categories; "Q&A" opens its questions and answers.
 */
public class PublicPlatformDetailActivity extends BaseActivity {

    /**
     * Set once in initData from the "accountid" extra; it is null if the extra is absent.
     */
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
        // Taps on the Q&A entry are routed to this activity's onClick.
        findView(R.id.platform_qa_entry).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        loadAccount();
    }

    private void loadAccount() {
        loadingView.showLoading();
        // The member id is sent with the account id. The reply's is_subscribed value then drives
        // the follow label in showAccount.
        CTMediaCloudRequest.getInstance().requestOADetail(AccountUtils.getMemberId(this), accountId, NewItem.class,
                new CmsSubscriber<NewItem>(this) {
                    @Override
                    public void onSuccess(NewItem account) {
                        loadingView.hideLoading();
                        showAccount(account);
                        // Categories are requested only after the account has loaded, so the tabs
                        // never appear without the header.
                        loadCategories();
                    }

                    @Override
                    public void onFailure(String message) {
                        loadingView.showFailed();
                    }
                });
    }

    /**
     * The account's title fills both the title bar and the name field. The follow label reads
     * "subscribed" only when is_subscribed is exactly 1; any other value, 0 or 2 for example,
     * shows the subscribe text.
     */
    private void showAccount(NewItem account) {
        ((TitleView) findView(R.id.titleView)).setTitle(account.getTitle());
        imageLoader.displayImage(account.getThumb(), (ImageView) findView(R.id.platform_account_img),
                ImageOptionsUtils.getHeadOptions());
        ((TextView) findView(R.id.platform_account_name)).setText(account.getTitle());
        ((TextView) findView(R.id.platform_desc)).setText(account.getDesc());
        ((TextView) findView(R.id.platform_attention_state)).setText(
                account.getIs_subscribed() == 1 ? R.string.dui_subscribed : R.string.add_subscribe);
    }

    /** One PlatformHomeFragment a category, under the category's name. */
    private void loadCategories() {
        CTMediaCloudRequest.getInstance().requestOACategories(accountId, PlatformCategoryEntity.class,
                new CmsListSubscriber<PlatformCategoryEntity>(this) {
                    @Override
                    public void onSuccess(List<PlatformCategoryEntity> categories) {
                        // A null or empty list leaves the pager without an adapter and does not
                        // show the failed state.
                        if (categories == null || categories.isEmpty()) {
                            return;
                        }
                        List<PlatformHomeFragment> pages = new ArrayList<>();
                        for (PlatformCategoryEntity category : categories) {
                            PlatformHomeFragment page = new PlatformHomeFragment();
                            Bundle args = new Bundle();
                            // These argument keys are camel-cased ("accountId"), unlike the
                            // "accountid" extra passed between activities, so a key renamed here
                            // must be renamed where the fragment reads it.
                            args.putString("accountId", accountId);
                            args.putString("categoryId", category.getId());
                            args.putString("categoryName", category.getName());
                            page.setArguments(args);
                            pages.add(page);
                        }
                        PlatformPagerAdapter adapter = new PlatformPagerAdapter(getSupportFragmentManager(), pages);
                        // The titles come from the same category list the pages were built from,
                        // in the same order.
                        adapter.setTitles(categories);
                        ViewPager pager = findView(R.id.platform_pager);
                        // The pager must have its adapter before the TabPageIndicator is bound to
                        // it, because the indicator builds its tabs from that adapter.
                        pager.setAdapter(adapter);
                        ((TabPageIndicator) findView(R.id.platform_indicator)).setViewPager(pager);
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failed category request covers the header that is already shown, and
                        // the retry reloads the account as well.
                        loadingView.showFailed();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the Q&A entry is registered with this listener. It opens PlatformQaHomeActivity for
        // the same accountId.
        if (v.getId() == R.id.platform_qa_entry) {
            Intent intent = new Intent(this, PlatformQaHomeActivity.class);
            intent.putExtra("accountid", accountId);
            startActivity(intent);
            AnimationUtil.setActivityAnimation(this, 0);
        }
    }
}

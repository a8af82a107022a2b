package com.drabetro.cloud.officialaccount.activity;

import android.content.Intent;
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
 * All the official accounts, a page at a time, or those whose name holds the extra "keyword" when
 * a search opens it ("fromSearch"); a tap opens the account.
 */
public class PlatformMoreActivity extends BaseActivity {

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

    /** The title over the list. */
    protected int getTitleId() {
        return R.string.platform_more_title;
    }

    /** Whether the list holds only the accounts the member follows. */
    protected boolean isMine() {
        return false;
    }

    @Override
    protected void afterViewInit() {
        AccountsFragment fragment = new AccountsFragment();
        Bundle args = new Bundle();
        args.putString("title", getString(getTitleId()));
        args.putBoolean("mine", isMine());
        args.putBoolean("fromSearch", getIntent().getBooleanExtra("fromSearch", false));
        args.putString("keyword", getIntent().getStringExtra("keyword"));
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
    }

    /** The accounts' list ("mine": the member's only; "fromSearch": those matching "keyword"). */
    public static class AccountsFragment extends ContentListFragment {

        @Override
        protected OpenCmsClient request(int page, CmsSubscriber<NewsItemEntity> subscriber) {
            if (getArguments().getBoolean("fromSearch")) {
                return CTMediaCloudRequest.getInstance().requestPlatformSearch(getArguments().getString("keyword"),
                        page, pageSize, NewsItemEntity.class, subscriber);
            }
            return CTMediaCloudRequest.getInstance().requestPlatformList(getArguments().getBoolean("mine")
                    ? com.drabetro.cloud.base.AccountUtils.getMemberId(currentActivity) : "", page, pageSize, NewsItemEntity.class, subscriber);
        }

        @Override
        public void onItemClick(int position, View view) {
            Intent intent = new Intent(currentActivity, PublicPlatformDetailActivity.class);
            intent.putExtra("accountid", adapterItem(position).getContentid());
            startActivity(intent);
        }
    }
}

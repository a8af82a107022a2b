package com.drabetro.cloud.officialaccount.activity;

import com.cj.yun.sheke.R;

/**
 * The official accounts the member follows; a tap opens the account.
 */
public class MySubscriptionActivity extends PlatformMoreActivity {

    @Override
    protected int getTitleId() {
        return R.string.my_subscription_title;
    }

    @Override
    protected boolean isMine() {
        return true;
    }
}

/*
 * Shows the logged-in member's pay code, which is the member id. Without a login it opens the
 * login screen and closes itself instead.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.TitleView;

/**
 * The meal card's pay code: the member's code to show at the till; without a login the login
 * screen opens instead.
 */
public class OriginalPaycodeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paycode;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.titleView)).setTitle(R.string.paycode_title);
    }

    @Override
    protected void afterViewInit() {
        if (!AccountUtils.isLogin(this)) {
            // finish removes this screen, so backing out of the login does not return to an empty
            // pay code screen.
            ActivityUtils.startLoginActivity(this, LoginType.DEFAULT_TYPE);
            finish();
            // Stops before the member id is read, since there is none without a login.
            return;
        }
        ((TextView) findView(R.id.tv_paycode)).setText(AccountUtils.getMemberId(this));
    }

    @Override
    public void onClick(View v) {
    }
}

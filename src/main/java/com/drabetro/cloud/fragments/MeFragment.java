package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.listener.LoginType;

/**
 * The public-welfare home's "me" tab: the member's name, or a prompt to log in that opens the
 * login screen.
 */
public class MeFragment extends BaseFragment {

    private TextView nameView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        nameView = findView(R.id.tv_me_name);
        nameView.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onResume() {
        super.onResume();
        AccountEntity account = AccountUtils.getAccountEntity(currentActivity);
        nameView.setText(account == null ? getString(R.string.me_login) : account.getNickname());
    }

    @Override
    public void onClick(View v) {
        if (!AccountUtils.isLogin(currentActivity)) {
            ActivityUtils.startLoginActivity(currentActivity, LoginType.DEFAULT_TYPE);
        }
    }
}

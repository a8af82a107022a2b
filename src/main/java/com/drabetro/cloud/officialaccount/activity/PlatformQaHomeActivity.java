/*
 * Hosts a PlatformMyAnswerFragment in the link_container of the activity_link layout and passes it
 * this activity's "accountid" extra under the same key. initView sets the title, and afterViewInit
 * adds the fragment.
 */
package com.drabetro.cloud.officialaccount.activity;

import android.os.Bundle;
import android.view.View;

import app.platform.ui.PlatformMyAnswerFragment;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;

/**
 * An official account's questions and answers (the extra "accountid"), in a
 * PlatformMyAnswerFragment under the account's card.
 */
public class PlatformQaHomeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.titleView)).setTitle(R.string.platform_qa);
    }

    @Override
    protected void afterViewInit() {
        PlatformMyAnswerFragment fragment = new PlatformMyAnswerFragment();
        Bundle args = new Bundle();
        args.putString("accountid", getIntent().getStringExtra("accountid"));
        fragment.setArguments(args);
        // replace drops any fragment already in the container. commitAllowingStateLoss commits
        // even after the state has been saved, so this transaction can be lost if the activity is
        // later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.link_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
    }
}

/*
 * Shows the invite layout under a title bar, and a tap on the invite button hands the sharing to
 * InviteHelper.InviteActions.
 */
package com.drabetro.cloud.invite;

import android.os.Bundle;
import android.view.View;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;

import app.invite.InviteHelper;

/**
 * The invite screen: why to invite, and a button that shares the member's invite link.
 */
public class InviteActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.titleView)).setTitle(R.string.mine_invite);
        // onClick does not check which view was tapped, so any view given this activity as its
        // listener starts an invite.
        findView(R.id.invite_button).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        // InviteHelper does the invite itself and is given this activity to work from.
        InviteHelper.InviteActions.startInvite(this);
    }
}

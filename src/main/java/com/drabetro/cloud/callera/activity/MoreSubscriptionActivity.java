/*
 * Shows a titled screen whose body is a CalleraSubscriptionsFragment, which afterViewInit places
 * into frame_content with a "show" argument. initView binds the title view before afterViewInit
 * sets its text, so the calls must come in that order.
 */
package com.drabetro.cloud.callera.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.callera.ui.CalleraSubscriptionsFragment;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.views.TitleView;

public class MoreSubscriptionActivity extends BaseFragmentActivity {
    private TitleView titleView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_subscription;
    }

    @Override
    protected void initData(Bundle savedInstanceState){}

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_view);
    }

    @Override
    public void onClick(View v){}

    @Override
    protected void afterViewInit() {
        titleView.setTitle(R.string.more_attention);
        CalleraSubscriptionsFragment subscriptionsFragment = new CalleraSubscriptionsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("show","");
        subscriptionsFragment.setArguments(bundle);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in frame_content, so running this again shows one
        // subscriptions fragment, not a stack of them.
        beginTransaction.replace(R.id.frame_content,subscriptionsFragment);
        beginTransaction.commit();
    }
}

/*
 * Shows the full text of a Weibo post, passed in the "text" extra, under a fixed title. It loads
 * nothing and handles no clicks, so initData, afterViewInit and onClick stay empty.
 */
package com.drabetro.cloud.wechatandweibo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;

/**
 * A Weibo post's whole text ("text").
 */
public class WeiboDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weibo_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * A missing "text" extra leaves the text view empty.
     */
    @Override
    protected void initView() {
        ((TitleView) findView(R.id.titleView)).setTitle(R.string.weibo_detail_title);
        ((TextView) findView(R.id.weibo_detail_text)).setText(getIntent().getStringExtra("text"));
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
    }
}

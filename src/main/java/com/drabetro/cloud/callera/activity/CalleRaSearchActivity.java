/*
 * Extends BaseFragmentActivity with every hook empty: getLayoutId returns 0, and the data, view,
 * post-init and click handlers have empty bodies.
 */
package com.drabetro.cloud.callera.activity;

import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.base.BaseFragmentActivity;

public class CalleRaSearchActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {}

    @Override
    protected void initView() {}

    @Override
    protected void afterViewInit() {}

    @Override
    public void onClick(View v) {}
}

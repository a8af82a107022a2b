/*
 * Sets up the scan-to-login form. The layout comes from a binding, and the binding plus the
 * scanned code go to a ScanToLoginViewModel.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;
import com.wondertek.cj_yun.databinding.ScanToLoginBinding;

import app.viewmodel.ScanToLoginViewModel;

/**
 * The scan-to-login form for the login code the scanner read (extra "scanCode"): the layout
 * scan_to_login bound to a ScanToLoginViewModel.
 */
public class ScanToLoginActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        // No layout id is given here; initView sets the content view from the binding instead.
        return 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ScanToLoginBinding binding = ScanToLoginBinding.inflate(getLayoutInflater());
        // The content view has to be set before findView can look up the title view.
        setContentView(binding.getRoot());
        ((TitleView) findView(R.id.titleView)).setTitle(R.string.scan_login);
        // The view model receives the binding and the scanned code; this activity keeps no
        // reference to it.
        new ScanToLoginViewModel(this, binding).setScanCode(getIntent().getStringExtra("scanCode"));
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
    }
}

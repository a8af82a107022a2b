package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;

/**
 * The scan screen: its title and the scan frame, placed by the extras scan_frame_top_padding,
 * scan_frame_width and scan_frame_height (pixels). No code reader is built in: a reader hands each
 * code it reads to onScanned.
 */
public class FiveScannerActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.five_scanner_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.titleView);
        titleView.setTitle(R.string.scan_code);
        View frame = findView(R.id.scanFrame);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frame.getLayoutParams();
        params.topMargin = getIntent().getIntExtra("scan_frame_top_padding", params.topMargin);
        params.width = getIntent().getIntExtra("scan_frame_width", params.width);
        params.height = getIntent().getIntExtra("scan_frame_height", params.height);
        frame.setLayoutParams(params);
    }

    /** A login code ("scanlogin:" and the code) opens the scan-to-login form for it. */
    public void onScanned(String result) {
        if (result != null && result.startsWith("scanlogin:")) {
            startActivity(new Intent(this, ScanToLoginActivity.class).putExtra("scanCode", result.substring("scanlogin:".length())));
            finish();
        }
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
    }
}

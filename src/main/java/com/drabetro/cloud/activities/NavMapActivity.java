/*
 * Shows one place on a map screen and hands it to whatever map app the device has. initData reads
 * the coordinates and address from the intent, initView shows them, and a tap on the start button
 * builds a geo: URI from those same three fields and asks the system to view it.
 */
package com.drabetro.cloud.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;

/**
 * The place a web page shows on the map ("latitude", "longitude", "address"): its address and
 * coordinates, and a button that starts navigation there in the device's map app.
 */
public class NavMapActivity extends BaseActivity {

    /**
     * Both coordinates default to 0 when the intent does not carry them.
     */
    private double latitude;
    private double longitude;
    private String address;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nav_map;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        // May be null; initView then shows an empty line, and onClick labels the place with an
        // empty string.
        address = getIntent().getStringExtra("address");
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.titleView)).setTitle(R.string.nav_map_title);
        ((TextView) findView(R.id.nav_address)).setText(address);
        ((TextView) findView(R.id.nav_coordinates)).setText(getString(R.string.nav_map_coordinates, latitude, longitude));
        findView(R.id.nav_start).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        // The point appears both as the map centre and as the query, with the encoded address as
        // its label; for example 30.5, 114.3 and "East Gate" give
        // geo:30.5,114.3?q=30.5,114.3(East%20Gate).
        Uri place = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude
                + "(" + Uri.encode(address == null ? "" : address) + ")");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, place));
        } catch (ActivityNotFoundException e) {
            // With no app to handle geo: URIs, startActivity throws, and the member sees a toast
            // instead of a crash.
            ToastUtils.show(this, R.string.nav_map_no_app);
        }
    }
}

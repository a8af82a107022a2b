package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.FiveSearchNewsActivity;
import com.drabetro.cloud.entities.MenuEntity;

import java.util.List;

/**
 * The search bar of a home's header: a search box (R.id.search_box, its hint R.id.search_hint in
 * the variant's text colour) that opens the news search, and a scan icon (R.id.tv_scan_icon).
 * Each variant gives its layout, colours and icon.
 */
public abstract class TopSearchViewFive extends RelativeLayout implements View.OnClickListener {

    protected View searchBox;

    protected View tv_scan_icon;

    public TopSearchViewFive(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, getLayoutId(), this);
        searchBox = findViewById(R.id.search_box);
        tv_scan_icon = findViewById(R.id.tv_scan_icon);
        ((TextView) findViewById(R.id.search_hint)).setTextColor(getTextColor());
        setupSearchBar();
        updateScanIcon();
    }

    protected abstract int getLayoutId();

    /** The colour of the search box's hint. */
    protected abstract int getTextColor();

    /** Sets the search box's look and listener. */
    protected abstract void setupSearchBar();

    protected abstract void updateScanIcon();

    public abstract void setMenus(List<MenuEntity> menuList);

    @Override
    public void onClick(View v) {
        if (v == searchBox) {
            getContext().startActivity(new Intent(getContext(), FiveSearchNewsActivity.class));
        }
    }
}

package com.drabetro.cloud.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;

import app.pelvelia.ShareUtils;

/**
 * The bottom bar of a detail page: shares the page's detail (its title, link, summary and picture)
 * through the share panel.
 */
public class OldNewsDetailBottomView extends LinearLayout {

    private NewItem newItem;
    private NewsDetailEntity detail;

    public OldNewsDetailBottomView(Context context) {
        super(context);
    }

    public void bindNewItem(NewItem item) {
        newItem = item;
    }

    public void setNewItem(NewItem item) {
        newItem = item;
    }

    /** Makes the bar: its share button. */
    public void setup() {
        TextView share = new TextView(getContext());
        share.setText(R.string.share);
        share.setOnClickListener(v -> {
            if (detail != null) ShareUtils.shareNews(getContext(), detail);
        });
        addView(share);
    }

    /** The detail that the bar shares; the page's root view is where its panels show. */
    public void setDetailData(Object detailData, NewsDetailEntity entity, View decorView) {
        detail = entity;
    }

    /** Drops the page's data when the page goes. */
    public void destroy() {
        newItem = null;
        detail = null;
    }
}

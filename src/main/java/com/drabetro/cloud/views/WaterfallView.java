/*
 * Renders a news flow as an optional header followed by one title row per entry of
 * item.getLists(). Each row, when tapped, opens that entry through
 * ActivityUtils.startNewsDetailActivity. bindData rebuilds all rows on every call.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;

/**
 * A flow of news: the module's header, then its items (item.lists), each opening its detail.
 */
public class WaterfallView extends LinearLayout {

    private final ModuleHeaderView headerView;
    private final LinearLayout rows;

    public WaterfallView(Context context) {
        super(context);
        inflate(context, R.layout.layout_module_rows, this);
        headerView = findViewById(R.id.headerView);
        rows = findViewById(R.id.ll_rows);
    }

    public void bindData(NewItem item) {
        headerView.setVisibility(item.isIs_head_show() ? VISIBLE : GONE);
        if (item.isIs_head_show()) {
            headerView.bindItem(item);
        }
        // Clearing first keeps a rebind from adding rows to the previous ones.
        rows.removeAllViews();
        // A null list counts as empty, which leaves only the header.
        for (final NewItem each : item.getLists() == null ? java.util.Collections.<NewItem>emptyList() : item.getLists()) {
            TextView row = (TextView) inflate(getContext(), R.layout.item_module_row, null);
            row.setText(each.getTitle());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startNewsDetailActivity(getContext(), each);
                }
            });
            rows.addView(row);
        }
    }
}

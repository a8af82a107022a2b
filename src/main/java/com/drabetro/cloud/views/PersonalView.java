/*
 * Inflates a header and a row container, then fills the rows in one of two ways. bindData uses a
 * NewItem and makes clickable rows under an optional header. setData uses a service list, hides
 * the header and makes plain rows. Both clear the rows first, so calling either one again replaces
 * the rows instead of appending to them.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.drabetro.cloud.entities.PersonalServiceListEntity;

/**
 * A row of services: the module's header, then its services (item.items), each opening its detail.
 */
public class PersonalView extends LinearLayout {

    private final ModuleHeaderView headerView;
    private final LinearLayout rows;

    public PersonalView(Context context) {
        super(context);
        inflate(context, R.layout.layout_module_rows, this);
        headerView = findViewById(R.id.headerView);
        rows = findViewById(R.id.ll_rows);
    }

    public void bindData(NewItem item) {
        // The header's visibility follows the item's flag; it is only bound when shown, so a
        // hidden header keeps whatever it held before.
        headerView.setVisibility(item.isIs_head_show() ? VISIBLE : GONE);
        if (item.isIs_head_show()) {
            headerView.bindItem(item);
        }
        // Without this, rebinding a reused view would stack the new rows under the old ones.
        rows.removeAllViews();
        // A null item list counts as empty, which leaves only the header.
        for (final NewItem each : item.getItems() == null ? java.util.Collections.<NewItem>emptyList() : item.getItems()) {
            // Inflated with no parent, so the XML root's layout params are dropped and addView
            // gives the row the container's defaults. The cast needs the layout's root to be a
            // TextView.
            TextView row = (TextView) inflate(getContext(), R.layout.item_module_row, null);
            row.setText(each.getTitle());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // each is captured per iteration, so every row opens its own item.
                    ActivityUtils.startNewsDetailActivity(getContext(), each);
                }
            });
            rows.addView(row);
        }
    }

    /** The member's services block of the personalised page: the name of each service shown. */
    public void setData(PersonalServiceListEntity services) {
        // The header is hidden whatever state an earlier bindData left it in.
        headerView.setVisibility(GONE);
        rows.removeAllViews();
        // A null show list counts as empty and leaves no rows.
        for (PersonalServiceItemEntity service : services.getShowServices() == null
                ? java.util.Collections.<PersonalServiceItemEntity>emptyList() : services.getShowServices()) {
            TextView row = (TextView) inflate(getContext(), R.layout.item_module_row, null);
            row.setText(service.getName());
            // These rows get no click listener.
            rows.addView(row);
        }
    }
}

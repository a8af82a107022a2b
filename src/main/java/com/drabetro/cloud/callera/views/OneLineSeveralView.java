/*
 * Shows the child items of a feed entry in a grid of five columns and opens a news detail screen
 * when one is tapped. The layout, grid and adapter are wired once at construction. Each later
 * setData call only gives the adapter a new list and a fresh click listener, so the view can be
 * rebound to another entry.
 */
package com.drabetro.cloud.callera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseListAdapter2;
import app.feed.adapter.OrganizationAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;

import java.util.List;

public class OneLineSeveralView extends LinearLayout
{
    private RecyclerView recyclerView;
    private OrganizationAdapter adapter;

    public OneLineSeveralView(Context context)
    {
        this(context, null);
    }

    public OneLineSeveralView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public OneLineSeveralView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        // Inflating with this view as root attaches the layout's children to it, so the
        // findViewById call below searches inside this view.
        inflate(context, R.layout.layout_organizations, this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_oragnization);
        // Five items per row: with 7 items the grid shows one full row of five and a second row of
        // two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new OrganizationAdapter();
        recyclerView.setAdapter(adapter);
    }


    public void setData(NewItem item)
    {
        final List<NewItem> items = item.getItems();
        // A null or empty child list returns early, so the adapter keeps whatever it showed before
        // instead of being cleared.
        if (items == null || items.size() == 0)
        {
            return;
        }
        adapter.setData(getContext(), items);
        adapter.setOnItemClickListener(new BaseListAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The listener reads the same final list that was given to the adapter, so a
                // tapped position maps to the item drawn there. A later setData call replaces both
                // the list and this listener.
                NewItem item = items.get(position);
                ActivityUtils.startNewsDetailActivity(getContext(),item);
            }
        });
    }
}

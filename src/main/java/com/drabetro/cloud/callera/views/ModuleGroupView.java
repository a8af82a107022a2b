/*
 * Shows a section's grouped items in a list and opens the news detail for a tapped item. Each
 * bindData call builds a new HorizontalNewsAdapter around the supplied footer list, replacing any
 * earlier adapter, and then loads the group items into it.
 */
package com.drabetro.cloud.callera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.HorizontalNewsAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

public class ModuleGroupView extends LinearLayout
{
    private RecyclerViewWithHeaderFooter recyclerView;
    private HorizontalNewsAdapter adapter;

    public ModuleGroupView(Context context)
    {
        this(context, null);
    }

    public ModuleGroupView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ModuleGroupView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    private void initView(Context context)
    {
        inflate(context, R.layout.layout_module_group, this);
        recyclerView = (RecyclerViewWithHeaderFooter) findViewById(R.id.recycler_group);
        // A LinearLayoutManager built from only a context lays items out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void bindData(NewItem newItem, RecyclerViewWithHeaderFooter footer)
    {
        // A new adapter per bind means nothing from a previously bound item survives; the footer
        // list is handed to the adapter as given.
        adapter = new HorizontalNewsAdapter(getContext(), footer);
        recyclerView.setAdapter(adapter);
        adapter.setData(newItem.getGroupItems());
        // The click reads the adapter field at tap time, which holds the adapter created by the
        // latest bind.
        adapter.setOnItemClickListener((position, view) -> ActivityUtils.startNewsDetailActivity(getContext(), adapter.getItem(position)));
    }
}

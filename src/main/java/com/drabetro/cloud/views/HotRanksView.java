/*
 * Shows a themed title over a vertical list of a module's child items, with a "more" link.
 * initView attaches a HotRanksAdapter once. bindData sets the title and passes the children to the
 * adapter, keeping them in contents so a tap can open the tapped child. The more link hands the
 * bound module to ModuleHeaderView.startItemAction.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseListAdapter2;
import app.adapter.HotRanksAdapter;
import app.pelvelia.FontUtils;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;

import java.util.List;

/**
 * 热搜榜
 */
public class HotRanksView extends LinearLayout implements View.OnClickListener, BaseListAdapter2.OnItemClickListener {
    private TextView titleView;
    private RecyclerView hotRecycler;
    private LinearLayout moreLayout;
    private HotRanksAdapter adapter;
    private NewItem item;
    /**
     * Last non-empty child list. onItemClick indexes into it, so it has to match what the adapter
     * shows.
     */
    private List<NewItem> contents;

    public HotRanksView(Context context) {
        this(context, null);
    }

    public HotRanksView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotRanksView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout.inflate(context, R.layout.layout_hot_ranks, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        // The title takes the theme color from ActivityUtils and the typeface from FontUtils.
        titleView.setTextColor(ActivityUtils.getThemeColor(context));
        titleView.setTypeface(FontUtils.getTypeface(context));
        hotRecycler = (RecyclerView) findViewById(R.id.recycler_hot);
        moreLayout = (LinearLayout) findViewById(R.id.ll_more_topic);
        moreLayout.setOnClickListener(this);
        hotRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new HotRanksAdapter();
        adapter.setOnItemClickListener(this);
        hotRecycler.setAdapter(adapter);
    }

    public void bindData(NewItem item) {
        this.item = item;
        titleView.setText(item.getTitle());
        List<NewItem> newContents = item.getContents();
        // The title is already updated at this point, but with no children the adapter and
        // contents keep the earlier list.
        if (newContents == null || newContents.size() == 0)
            return;
        contents = newContents;
        adapter.setData(getContext(), contents);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens only the tapped child, unlike the horizontal rows, which pass their whole list.
        ActivityUtils.startNewsDetailActivity(getContext(), contents.get(position));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_more_topic:
                // Hands the bound module to ModuleHeaderView.startItemAction, which decides what
                // "more" opens.
                ModuleHeaderView.startItemAction(getContext(), item);
                break;
        }
    }
}

/*
 * Shows an entry's contents as an auto-scrolling strip laid out by a horizontal staggered grid
 * with two spans. The layout manager and item spacing are set once at construction. Each setData
 * call creates a new LoopBannerAdapter, adds a top margin for nested entries, loads the items and
 * then starts auto-scrolling.
 */
package com.drabetro.cloud.callera.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.feed.adapter.LoopBannerAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.cjy.home.views.hots.AutoScrollRecyclerView;
import com.drabetro.cloud.entities.NewItem;

import java.util.List;

public class PublicMessageView extends LinearLayout
{
    private AutoScrollRecyclerView recyclerView;
    private LoopBannerAdapter adapter;
    /**
     * inflate with a root returns that root, so this field refers to this view itself, not to the
     * layout's top child.
     */
    private View contentView;

    public PublicMessageView(Context context)
    {
        this(context, null);
    }

    public PublicMessageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PublicMessageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        contentView = inflate(context, R.layout.layout_public_message, this);
        recyclerView = (AutoScrollRecyclerView) findViewById(R.id.recycler_msg);
        MyStaggeredGridLayoutManager staggeredGridLayoutManager = new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        final int spacing = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration()
        {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
                    state)
            {
                outRect.top = 0;
                // Each item gets no gap on top, twice the 5dp spacing below and one spacing to its
                // right. With 5dp at 15 px, that is 30 px below and 15 px to the right.
                outRect.bottom = spacing * 2;
                outRect.right = spacing;
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void setData(NewItem item)
    {
        List<NewItem> items = item.getContents();
        if (items == null || items.size() == 0)
        {
            return;
        }
        // A new adapter replaces any previous one before the items are loaded into it.
        adapter = new LoopBannerAdapter();
        recyclerView.setAdapter(adapter);

        String parentmenuid = item.getParentmenuid();
        // The same nested-entry test as elsewhere: a non-empty parentmenuid other than "0" adds a
        // 2dp top margin. The cast requires the strip's parent in the inflated layout to be a
        // LinearLayout.
        if (!TextUtils.isEmpty(parentmenuid) && !parentmenuid.equals("0"))
        {
            LinearLayout.LayoutParams layoutParams = (LayoutParams) recyclerView.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_2DP);
        }
        adapter.setData(getContext(), items);
        // Auto-scrolling starts only after the adapter holds data.
        recyclerView.startAutoScroll();

    }
}

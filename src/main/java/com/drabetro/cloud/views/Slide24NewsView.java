/*
 * Shows a header icon above a looping horizontal pager of news slides, with indicator points.
 * setData loads the icon and creates a fresh SlideNewsAdapter sized by the item's show count. It
 * fills that adapter with the item's list, links the points to the pager and starts auto-scrolling
 * at an interval taken from the item.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.SlideNewsAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.cjy.home.views.ListSlideNewsPointsView;
import com.drabetro.cloud.entities.NewItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.recyclerviewpager.LoopRecyclerViewPager;

public class Slide24NewsView extends LinearLayout {

    private Context context;
    private ImageView headIcon;
    private LoopRecyclerViewPager pager;
    private ListSlideNewsPointsView pointsView;
    private SlideNewsAdapter pagerAdapter;
    private NewItem newItem;

    public Slide24NewsView(Context context) {
        this(context, null);
    }

    public Slide24NewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Slide24NewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_slide_24_news, this);
        headIcon = (ImageView) findViewById(R.id.head_icon);
        pointsView = (ListSlideNewsPointsView) findViewById(R.id.head_points);
        pager = (LoopRecyclerViewPager) findViewById(R.id.recyclerView);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Horizontal and not reversed, so pages run left to right.
        pager.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Expects a non-null item with a non-null list; getLists().size() is read below without a
     * check.
     */
    public void setData(NewItem newItem) {
        this.newItem = newItem;
        ImageLoader.getInstance().displayImage(newItem.getIcon(), headIcon);
        // A new adapter on every call replaces any previous one rather than updating it.
        pagerAdapter = new SlideNewsAdapter(context, newItem.getShownum());
        pager.setAdapter(pagerAdapter);
        pagerAdapter.setData(context, newItem.getLists());
        pointsView.setRecyclerViewPager(pager);
        // The pager is moved only when there are more items than fit at once, e.g. 6 items with
        // shownum 3. The move is posted so it runs on a later turn of the UI thread's queue, after
        // the new adapter is set.
        if (newItem.getLists().size() > newItem.getShownum()) {
            post(new Runnable() {
                @Override
                public void run() {
                    pager.moveToPosition(1, 1);
                }
            });
        }
        // qtime is multiplied by 1000, so a qtime of 5 passes 5000.
        pager.startAutoScroll(newItem.getQtime() * 1000);
    }
}

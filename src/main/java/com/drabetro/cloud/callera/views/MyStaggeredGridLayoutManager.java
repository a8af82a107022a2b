package com.drabetro.cloud.callera.views;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid whose scrollVerticallyBy and scrollHorizontallyBy overrides can be short-circuited by a flag.
 */
public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    // 指定是否禁止滚动
    private boolean scrollEnabled;

    public MyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    /**
     * With scrollEnabled true this returns 0 without calling super; the default false delegates.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (scrollEnabled) {
            return 0;
        } else {
            return super.scrollVerticallyBy(dy, recycler, state);
        }

    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (scrollEnabled) {
            return 0;
        } else {
            return super.scrollHorizontallyBy(dx, recycler, state);
        }
    }

    /**
     * true makes both scroll methods return 0; false restores the superclass behaviour.
     */
    public void setScrollEnabled(boolean enabled){
        this.scrollEnabled = enabled;
    }
}

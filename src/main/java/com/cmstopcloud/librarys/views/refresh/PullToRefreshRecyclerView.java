package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pull-to-refresh around a RecyclerViewWithHeaderFooter, which gets a vertical
 * LinearLayoutManager by default.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBases<RecyclerViewWithHeaderFooter> {

    private RecyclerView.OnScrollListener mOnScrollListener;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy is 0 for scroll events sent after a layout, so only real scrolling loads
                if (dy > 0 && isReadyForPullUp()) {
                    onScrolledToEnd();
                }
            }
        });
    }

    /** Sets the one extra scroll listener; a previously set one is removed. */
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        RecyclerViewWithHeaderFooter recyclerView = getRefreshableView();
        if (mOnScrollListener != null) {
            recyclerView.removeOnScrollListener(mOnScrollListener);
        }
        mOnScrollListener = listener;
        if (listener != null) {
            recyclerView.addOnScrollListener(listener);
        }
    }

    /**
     * The layout's own attributes (id, padding, background) are not passed on, so the inner view
     * does not repeat them.
     */
    @Override
    protected RecyclerViewWithHeaderFooter createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerViewWithHeaderFooter recyclerView = new RecyclerViewWithHeaderFooter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        RecyclerView.Adapter<?> adapter = getRefreshableView().getAdapter();
        return adapter != null && adapter.getItemCount() > 0
                && !getRefreshableView().canScrollVertically(1);
    }
}

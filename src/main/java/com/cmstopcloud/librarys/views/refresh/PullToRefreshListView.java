package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. The ListView's scroll listener is used for scroll loading;
 * set your own through setOnScrollListener here.
 */
public class PullToRefreshListView extends PullToRefreshBases<ListView> {

    private AbsListView.OnScrollListener mOnScrollListener;
    private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mScrollState = scrollState;
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // onScroll also runs after layouts; load only while the list is really scrolling
                if (mScrollState != SCROLL_STATE_IDLE && isReadyForPullUp()) {
                    onScrolledToEnd();
                }
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * The layout's own attributes (id, padding, background) are not passed on, so the inner view
     * does not repeat them.
     */
    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return !getRefreshableView().canScrollList(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView listView = getRefreshableView();
        return listView.getCount() > 0 && !listView.canScrollList(1);
    }
}

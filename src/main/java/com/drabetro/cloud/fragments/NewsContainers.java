package com.drabetro.cloud.fragments;

import com.drabetro.cloud.base.BaseFragment;

/**
 * Base of the channel containers (FiveNewsContainers), which report the scrolling of their news
 * list to one listener.
 */
public abstract class NewsContainers extends BaseFragment {

    public interface OnScrollListener {
        /** isAtTop: the list shows its first row at the top. */
        void onScrolled(boolean isAtTop, int dx, int dy);

        void onScrollStateChanged(int newState);
    }

    protected OnScrollListener onScrollListener;

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }
}

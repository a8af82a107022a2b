/*
 * Relays ScrollView's scroll changes to one optional listener, passing the view itself and the new
 * and old x and y offsets.
 */
package com.drabetro.cloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener every scroll, with the new and the old offsets.
 */
public class CustomScrollView extends ScrollView {

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private OnScrollChangeListener scrollListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null stops the calls.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call lets ScrollView do its own handling before the listener runs.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}

package com.drabetro.cloud.callera.views.tagcloud;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The tags of a TagCloudView.
 */
public abstract class TagCloudAdapter {

    public abstract int getCount();

    /** The view of the tag at this position. */
    public abstract View getView(Context context, int position, ViewGroup parent);

    /**
     * Called when the cloud turns, for each tag: depth is 0 for a tag at the back of the sphere
     * and 1 for one at the front.
     */
    public abstract void onScroll(View view, int position, float depth);
}

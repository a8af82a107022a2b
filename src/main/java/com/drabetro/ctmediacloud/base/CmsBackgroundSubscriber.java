package com.drabetro.ctmediacloud.base;

import android.content.Context;

/**
 * A subscriber of requests made in the background (downloads, live rooms, counters), whose
 * failures the screen does not report.
 */
public abstract class CmsBackgroundSubscriber<T> extends CmsSubscriber<T> {

    public CmsBackgroundSubscriber(Context context) {
        super(context);
    }
}

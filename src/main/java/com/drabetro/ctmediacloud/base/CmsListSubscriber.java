package com.drabetro.ctmediacloud.base;

import android.content.Context;

import java.util.List;

/**
 * A subscriber of a request whose data is an array: the client parses each element into the
 * class the caller names.
 */
public abstract class CmsListSubscriber<T> extends CmsSubscriber<List<T>> {

    public CmsListSubscriber(Context context) {
        super(context);
    }
}

package com.drabetro.ctmediacloud.base;

import android.content.Context;

/**
 * Receives the answer of one CMS request on the main thread: the parsed data, or the error
 * message.
 */
public abstract class CmsSubscriber<T> {

    protected Context context;

    public CmsSubscriber(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(String error);
}

package com.drabetro.ctmediacloud.base;

import android.content.Context;

/**
 * A subscriber that receives the failure as an exception carrying the server's message.
 */
public abstract class ErrorInfoSubscriber<T> extends CmsSubscriber<T> {

    public ErrorInfoSubscriber(Context context) {
        super(context);
    }

    @Override
    public final void onFailure(String error) {
        onFailure(new Exception(error));
    }

    public abstract void onFailure(Throwable error);
}

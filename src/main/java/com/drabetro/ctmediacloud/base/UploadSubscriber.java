package com.drabetro.ctmediacloud.base;

/**
 * Receives the answer of one file upload on the main thread: the progress while the file is
 * sent, then the parsed data or the failure.
 */
public abstract class UploadSubscriber<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailure(Throwable error);

    /** Bytes of the file sent so far, of total. */
    public abstract void onLoading(long current, long total);
}

package com.drabetro.ctmediacloud;

/**
 * The handle of a CMS request in flight: once cancelled, its answer is dropped.
 */
public class OpenCmsClient {

    private volatile boolean canceled;

    public void cancelRequests() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}

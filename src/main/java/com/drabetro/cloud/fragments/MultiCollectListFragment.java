/*
 * Supplies the page request of the ContentListFragment list: each page of the current member's
 * collected news, fetched through CTMediaCloudRequest and parsed as NewsItemEntity.
 */
package com.drabetro.cloud.fragments;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * The member's favourite news, a page at a time.
 */
public class MultiCollectListFragment extends ContentListFragment {

    @Override
    protected OpenCmsClient request(int page, CmsSubscriber<NewsItemEntity> subscriber) {
        // The member id is read through AccountUtils for the current activity, and the page size
        // is the inherited pageSize; the returned client goes back to the caller.
        return CTMediaCloudRequest.getInstance().requestCollectListData(AccountUtils.getMemberId(currentActivity),
                page, pageSize, NewsItemEntity.class, subscriber);
    }
}

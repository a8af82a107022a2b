/*
 * Starts audio playback for a news item in two steps. It first requests the item's full detail
 * from the CMS, and it calls CjyAudioPlayService.start only once that detail arrives, so the
 * service always receives both the item and its detail. On failure nothing plays and the user sees
 * the error.
 */
package com.drabetro.cloud.service;

import android.content.Context;
import android.content.Intent;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * Plays an item's audio: loads the item's detail, then starts the audio service with it.
 */
public class AudioLauncher {

    public static void start(Context context, NewItem newItem) {
        // The detail is looked up by the item's content id and site id, and its handitemid and
        // pagesize are passed along.
        CTMediaCloudRequest.getInstance().requestNewsDetail(newItem.getContentid(), newItem.getSiteid(),
                newItem.handitemid, newItem.pagesize, NewsDetailEntity.class, new CmsSubscriber<NewsDetailEntity>(context) {
                    @Override
                    public void onSuccess(NewsDetailEntity detail) {
                        // Reached only on success; the empty Intent carries no extras of its own,
                        // as the item and its detail go as separate arguments.
                        CjyAudioPlayService.start(context, new Intent(), newItem, detail);
                    }

                    @Override
                    public void onFailure(String error) {
                        // Playback is not attempted; the error text from the request is shown as a
                        // toast.
                        ToastUtils.show(context, error);
                    }
                });
    }
}

package com.drabetro.cloud.jssdk;

import android.app.Activity;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * Asks the server how far the transcoding of an uploaded video has come (transStatusQuery), and
 * answers the page with the server's {id, status}, or status "failed" when it can't tell.
 */
public class TransStatusHandler {

    private final Activity activity;
    private final Handler handler;

    public TransStatusHandler(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void queryStatus(final String taskId) {
        CTMediaCloudRequest.getInstance().requestTransStatus(taskId, JSONObject.class, new CmsSubscriber<JSONObject>(activity) {
            @Override
            public void onSuccess(JSONObject status) {
                JsSdkHost.reply(handler, "transStatusQuery", status);
            }

            @Override
            public void onFailure(String error) {
                JSONObject status = new JSONObject(true);
                status.put("id", taskId);
                status.put("status", "failed");
                JsSdkHost.reply(handler, "transStatusQuery", status);
            }
        });
    }
}

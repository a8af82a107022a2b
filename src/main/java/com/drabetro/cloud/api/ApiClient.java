package com.drabetro.cloud.api;

import android.app.Activity;

import com.drabetro.cloud.api.callback.ServiceDataCallback;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.BaseResultEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * The services page's client. It asks the same CMS server as CTMediaCloudRequest, through it.
 */
public class ApiClient {

    private static ApiClient instance;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** The services page's data for the member: their services and the service types. */
    public void requestServiceData(Activity activity, final ServiceDataCallback callback) {
        CTMediaCloudRequest.getInstance().requestServiceData(AccountUtils.getMemberId(activity), BaseResultEntity.class,
                new CmsSubscriber<BaseResultEntity>(activity) {
                    @Override
                    public void onSuccess(BaseResultEntity result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String error) {
                        callback.onFailure(error);
                    }
                });
    }
}

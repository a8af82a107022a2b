package com.drabetro.cloud.api.callback;

import com.drabetro.cloud.entities.BaseResultEntity;

/**
 * Receives the services page's data on the main thread, or the error message.
 */
public interface ServiceDataCallback {

    void onSuccess(BaseResultEntity entity);

    void onFailure(String error);
}

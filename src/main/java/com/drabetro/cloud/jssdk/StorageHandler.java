package com.drabetro.cloud.jssdk;

import android.app.Activity;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;

/**
 * Keeps a web page's data on the device (LocalDataStore) and reads it back to the page.
 */
public class StorageHandler {

    private final Activity activity;
    private final Handler handler;

    public StorageHandler(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /** Answers readDataFromLocal with {key, value}; value is "" when nothing is kept. */
    public void readData(String key) {
        JSONObject data = new JSONObject(true);
        data.put("key", key);
        data.put("value", LocalDataStore.getInstance(activity).read(key));
        JsSdkHost.reply(handler, "readDataFromLocal", data);
    }

    public void saveData(String key, String value) {
        LocalDataStore.getInstance(activity).save(key, value);
    }

    /** Answers the page's method with the value kept under the key itself. */
    public void readDataForCallback(String key, String methodName) {
        JsSdkHost.reply(handler, methodName, LocalDataStore.getInstance(activity).read(key));
    }
}

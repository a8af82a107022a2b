package com.drabetro.cloud.base;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.entities.SplashStartEntity;

/**
 * Data the app keeps between screens and runs.
 */
public class AppData {

    private static final String PREFS = "app_data";
    private static final String KEY_SPLASH_START = "splash_start";
    private static final String KEY_GY_START = "gy_splash_start";

    private static AppData instance;

    public static synchronized AppData getInstance() {
        if (instance == null) {
            instance = new AppData();
        }
        return instance;
    }

    /** The start-up configuration last received from the server, or null. */
    public SplashStartEntity getSplashStartEntity(Context context) {
        String json = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_SPLASH_START, null);
        return json == null ? null : JSON.parseObject(json, SplashStartEntity.class);
    }

    public void setSplashStartEntity(Context context, SplashStartEntity entity) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_SPLASH_START, JSON.toJSONString(entity)).apply();
    }

    /** The public-welfare start-up configuration last received from the server, or null. */
    public SplashStartEntity getGYStartEntity(Context context) {
        String json = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_GY_START, null);
        return json == null ? null : JSON.parseObject(json, SplashStartEntity.class);
    }

    public void setGYStartEntity(Context context, SplashStartEntity entity) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_GY_START, JSON.toJSONString(entity)).apply();
    }
}

package com.drabetro.cloud.jssdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings that web pages keep on the device, by key (saveDataToLocal, readDataFromLocal, and the
 * E-Hui-Ban token that its page hands over).
 */
public class LocalDataStore {

    private static LocalDataStore instance;
    private final SharedPreferences prefs;

    private LocalDataStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("jssdk_local_data", Context.MODE_PRIVATE);
    }

    public static synchronized LocalDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new LocalDataStore(context);
        }
        return instance;
    }

    public void save(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** The value kept under the key, or "" when there is none. */
    public String read(String key) {
        return prefs.getString(key, "");
    }
}

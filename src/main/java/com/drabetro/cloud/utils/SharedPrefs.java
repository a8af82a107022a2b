/*
 * Reads and writes strings in one private preferences file named "shared_prefs", which every
 * caller shares through the application context.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's preferences.
 */
public class SharedPrefs {

    private static SharedPreferences prefs(Context context) {
        // The application context ties no activity to the preferences, so callers may pass any
        // context.
        return context.getApplicationContext().getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but a getString that follows at once already
        // sees the new value in memory.
        prefs(context).edit().putString(key, value).apply();
    }
}

package com.drabetro.cloud.base;

import android.content.Context;

/**
 * App state kept in preferences.
 */
public class SharePreferenceHelper {

    private static final String PREFS = "app_state";

    /** When the app was last opened (ms); the player's "play on mobile data" prompt reads it. */
    public static void setLastAppOpenTime(Context context, long time) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong("last_app_open_time", time).apply();
    }
}

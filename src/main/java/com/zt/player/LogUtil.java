package com.zt.player;

import android.util.Log;

/**
 * The player module's log.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

/*
 * Thin wrappers over android.util.Log; log, d and debug all write at debug level, and i writes at
 * info level.
 */
package com.drabetro.cloud.utils;

import android.util.Log;

/**
 * The app's log.
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}

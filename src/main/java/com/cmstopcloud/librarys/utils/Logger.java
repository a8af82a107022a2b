/*
 * Writes info-level messages to the Android log, all under one fixed tag.
 */
package com.cmstopcloud.librarys.utils;

import android.util.Log;

/**
 * The base library's log.
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}

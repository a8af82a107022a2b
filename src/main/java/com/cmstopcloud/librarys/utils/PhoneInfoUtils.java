package com.cmstopcloud.librarys.utils;

import android.os.Build;

/**
 * The phone's model and system version.
 */
public class PhoneInfoUtils {

    public static String getModel() {
        return Build.MODEL;
    }

    /** The Android version, e.g. "15". */
    public static String getSystemVerison() {
        return Build.VERSION.RELEASE;
    }
}

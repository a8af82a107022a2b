package com.cmstopcloud.librarys.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time labels.
 */
public class TimerUtils {

    /** The "last updated" label, e.g. "05-20 14:30"; 0 (never updated) gives an empty string. */
    public static String formatFreshDateTime(long millis) {
        if (millis == 0) {
            return "";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}

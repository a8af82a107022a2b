package com.cmstopcloud.librarys.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times as the screens show them.
 */
public class CalendarUtils {

    /** A start time given in seconds, as "HH:mm". */
    public static String getStartTimeStr(long startSec) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(startSec * 1000));
    }
}

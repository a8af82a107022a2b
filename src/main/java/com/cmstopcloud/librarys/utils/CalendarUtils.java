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

    /** The period a consult ranking covers: up to today, e.g. "截至2024年05月20日". */
    public static String getAskRankTime() {
        return "截至" + new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date());
    }
}

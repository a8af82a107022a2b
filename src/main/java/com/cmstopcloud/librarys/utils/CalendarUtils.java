package com.cmstopcloud.librarys.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date labels.
 */
public class CalendarUtils {

    /** The period a consult ranking covers: up to today, e.g. "截至2024年05月20日". */
    public static String getAskRankTime() {
        return "截至" + new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date());
    }
}

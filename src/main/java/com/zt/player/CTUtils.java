package com.zt.player;

import java.util.Locale;

/**
 * The player module's helpers: time texts, and the rule for playing video on mobile data.
 */
public class CTUtils {

    /** Whether the mobile-data prompt has already been shown today, so it is not shown again. */
    public static boolean sameDay;

    private static boolean allowVideoDataPlay;

    /** Set from the settings screen: video may play on mobile data without a prompt. */
    public static void setAllowVideoDataPlay(boolean allow) {
        allowVideoDataPlay = allow;
    }

    static boolean isAllowVideoDataPlay() {
        return allowVideoDataPlay;
    }

    /** "mm:ss", or "h:mm:ss" from one hour on. */
    public static String stringForTime(long timeMs) {
        long totalSeconds = Math.max(0, timeMs) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}

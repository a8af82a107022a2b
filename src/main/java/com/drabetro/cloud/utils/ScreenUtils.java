package com.drabetro.cloud.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels.
 */
public class ScreenUtils {

    /** The home's top bar and bottom tab bar heights in px, which the home sets once it has laid them out. */
    public static int topBarHeight;

    public static int bottomBarHeight;

    /** How far below the screen's top the news list starts. */
    public static int topOffset;

    /** The public-welfare home's header height (status bar included), and the status bar's. */
    public static int totalHeight;

    public static int statusHeight;

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}

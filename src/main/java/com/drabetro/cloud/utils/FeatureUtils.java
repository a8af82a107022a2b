package com.drabetro.cloud.utils;

/**
 * Which optional features a screen offers.
 */
public class FeatureUtils {

    /** An article (appId 1) is shared with the extra item, its poster. */
    public static boolean hasExtraShareItem(int shareMode) {
        return shareMode == 1;
    }
}

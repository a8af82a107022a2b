package com.drabetro.cloud.base;

/**
 * Fixed settings of the app.
 */
public class AppConfig {

    /** The statistic actions that the server counts; the first is a like. */
    public static final String[] TJs = {"like"};
}

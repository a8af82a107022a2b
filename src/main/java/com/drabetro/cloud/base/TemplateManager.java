package com.drabetro.cloud.base;

import android.content.Context;

import com.drabetro.cloud.entities.SplashStartEntity;

import java.util.HashSet;

/**
 * The site's template settings, from the start-up configuration that the server hands the app.
 */
public class TemplateManager {

    private static SplashStartEntity.Config config(Context context) {
        SplashStartEntity start = AppData.getInstance().getSplashStartEntity(context);
        return start == null ? null : start.getConfig();
    }

    /** The site's template version; 0 before the app has a start-up configuration. */
    public static int getTemplates(Context context) {
        SplashStartEntity.Config config = config(context);
        return config == null ? 0 : config.getTemplates();
    }

    /** The share channels the site enables, by name ("WeixiSession", "WeixiTimeline", "SinaWeibo", "QQ"). */
    public static HashSet<String> getShareConfigName(Context context) {
        SplashStartEntity.Config config = config(context);
        return config == null || config.getShare() == null ? new HashSet<>() : new HashSet<>(config.getShare());
    }

    /** The site's mobile web address, "" when none is configured. */
    public static String getWapUrl(Context context) {
        SplashStartEntity.Config config = config(context);
        return config == null || config.getWap_url() == null ? "" : config.getWap_url();
    }

    /** The template API version; 0 before the app has a start-up configuration. */
    public static int getApiVersion(Context context) {
        SplashStartEntity.Config config = config(context);
        return config == null ? 0 : config.getApi_version();
    }

    /** The two colours of the site's theme gradient, start and end (the end is the accent). */
    public static int[] getGradientThemeColor(Context context) {
        int theme = ActivityUtils.getThemeColor(context);
        return new int[]{theme, theme};
    }
}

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

    /** The home is drawn in greys (a day of mourning): the theme "grey". */
    public static boolean isGreyTheme(Context context) {
        SplashStartEntity.Config config = config(context);
        return config != null && "grey".equals(config.getTheme());
    }

    /** The home is drawn in the red (festive) theme: the theme "red". */
    public static boolean isRedTheme(Context context) {
        SplashStartEntity.Config config = config(context);
        return config != null && "red".equals(config.getTheme());
    }

    /** The public-welfare home is drawn in the red theme. */
    public static boolean isGYRedTheme(Context context) {
        SplashStartEntity.Config config = config(context);
        return config != null && "red".equals(config.getGy_theme());
    }

    /** The home's bottom bar takes the classic (themed) look. */
    public static boolean isClassicBottomEnable(Context context) {
        SplashStartEntity.Config config = config(context);
        return config != null && config.isClassic_bottom();
    }

    /** The picture at the head of a classic theme, "" when none. */
    public static String getClassicThemeHead(Context context) {
        SplashStartEntity.Config config = config(context);
        return config == null || config.getClassic_theme_head() == null ? "" : config.getClassic_theme_head();
    }

    /** The meal card (scan and pay code) is open on this site. */
    public static boolean isMealCardOpen(Context context) {
        SplashStartEntity.Config config = config(context);
        return config != null && config.isMeal_card();
    }

    /** The home's header is drawn white (header_bg "white"), so its icons and texts are dark. */
    public static boolean isHeaderBgWhite(Context context) {
        SplashStartEntity.Config config = config(context);
        return config != null && "white".equals(config.getHeader_bg());
    }
}

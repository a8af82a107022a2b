package com.drabetro.cloud.base;

import android.content.Context;

import com.drabetro.cloud.entities.SplashStartEntity;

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
}

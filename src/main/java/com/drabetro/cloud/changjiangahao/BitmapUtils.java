package com.drabetro.cloud.changjiangahao;

import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.base.TemplateManager;

/**
 * Pictures that follow the app's look.
 */
public class BitmapUtils {

    /** The app is drawn dark (the grey theme of a day of mourning). */
    public static boolean isBlackMode() {
        return TemplateManager.isGreyTheme(CmsCloudApplication.getAppContext());
    }
}

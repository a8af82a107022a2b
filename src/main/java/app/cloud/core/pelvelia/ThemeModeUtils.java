package app.cloud.core.pelvelia;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.CmsCloudApplication;

/**
 * Whether the app is drawn by the site's template: it is once the server has handed the app its
 * start-up configuration.
 */
public class ThemeModeUtils {

    public static boolean isTemplateMode() {
        return AppData.getInstance().getSplashStartEntity(CmsCloudApplication.getAppContext()) != null;
    }
}

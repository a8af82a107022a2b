package com.drabetro.cloud.service.drabetro;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

/**
 * Ends the member's web session on logout: the web pages' cookies and stored data.
 */
public class SessionCleaner {

    public static void clear(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        WebStorage.getInstance().deleteAllData();
    }
}

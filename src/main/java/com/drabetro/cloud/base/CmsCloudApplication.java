package com.drabetro.cloud.base;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

/**
 * The application: sets up the image loader and xUtils (applet downloads), and holds the app-wide
 * modes.
 */
public class CmsCloudApplication extends Application {

    /** Load images only on Wi-Fi; written by the settings screen. */
    public static boolean isOnlyWifiLoadImage;
    /** Module views use the public-welfare header and card style. */
    public static boolean isGYHome;
    /** The app runs in the public-welfare theme. */
    public static boolean ISGONGYI;

    private static Context appContext;

    /** The application, for work that no screen hands a context to. */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        x.Ext.init(this);
    }
}

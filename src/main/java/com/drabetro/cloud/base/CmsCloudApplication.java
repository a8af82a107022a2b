package com.drabetro.cloud.base;

import org.xutils.x;
import android.app.Application;
import android.content.Context;

import base.app.common.helper.ActivityStackManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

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
        // Images shown with the default options are kept on disk too (the posters are saved from there).
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build()).build());
        x.Ext.init(this);
        ActivityStackManager.register(this);
    }
}

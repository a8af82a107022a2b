package com.drabetro.cloud.base;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps the screen on while a video plays on this screen.
 */
public class WakeLockManager {

    private final Activity activity;

    public WakeLockManager(Activity activity) {
        this.activity = activity;
    }

    public void acquire() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void release() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}

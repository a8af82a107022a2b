package com.cmstopcloud.librarys.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of the app's live screens (BaseActivity adds each on create and drops it on destroy),
 * so that a flow can close screens it did not start.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every live screen of this class. */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}

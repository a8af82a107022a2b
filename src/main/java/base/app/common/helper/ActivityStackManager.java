package base.app.common.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's live screens, so that work started in the background (a reminder) can tell
 * whether the app is open. The application registers it when it starts.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static ActivityStackManager instance = new ActivityStackManager();
    private int activityCount;

    public static ActivityStackManager getInstance() {
        return instance;
    }

    /** A new count for this application's screens. */
    public static void register(Application application) {
        instance = new ActivityStackManager();
        application.registerActivityLifecycleCallbacks(instance);
    }

    public int getActivityCount() {
        return activityCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityCount++;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityCount--;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

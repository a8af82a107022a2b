package com.drabetro.cloud.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

/**
 * Notification channels, which Android 8 and later need before a notification is posted.
 */
public class NotificationChannelUtils {

    /** Creates the channel with this id (named by it) on API 26+; before that there are none. */
    public static void createChannel(NotificationManager manager, String id) {
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(id, id, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}

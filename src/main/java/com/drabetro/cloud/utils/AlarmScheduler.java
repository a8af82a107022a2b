package com.drabetro.cloud.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

/**
 * Exact alarms that send a broadcast to the app. An alarm is told apart by its action, request code
 * and key (the key is the broadcast's data), so alarms with other keys stay set.
 */
public class AlarmScheduler {

    public static void setAlarm(Context context, int requestCode, long atMillis, String action,
                                Map<String, String> extras, String key) {
        Intent intent = intent(context, action, key);
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        PendingIntent operation = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager(context).setExact(AlarmManager.RTC_WAKEUP, atMillis, operation);
    }

    public static void cancelAlarm(Context context, String action, int requestCode, String key) {
        PendingIntent operation = PendingIntent.getBroadcast(context, requestCode, intent(context, action, key),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (operation != null) {
            manager(context).cancel(operation);
            operation.cancel();
        }
    }

    // Sent to this app's receivers only.
    private static Intent intent(Context context, String action, String key) {
        return new Intent(action).setPackage(context.getPackageName()).setData(Uri.parse("alarm:" + Uri.encode(key)));
    }

    private static AlarmManager manager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}

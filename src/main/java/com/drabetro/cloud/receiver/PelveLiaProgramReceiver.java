/*
 * A broadcast receiver with two jobs. When the device finishes booting, it asks
 * SubscribeNoticeManager to restore the saved reminders. When a reminder alarm fires, it turns the
 * alarm's extras into a notification that opens LinkActivity on the programme's page. The mId
 * extra keys both the notification and its tap action, so a second alarm for the same mId replaces
 * the first one's notification rather than stacking.
 */
package com.drabetro.cloud.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.jssdk.SubscribeNoticeManager;
import com.drabetro.cloud.utils.NotificationChannelUtils;

/**
 * The programme reminders that web pages set (SubscribeNoticeManager): at the programme's time it
 * posts a notification naming the programme ("tv_program_name"), which opens the programme's page
 * ("h5"); after the device restarts, it sets the reminders still ahead again.
 */
public class PelveLiaProgramReceiver extends BroadcastReceiver {

    public static final String LOCAL_PUSH_TIMER_ACTION = "com.drabetro.cloud.receiver.PelveLiaProgramReceiver.LOCAL_PUSH_TIMER_ACTION";
    private static final String CHANNEL_ID = "notification_drabetro";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Alarms set through AlarmManager are cleared when the device restarts, so the saved
        // reminders have to be set again here; nothing is posted for a boot.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            new SubscribeNoticeManager(context).restoreNotices();
            return;
        }
        // Any other broadcast is ignored, so only the reminder action reaches the notification
        // code below.
        if (!LOCAL_PUSH_TIMER_ACTION.equals(intent.getAction())) {
            return;
        }
        String name = intent.getStringExtra("tv_program_name");
        Intent page = new Intent(context, LinkActivity.class).putExtra("url", intent.getStringExtra("h5"))
                .putExtra("title", name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // String.valueOf turns a missing mId into "null", so hashCode below never meets null; all
        // reminders lacking mId then share one id.
        String mId = String.valueOf(intent.getStringExtra("mId"));
        // With the same request code, FLAG_UPDATE_CURRENT swaps the newest url and title into the
        // existing PendingIntent instead of keeping stale extras.
        PendingIntent open = PendingIntent.getActivity(context, mId.hashCode(), page,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.program_reminder_title))
                .setContentText(context.getString(R.string.program_reminder_text, name))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8 and later drop notifications sent to a channel that does not exist, so the
        // channel is created before notify; a repeated call with the same id makes no second
        // channel.
        NotificationChannelUtils.createChannel(manager, CHANNEL_ID);
        manager.notify(mId.hashCode(), notification);
    }
}

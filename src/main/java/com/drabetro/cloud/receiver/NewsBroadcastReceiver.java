package com.drabetro.cloud.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import base.app.common.helper.ActivityStackManager;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.DetailNewsBroadcastActivity;
import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.entities.NewsBroadcastItem;
import com.drabetro.cloud.utils.LogUtils;
import com.drabetro.cloud.utils.NotificationChannelUtils;
import com.drabetro.cloud.views.NewsBroadcastReminderView;
import com.drabetro.ctmediacloud.util.FastJsonTools;

/**
 * Posts an appointment reminder when the timer action arrives with a news broadcast item as JSON
 * in the "bundle" extra. Any other action, a missing extra or unparsable JSON does nothing.
 */
public class NewsBroadcastReceiver extends BroadcastReceiver
{
    private static final String NEWS_BROADCAST_TIMER = "com.drabetro.cloud.receiver.NewsBroadcastReceiver.NEWS_BROADCAST_TIMER";
    private static final String CHANNEL_ID_DRABETRO = "notification_drabetro";

    /**
     * Counts up from 1 across broadcasts (each one gets a new receiver), so reminders get separate
     * ids instead of replacing each other.
     */
    private static int notificationId = 1;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent == null)
            return;
        String action = intent.getAction();
        LogUtils.log("NewsBroadcastReceiver","action=" + action);
        if (NEWS_BROADCAST_TIMER.equals(action))
        {
            String json = intent.getStringExtra("bundle");
            if (TextUtils.isEmpty(json))
                return;
            NewsBroadcastItem item = null;
            try
            {
                item = FastJsonTools.createJsonBean(json, NewsBroadcastItem.class);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            if (item == null)
                return;

            Intent detailIntent = new Intent();
            // No activity running: go through the splash screen first
            if (ActivityStackManager.getInstance().getActivityCount() == 0)
            {
                detailIntent.setClass(context, SplashActivity.class);
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The splash path passes the whole item plus the target class name, and the id
                // and title that the detail screen reads, which the splash screen hands on.
                detailIntent.putExtra("class", DetailNewsBroadcastActivity.class.getName());
                detailIntent.putExtra("newsBroadcastItem", item);
                detailIntent.putExtra("id", item.getId());
                detailIntent.putExtra("title", item.getTitle());
            }
            else
            {
                detailIntent.setClass(context, DetailNewsBroadcastActivity.class);
                detailIntent.putExtra("id", item.getId());
                detailIntent.putExtra("title",item.getTitle());
            }
            // The request code matches the notification id, so each reminder keeps its own
            // PendingIntent and tapping an older reminder still on screen opens its item.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, detailIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID_DRABETRO);
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setTicker(context.getResources().getString(R.string.appointment_reminder_title));
            builder.setContentTitle(context.getResources().getString(R.string.appointment_reminder_title));
            builder.setContentText(String.format(context.getResources().getString(R.string.appointment_reminder_text), item.getTitle()));
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();
            // Set after building, so tapping the reminder also dismisses it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel must exist before notify, or the notification is dropped on API 26+.
            NotificationChannelUtils.createChannel(nm,CHANNEL_ID_DRABETRO);
            nm.notify(notificationId++, notification);
            NewsBroadcastReminderView.remindTomorrow(context.getApplicationContext(), item);
        }
    }
}

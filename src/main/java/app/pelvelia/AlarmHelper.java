/*
 * Schedules and cancels broadcast alarms through AlarmManager. Both methods write the given action
 * and data URI onto the caller's intent, which is changed in place. A cancel therefore finds a
 * scheduled alarm only when action, scheme and requestCode match those used to schedule it; extras
 * are not part of PendingIntent matching.
 */
package app.pelvelia;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.drabetro.cloud.utils.LogUtils;

public class AlarmHelper {
    public static void cancelAlarm(Context context, Intent intent, String action, String scheme, int requestCode) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        intent.setAction(action);
        intent.setData(Uri.parse(scheme));
        try {
            // FLAG_NO_CREATE returns null instead of creating a PendingIntent when no matching one
            // exists, so cancelling an alarm that was never set only logs.
            PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_NO_CREATE);
            if (sender != null) {
                LogUtils.d("AlarmManagerHelper", "cancel alarm intent=" + intent);
                // 取消定时任务
                alarmManager.cancel(sender);
            } else {
                LogUtils.d("AlarmManagerHelper", "sender == null");
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so callers get no signal that the cancel
            // failed.
            e.printStackTrace();
        }
    }

    /**
     * aheadTime is an absolute wall-clock time in milliseconds, because every branch uses
     * RTC_WAKEUP or an alarm-clock time; bundleStr travels as the "bundle" extra.
     */
    public static void scheduleAlarm(Context context, Intent intent, String action, String scheme, int requestCode, long aheadTime, String bundleStr) {
        intent.setAction(action);
        intent.setData(Uri.parse(scheme));
        intent.putExtra("bundle", bundleStr);
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras, so
        // rescheduling the same requestCode carries the new bundle.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From M on, the alarm may fire anywhere in a 1000 ms window starting at aheadTime.
            // Lollipop uses an alarm-clock entry, KitKat an exact alarm, and older versions set.
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, aheadTime, 1000, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(aheadTime, pendingIntent);
            alarmManager.setAlarmClock(info, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, aheadTime, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, aheadTime, pendingIntent);
        }
    }
}

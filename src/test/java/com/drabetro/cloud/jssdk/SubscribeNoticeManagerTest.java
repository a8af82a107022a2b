/*
 * Tests programme reminders set by pages through the bridge. addSubscribeNotice schedules an
 * AlarmManager alarm at the notice's time. The alarm's saved intent is handed to
 * PelveLiaProgramReceiver, which posts a notification that opens the notice's h5 link.
 * removeSubscribeNotice cancels the alarm and empties the list stored under reserve_local_push. A
 * boot broadcast reschedules the stored notices, and only those still ahead get alarms.
 */
package com.drabetro.cloud.jssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.drabetro.cloud.receiver.PelveLiaProgramReceiver;
import com.drabetro.cloud.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SubscribeNoticeManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's AlarmManager, read to see which alarms the bridge scheduled or
     * cancelled.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    private static String notice(String mId, long inMillis) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + inMillis));
        return "{\"mId\":\"" + mId + "\",\"tv_program_name\":\"新闻联播\",\"time\":\"" + time + "\",\"h5\":\"http://tv.test/" + mId + "\"}";
    }

    @Test
    public void pageSetsAReminderThatNotifiesAtTheProgrammeAndRemovesIt() {
        WebPage page = WebPage.open();
        page.call("cloudjs://addSubscribeNotice?params=" + notice("p1", 3_600_000));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The 1000 ms delta covers the milliseconds lost when the time is formatted in whole
        // seconds.
        assertEquals(System.currentTimeMillis() + 3_600_000, alarm.getTriggerAtMs(), 1000);

        // the alarm goes off (Robolectric's receivers ignore the filter's data scheme, so it is handed over)
        new PelveLiaProgramReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        // The notification text names the programme, and its content intent carries the h5 link as
        // the url extra.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("您预约的节目《新闻联播》即将开始", shadowOf(shown).getContentText().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("http://tv.test/p1", open.getStringExtra("url"));

        // Removing by mId alone cancels the alarm and leaves an empty JSON array in the stored
        // list.
        page.call("cloudjs://removeSubscribeNotice?params={\"mId\":\"p1\"}");
        assertNull(alarms.getNextScheduledAlarm());
        assertEquals("[]", SharedPrefs.getString(app, "reserve_local_push", ""));
    }

    @Test
    public void aReminderWithAMistypedTimeIsNotSetAndARestartSetsTheOnesAhead() {
        WebPage page = WebPage.open();
        // A time not in the yyyy-MM-dd HH:mm:ss form must schedule nothing.
        page.call("cloudjs://addSubscribeNotice?params={\"mId\":\"p2\",\"tv_program_name\":\"晚间新闻\",\"time\":\"明天20:00\"}");
        assertNull(alarms.getNextScheduledAlarm());

        // left by the last run: one programme ahead, one over
        SharedPrefs.putString(app, "reserve_local_push", "[" + com.alibaba.fastjson.JSON.toJSONString(notice("p3", 60_000))
                + "," + com.alibaba.fastjson.JSON.toJSONString(notice("p4", -60_000)) + "]");
        // The stored array holds each notice as a JSON-encoded string: p3 one minute ahead, p4 one
        // minute past. The broadcast is sent to the app's package, and the main looper is idled so
        // the receiver runs before the alarms are counted.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Only p3, the notice still ahead, gets an alarm again.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals("p3", shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getStringExtra("mId"));
    }
}

/*
 * Tests news-broadcast reminders end to end with Robolectric. NewsBroadcastReminderView binds
 * programmes into two slots with remind buttons, and a tap schedules an AlarmManager alarm at the
 * programme's air time. NewsBroadcastReceiver turns that alarm into a notification and schedules
 * the next day's alarm. Tapping the notification opens DetailNewsBroadcastActivity, which loads
 * its detail from the CmsRule server. openTapped follows the notification's intent, going through
 * SplashActivity when that is what it starts. Further tests cover undoing reminders, keeping them
 * per programme id, receiving the alarm with no activity open, and retrying a failed detail load.
 */
package com.drabetro.cloud.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.DetailNewsBroadcastActivity;
import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsBroadcastItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.receiver.NewsBroadcastReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class NewsBroadcastReminderViewTest {

    /**
     * The server knows only programme 7. Programme 9 is absent, so its detail load fails until a
     * test adds it.
     */
    @Rule
    public CmsRule cms = new CmsRule("{newsbroadcasts:[{id:'7',title:'Evening News Live',url:'http://localhost/tv7'}]}");

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Lets the tests inspect the alarms the code schedules; none of them fires on its own.
     */
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    /**
     * Kept as a controller so a test can destroy the host activity and leave no activity open.
     */
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
    private final NewsBroadcastReminderView view = new NewsBroadcastReminderView(host.get());

    /**
     * Items differ only by id and title. The url follows the id, and every item airs at 19:00:00,
     * so every reminder targets the same time of day.
     */
    private static NewsBroadcastItem item(String id, String title) {
        NewsBroadcastItem item = new NewsBroadcastItem();
        item.setId(id);
        item.setTitle(title);
        item.setUrl("http://localhost/tv" + id);
        item.setTime("19:00:00");
        return item;
    }

    /**
     * Formats today's date, appends 19:00:00 and parses it back, giving today at 19:00 in the
     * default time zone as epoch milliseconds.
     */
    private static long todayAt19() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd ").format(new Date());
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(today + "19:00:00").getTime();
    }

    private TextView remindButton(int slot) {
        // Slot 1 and slot 2 are the remind buttons of the first and second programme rows.
        return view.findViewById(slot == 1 ? R.id.news_reminder_time1 : R.id.news_reminder_time2);
    }

    private DetailNewsBroadcastActivity openTapped(Notification reminder) throws Exception {
        // Sending the PendingIntent makes the shadow application record the started activity
        // instead of running it.
        reminder.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // When the notification starts the splash screen, the splash is run and two further starts
        // are taken: first the home, then the reminded detail on top of it.
        if (opened.getComponent().getClassName().equals(SplashActivity.class.getName())) {
            Robolectric.buildActivity(SplashActivity.class, opened).setup();
            // the start opens the home, and the reminded screen on top of it
            Intent[] home = new Intent[1];
            // The assignment inside the condition keeps polling until the home start has been
            // recorded.
            CmsRule.await(() -> (home[0] = shadowOf(app).getNextStartedActivity()) != null);
            opened = shadowOf(app).getNextStartedActivity();
        }
        return Robolectric.buildActivity(DetailNewsBroadcastActivity.class, opened).setup().get();
    }

    @Test
    public void aReminderRingsAtAirTimeAndOpensTheBroadcast() throws Exception {
        NewItem related = new NewItem();
        related.setTitle("Related story");
        NewsItemEntity relatedNews = new NewsItemEntity();
        relatedNews.setLists(Collections.singletonList(related));
        host.get().setContentView(view);
        view.bindData(Arrays.asList(item("7", "Evening news"), item("8", "Night talk")), relatedNews);
        // The related news list is bound together with the programmes.
        assertNotNull(findText(view, "Related story"));

        remindButton(1).performClick();
        // Only the tapped programme switches to the reminded label; the other keeps the plain one.
        assertEquals("已提醒", remindButton(1).getText().toString());
        assertEquals("提醒", remindButton(2).getText().toString());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // the next air time: today's, or tomorrow's once today's has passed
        long next = todayAt19() > System.currentTimeMillis() ? todayAt19() : todayAt19() + 24 * 3600_000L;
        assertEquals(next, alarm.triggerAtTime);

        // At air time the alarm reaches the receiver: a reminder, and the alarm again tomorrow.
        new NewsBroadcastReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        // The text quotes the title that was bound, "Evening news", not the server's title.
        assertEquals("您预约的节目《Evening news》开始了", shadowOf(reminder).getContentText().toString());
        // After ringing, the next alarm is todayAt19 plus one day, whenever the test runs.
        assertEquals(todayAt19() + 24 * 3600_000L, alarms.peekNextScheduledAlarm().triggerAtTime);

        DetailNewsBroadcastActivity detail = openTapped(reminder);
        // "Evening News Live" exists only in the server's detail, so this waits for the load to
        // finish.
        CmsRule.await(() -> findText(detail.getWindow().getDecorView(), "Evening News Live") != null);
        LinkFragment page = (LinkFragment) detail.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("http://localhost/tv7", page.getArguments().getString("url"));
        // The detail request carried the reminded programme's id.
        assertEquals("7", cms.lastParam("newsbroadcast/detail", "id"));
    }

    @Test
    public void aReminderIsUndoneAndKeptPerProgramme() {
        host.get().setContentView(view);
        view.bindData(Collections.singletonList(item("7", "Evening news")), null);
        // With one programme, the second row is INVISIBLE and keeps its space.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.reminder_layout2).getVisibility());
        remindButton(1).performClick();
        // A second tap undoes the reminder and cancels its alarm.
        remindButton(1).performClick();
        assertEquals("提醒", remindButton(1).getText().toString());
        assertNull(alarms.peekNextScheduledAlarm());

        remindButton(1).performClick();
        // The rebind puts programme 7 second. Its reminder follows it to slot 2, so reminders are
        // kept by id, not by slot.
        view.bindData(Arrays.asList(item("8", "Night talk"), item("7", "Evening news")), null);
        assertEquals(View.VISIBLE, view.findViewById(R.id.reminder_layout2).getVisibility());
        assertEquals("提醒", remindButton(1).getText().toString());
        assertEquals("已提醒", remindButton(2).getText().toString());

        // With no programmes the whole view is hidden, even when a related-news entity is given.
        view.bindData(null, new NewsItemEntity());
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void aReminderWhileTheAppIsClosedGoesThroughTheStart() throws Exception {
        host.destroy();
        NewsBroadcastReceiver receiver = new NewsBroadcastReceiver();
        Intent timer = new Intent("com.drabetro.cloud.receiver.NewsBroadcastReceiver.NEWS_BROADCAST_TIMER");
        // Neither a timer action without a "bundle" extra nor a bundle on another action posts a
        // notification.
        receiver.onReceive(app, timer);
        receiver.onReceive(app, new Intent("other").putExtra("bundle", JSON.toJSONString(item("7", "Evening news"))));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // The timer action together with a JSON programme in "bundle" posts the reminder, even
        // with no activity open.
        receiver.onReceive(app, timer.putExtra("bundle", JSON.toJSONString(item("7", "Evening news"))));
        DetailNewsBroadcastActivity detail = openTapped(shadowOf(notifications).getAllNotifications().get(0));
        CmsRule.await(() -> findText(detail.getWindow().getDecorView(), "Evening News Live") != null);
    }

    @Test
    public void aFailedDetailIsRetriedByATap() {
        DetailNewsBroadcastActivity detail = Robolectric.buildActivity(DetailNewsBroadcastActivity.class,
                new Intent(app, DetailNewsBroadcastActivity.class).putExtra("id", "9").putExtra("title", "Noon news")).setup().get();
        View root = detail.getWindow().getDecorView();
        assertNotNull(findText(root, "Noon news"));
        // Programme 9 is missing from the server, so the loading view shows its failure text.
        CmsRule.await(() -> findText(root, "加载失败，点击重试") != null);

        // Adding the programme to the server's live data lets the retry succeed.
        cms.server.data().getJSONArray("newsbroadcasts").add(JSON.parseObject("{id:'9',title:'Noon News Live',url:'http://localhost/tv9'}"));
        detail.findViewById(R.id.loading_view).performClick();
        CmsRule.await(() -> findText(root, "Noon News Live") != null);
    }
}

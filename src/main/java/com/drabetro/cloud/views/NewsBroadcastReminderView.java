/*
 * Shows up to two broadcast entries, each with a reminder toggle, above a flipper of related news.
 * Whether a reminder is on is stored as a boolean in XmlUtils, keyed by the broadcast url. Turning
 * it on schedules an alarm to NewsBroadcastReceiver that carries the item as JSON, and turning it
 * off cancels it. Scheduling and cancelling share one action, the id plus "_" plus url key and
 * 1001, so the cancel matches the alarm it removes. remindTomorrow lets other code schedule the
 * next day's reminder directly.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.pelvelia.AlarmHelper;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.DetailNewsBroadcastActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewsBroadcastItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.receiver.NewsBroadcastReceiver;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsBroadcastReminderView extends RelativeLayout implements View.OnClickListener {

    private ImageView avatar1;
    private ImageView avatar2;
    private TextView title1;
    private TextView title2;
    private TextView reminderTime1;
    private TextView reminderTime2;
    private View layout1;
    private View layout2;
    /**
     * This container holds both broadcast entries and is hidden when there is no broadcast list.
     */
    private View reminderLayout;

    private NewsBroadcastFlipper flipper;
    /**
     * Set by bindData and read by onClick. item2 stays unset when the list has a single entry.
     */
    private NewsBroadcastItem item1;
    private NewsBroadcastItem item2;

    public NewsBroadcastReminderView(Context context) {
        this(context, null);
    }

    public NewsBroadcastReminderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsBroadcastReminderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_news_broadcast_reminder, this);
        avatar1 = (ImageView) findViewById(R.id.news_avatar1);
        avatar2 = (ImageView) findViewById(R.id.news_avatar2);
        title1 = (TextView) findViewById(R.id.news_title1);
        title2 = (TextView) findViewById(R.id.news_title2);
        reminderTime1 = (TextView) findViewById(R.id.news_reminder_time1);
        reminderTime2 = (TextView) findViewById(R.id.news_reminder_time2);
        layout1 = findViewById(R.id.reminder_layout1);
        layout2 = findViewById(R.id.reminder_layout2);
        reminderLayout = findViewById(R.id.reminder_layout);
        flipper = (NewsBroadcastFlipper) findViewById(R.id.news_broadcast_flipper);
    }

    private void updateReminderText(TextView reminderTime, NewsBroadcastItem item) {
        // A url that has never been saved counts as "not reminding".
        boolean isReminding = XmlUtils.getInstance(getContext())
                .getKeyBooleanValue(item.getUrl(), false);
        reminderTime.setText(isReminding ? R.string.broadcast_reminded : R.string.broadcast_reminder);
    }

    private static void scheduleReminder(Context context, long time, NewsBroadcastItem item) {
        Intent intent = new Intent(context, NewsBroadcastReceiver.class);
        String jsonString = null;
        try {
            // If serialisation fails, jsonString stays null and the alarm is still scheduled, with
            // a null extra.
            jsonString = FastJsonTools.createJsonString(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String action = "com.drabetro.cloud.receiver.NewsBroadcastReceiver.NEWS_BROADCAST_TIMER";
        final String extra = jsonString;
        AlarmHelper.scheduleAlarm(context, intent, action, item.getId() + "_" + item.getUrl(),
                1001, time, extra);
        // The flag is saved after the alarm is scheduled, and the label is refreshed from this
        // flag.
        XmlUtils.getInstance(context).saveKey(item.getUrl(), true);
    }

    private static long computeReminderTime(boolean today, NewsBroadcastItem item) {
        // The pattern ends in a space so that appending an item time such as "08:30:00" forms a
        // string the full pattern below can parse.
        SimpleDateFormat dateFormatDateOnly = new SimpleDateFormat("yyyy-MM-dd ");
        String reminderTimeString = dateFormatDateOnly.format(new Date()) + item.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If parsing fails, the result is 0, or one day's milliseconds when today is false.
        long reminderTime = 0;
        try {
            reminderTime = format.parse(reminderTimeString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Adding 86,400,000 ms moves the reminder to the same clock time on the next day.
        if (!today) reminderTime += 60 * 60 * 24 * 1000;
        return reminderTime;
    }

    private void setReminder(NewsBroadcastItem item) {
        // Uses today's date with the item's time, or tomorrow's if that time has already passed.
        final long todayTime = computeReminderTime(true, item);
        // A parse failure yields 0, which is never after the current time, so the tomorrow value
        // is used in that case.
        final long time = todayTime > System.currentTimeMillis() ? todayTime : computeReminderTime(false, item);
        scheduleReminder(getContext(), time, item);
    }

    /**
     * The stored flag decides whether the tap cancels or sets the reminder. The label is then
     * re-read from the flag it just changed.
     */
    private void toggleReminder(TextView reminderTime, NewsBroadcastItem item) {
        boolean isReminding = XmlUtils.getInstance(getContext())
                .getKeyBooleanValue(item.getUrl(), false);
        if (isReminding) {
            cancelReminder(item);
        } else {
            setReminder(item);
        }
        updateReminderText(reminderTime, item);
    }

    private void cancelReminder(NewsBroadcastItem item) {
        Context context = getContext();
        Intent intent = new Intent(context, NewsBroadcastReceiver.class);
        AlarmHelper.cancelAlarm(context, intent, "com.drabetro.cloud.receiver.NewsBroadcastReceiver.NEWS_BROADCAST_TIMER", item.getId() + "_" + item.getUrl(), 1001);
        XmlUtils.getInstance(getContext()).saveKey(item.getUrl(), false);
    }

    /**
     * Schedules unconditionally, without checking the stored flag, and marks the url as reminding.
     */
    public static void remindTomorrow(Context context, NewsBroadcastItem item) {
        final long tomorrow = computeReminderTime(false, item);
        scheduleReminder(context, tomorrow, item);
    }

    /**
     * The whole view is hidden only when both the broadcast list and the related news are empty.
     * Otherwise the reminder block and the flipper are each shown or hidden on their own.
     */
    public void bindData(List<NewsBroadcastItem> list, NewsItemEntity relatedNews) {
        if ((list == null || list.size() == 0) && (relatedNews == null || relatedNews.getLists() == null || relatedNews.getLists().size() == 0)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (list == null || list.size() == 0) {
            reminderLayout.setVisibility(GONE);
        } else {
            reminderLayout.setVisibility(VISIBLE);
            item1 = list.get(0);
            ImageLoader.getInstance().displayImage(item1.getIcon(), avatar1, ImageOptionsUtils.getOptions(
                    R.drawable.person));
            title1.setText(item1.getTitle());
            updateReminderText(reminderTime1, item1);
            reminderTime1.setOnClickListener(this);
            layout1.setOnClickListener(this);
            if (list.size() > 1) {
                item2 = list.get(1);
                ImageLoader.getInstance().displayImage(item2.getIcon(), avatar2, ImageOptionsUtils.getOptions(
                        R.drawable.person));
                title2.setText(item2.getTitle());
                updateReminderText(reminderTime2, item2);
                // The second entry's listeners are registered only when that entry exists, so
                // onClick reaches item2 only after it has been set.
                reminderTime2.setOnClickListener(this);
                layout2.setOnClickListener(this);
                layout2.setVisibility(VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the second slot's space, so the first entry
                // does not shift.
                layout2.setVisibility(INVISIBLE);
            }
        }

        if (relatedNews == null || relatedNews.getLists() == null || relatedNews.getLists().size() == 0) {
            flipper.setVisibility(GONE);
        } else {
            flipper.setVisibility(VISIBLE);
            flipper.setViews(relatedNews.getLists());
            // The click passes the tapped index together with the full related list to the detail
            // screen.
            flipper.setOnItemClickListener(index -> ActivityUtils.startNewsDetailActivity(getContext(), index, relatedNews.getLists()));
        }
    }

    @Override
    public void onClick(View v) {
        // The reminder labels toggle the alarm, and the rows open the broadcast detail for their
        // item.
        switch (v.getId()) {
            case R.id.news_reminder_time1:
                toggleReminder(reminderTime1, item1);
                break;
            case R.id.news_reminder_time2:
                toggleReminder(reminderTime2, item2);
                break;
            case R.id.reminder_layout1:
                DetailNewsBroadcastActivity.start(getContext(), item1.getId(), item1.getTitle());
                break;
            case R.id.reminder_layout2:
                DetailNewsBroadcastActivity.start(getContext(), item2.getId(), item2.getTitle());
                break;
            default:
                break;
        }
    }
}

/*
 * Keeps reminder notices, each a JSON string, in a shared-preferences array under
 * "reserve_local_push". Each one gets an alarm through AlarmScheduler with
 * PelveLiaProgramReceiver.LOCAL_PUSH_TIMER_ACTION. addNotice stores and then schedules,
 * removeNotice cancels the alarm and drops the entry, and restoreNotices rewrites the store and
 * reschedules what remains. Notices are matched by their mId field and timed by their "time" field
 * in the form yyyy-MM-dd HH:mm:ss.
 */
package com.drabetro.cloud.jssdk;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.receiver.PelveLiaProgramReceiver;
import com.drabetro.cloud.utils.AlarmScheduler;
import com.drabetro.cloud.utils.LogUtils;
import com.drabetro.cloud.utils.SharedPrefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeNoticeManager {
    private Context context;

    public SubscribeNoticeManager(Context context) {
        this.context = context;
    }

    /**
     * Appends the raw string without checking for duplicates, so adding the same notice twice
     * stores it twice. An empty store, or one that parses to null, starts a fresh list.
     */
    private void saveReservation(String noticeStr) {
        String notices = SharedPrefs.getString(context, "reserve_local_push",
                "");
        List<String> newNotices = null;
        if (TextUtils.isEmpty(notices)) {
            newNotices = new ArrayList<String>();
        } else {
            newNotices = JSON.parseArray(notices, String.class);
        }
        if (newNotices == null) {
            newNotices = new ArrayList<String>();
        }
        newNotices.add(noticeStr);
        SharedPrefs.putString(context,
                "reserve_local_push",
                JSON.toJSONString(newNotices));
    }

    public void addNotice(String noticeStr) {
        LogUtils.debug("jdoe addSubscribeNotice = ", noticeStr);
        saveReservation(noticeStr);
        scheduleNotice(noticeStr);
    }

    // Keeps only notices whose time is still ahead and schedules them again.
    public void restoreNotices() {
        String notices = SharedPrefs.getString(context, "reserve_local_push","");
        if (TextUtils.isEmpty(notices)) {
            return;
        }
        List<String> newNotices = JSON.parseArray(notices, String.class);
        if (newNotices == null) {
            return;
        }
        if (newNotices.size() == 0) {
            return;
        }

        // Despite its name, this list collects the notices whose time is still ahead.
        List<String> skipPast = new ArrayList<>();
        for (String noticeStr : newNotices) {
            JSONObject o = null;
            try {
                o = new JSONObject(noticeStr);
                String time = o.optString("time", null);
                // A notice with no time is dropped from the store, and so is one whose JSON or
                // time cannot be parsed, because only entries added to skipPast are written back.
                if (time == null) {
                    continue;
                }

                // The time is read in the device's default time zone, as in scheduleNotice.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d = format.parse(time);
                if (System.currentTimeMillis() < d.getTime()) {
                    skipPast.add(noticeStr);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (skipPast.size() > 0) {
            SharedPrefs.putString(context,
                    "reserve_local_push",
                    JSON.toJSONString(skipPast));
            for (String noticeStr : skipPast) {
                scheduleNotice(noticeStr);
            }
        }else{
            // With nothing left, the key is set to an empty string, which the other methods read
            // as an empty store.
            SharedPrefs.putString(context,
                    "reserve_local_push",
                    "");
        }
    }

    public void removeNotice(String noticeStr) {
        LogUtils.debug("jdoe removeSubscribeNotice = ", noticeStr);
        String mId = mIdOf(noticeStr);
        AlarmScheduler.cancelAlarm(context,
                PelveLiaProgramReceiver.LOCAL_PUSH_TIMER_ACTION,
                0,
                mId);
        // The notice leaves the store too, so restoreNotices does not set it again.
        String notices = SharedPrefs.getString(context, "reserve_local_push", "");
        List<String> kept = new ArrayList<String>();
        // Notices are matched by mId alone, so every stored entry with that mId is removed. If
        // neither side has an mId, TextUtils.equals treats the two nulls as equal and they match
        // too.
        for (String notice : TextUtils.isEmpty(notices) ? new ArrayList<String>() : JSON.parseArray(notices, String.class)) {
            if (!TextUtils.equals(mIdOf(notice), mId)) {
                kept.add(notice);
            }
        }
        SharedPrefs.putString(context, "reserve_local_push", JSON.toJSONString(kept));
    }

    // scheduleNotice keys the alarm with the notice's mId.
    private static String mIdOf(String noticeStr) {
        try {
            return new JSONObject(noticeStr).optString("mId", null);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A notice without a time is ignored. The alarm fires at the parsed time and carries mId,
     * tv_program_name, time and h5 as a map, with fields missing from the JSON put as null. Parse
     * errors are only printed.
     */
    public void scheduleNotice(String noticeStr) {
        JSONObject o = null;
        try {
            o = new JSONObject(noticeStr);

            String mId;
            String tvProgramName;
            String time;
            String h5;

            mId = o.optString("mId", null);
            tvProgramName = o.optString("tv_program_name", null);
            time = o.optString("time", null);
            if (time == null) {
                return;
            }
            h5 = o.optString("h5", null);

            Map<String, String> map = new HashMap<>();

            map.put("mId", mId);
            map.put("tv_program_name", tvProgramName);
            map.put("time", time);
            map.put("h5", h5);


            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = format.parse(time);

            AlarmScheduler.setAlarm(context,
                    0,
                    d.getTime(),
                    PelveLiaProgramReceiver.LOCAL_PUSH_TIMER_ACTION,
                    map,
                    mId
                    );
        }catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

}

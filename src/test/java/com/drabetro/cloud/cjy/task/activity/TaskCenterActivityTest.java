/*
 * Drives TaskCenterActivity against a CmsRule seeded with a sign-in note worth 5 points, a two-day
 * streak and 10 points for member 1001, and one points record. The first test waits for the
 * asynchronous loads to fill the header and the records list. It then taps sign-in and checks the
 * streak going from 2 to 3, the dialog, the disabled button, the new +5 record and the member id
 * sent. The second test opens the screen with no login and expects the log-in toast on a tap.
 */
package com.drabetro.cloud.cjy.task.activity;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivityTest {

    @Rule
    public CmsRule cms = new CmsRule("{sign:{note:'每天签到得5积分',integral:5},signs:{'1001':{count:2,signed:false}},"
            + "points:{'1001':10},integral_records:{'1001':[{task_name:'阅读文章',time_format:'2024-01-02 10:00',operation:'+1'}]}}");

    @Test
    public void signsInForTheDayAndListsThePointsRecords() {
        CmsRule.login("1001");
        Activity activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        RecyclerView records = activity.findViewById(R.id.recordList);
        // The header and the list fill from separate requests, so the wait covers both before any
        // assertion.
        CmsRule.await(() -> findText(screen, "已连续签到2天") != null && findText(records, "阅读文章") != null);
        assertNotNull(findText(screen, "每天签到得5积分"));
        // The record's operation '+1' is shown with two spaces before the points word, and
        // findText needs that exact text.
        assertNotNull(findText(records, "+1  积分"));

        TextView signIn = activity.findViewById(R.id.signInBtn);
        signIn.performClick();
        CmsRule.await(() -> findText(screen, "已连续签到3天") != null && findText(records, "签到") != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(dialog, "已连续签到3天"));
        assertNotNull(findText(dialog, "恭喜获得5积分"));
        assertEquals("已签到", signIn.getText().toString());
        assertFalse(signIn.isEnabled());
        // Row 0 holds the new sign-in record: the seed's integral of 5 becomes '+5' at the top,
        // ahead of the older '+1' entry.
        assertNotNull(findText(records.getChildAt(0), "+5  积分"));
        assertEquals("1001", cms.lastParam("task/sign", "memberid"));
    }

    @Test
    public void aGuestSigningInIsToldToLogIn() {
        Activity activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        // With no one logged in, the streak reads 0 days; waiting for that text makes sure the
        // page has loaded before the tap.
        CmsRule.await(() -> findText(activity.getWindow().getDecorView(), "已连续签到0天") != null);
        activity.findViewById(R.id.signInBtn).performClick();
        CmsRule.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}

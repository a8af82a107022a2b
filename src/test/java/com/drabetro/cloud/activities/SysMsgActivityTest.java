/*
 * Drives the system-message screen in Robolectric against a CmsRule server seeded with 25 messages
 * for member m1, and checks pull-up paging, pull-down reload and the loading view's failed and
 * empty states. Each test logs a member in before it builds the activity. It then waits with
 * CmsRule.await for the list or the server to reach a state. Pulls are touch sequences that drag
 * feeds straight to the PullToRefreshRecyclerView, and each pull-up comes after scrolling to the
 * last row and waiting for it to render.
 */
package com.drabetro.cloud.activities;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class SysMsgActivityTest {

    @Rule
    public CmsRule cms = new CmsRule(seed());

    private static String seed() {
        StringBuilder messages = new StringBuilder();
        for (int i = 1; i <= 25; i++) {
            // i % 9 + 1 keeps the appended digit within 1..9, so i = 9 gives 1 and i = 25 gives 8;
            // the comma goes before every object but the first.
            messages.append(i > 1 ? "," : "").append("{title:'Notice ").append(i).append("',content:'Text ")
                    .append(i).append("',created:'2026-12-0").append(i % 9 + 1).append("'}");
        }
        return "{sysmsg:{m1:[" + messages + "]}}";
    }

    /** Drags a finger over the view, from one height to another. */
    static void drag(View view, float fromY, float toY) {
        // All events share t as their down time and step by 10 ms; the up comes 20 ms after the
        // last move, which is at t + 100.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten evenly spaced moves: from 990 to 10, the fifth lands at 500 and the tenth
            // exactly on toY.
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void pullUpLoadsPagesUntilTheLast() {
        CmsRule.login("m1");
        Activity activity = Robolectric.buildActivity(SysMsgActivity.class).setup().get();
        PullToRefreshRecyclerView refresh = activity.findViewById(R.id.pullRefresh);
        RecyclerView list = refresh.getRefreshableView();
        // 20 rows is the first page; the other 5 come only from load-more.
        CmsRule.await(() -> list.getAdapter().getItemCount() == 20);
        assertNotNull(findText(list, "Notice 1"));

        list.scrollToPosition(19);
        CmsRule.await(() -> findText(list, "Notice 20") != null);
        drag(refresh, refresh.getHeight() - 10, 10);
        CmsRule.await(() -> list.getAdapter().getItemCount() == 25);
        // The second request asked for page 2 at the same page size of 20, and its 5 rows were
        // appended, giving 25.
        assertEquals("2", cms.lastParam("member/sysmsg", "page"));
        assertEquals("20", cms.lastParam("member/sysmsg", "pageSize"));

        // page 2 of 2 was the last: pulling up again asks for nothing
        list.scrollToPosition(24);
        CmsRule.await(() -> findText(list, "Notice 25") != null);
        drag(refresh, refresh.getHeight() - 10, 10);
        // Awaits a condition that is already true, giving the second pull one await cycle before
        // the count.
        CmsRule.await(() -> true);
        // Two requests: the first page and page 2.
        assertEquals(2, cms.server.received().size());
    }

    @Test
    public void pullDownReloadsTheFirstPage() {
        CmsRule.login("m1");
        Activity activity = Robolectric.buildActivity(SysMsgActivity.class).setup().get();
        PullToRefreshRecyclerView refresh = activity.findViewById(R.id.pullRefresh);
        CmsRule.await(() -> refresh.getRefreshableView().getAdapter().getItemCount() == 20);
        drag(refresh, 10, refresh.getHeight() - 10);
        CmsRule.await(() -> cms.server.received().size() == 2);
        // Still 20, not 40: the reload replaces the rows.
        CmsRule.await(() -> refresh.getRefreshableView().getAdapter().getItemCount() == 20);
        assertEquals("1", cms.lastParam("member/sysmsg", "page"));
    }

    @Test
    public void failedLoadRetriesOnTapAndEmptyShowsEmpty() {
        // m9 has no seeded messages, so once the server is reachable the list is empty.
        CmsRule.login("m9");
        String reachable = System.getProperty("cms.base.url");
        System.setProperty("cms.base.url", reachable + "down/");
        Activity activity = Robolectric.buildActivity(SysMsgActivity.class).setup().get();
        View loading = activity.findViewById(R.id.loadingView);
        String failed = activity.getString(R.string.loading_view_failed);
        CmsRule.await(() -> findText(loading, failed) != null);

        System.setProperty("cms.base.url", reachable);
        // Tapping the loading view after it failed loads again.
        loading.performClick();
        String empty = activity.getString(R.string.loading_view_empty);
        CmsRule.await(() -> findText(loading, empty) != null);
        assertEquals("m9", cms.lastParam("member/sysmsg", "memberid"));
    }
}

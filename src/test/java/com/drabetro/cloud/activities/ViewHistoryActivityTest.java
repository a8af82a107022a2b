/*
 * Checks the viewing-history screen. Member m1 gets two seeded rows, and tapping one opens its
 * page in LinkActivity under the row's title. Member m2 has nothing seeded and sees the no-history
 * message in the loading view.
 */
package com.drabetro.cloud.activities;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.fragments.LinkFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cmsserver.CmsRule;
import cmsserver.Screens;

@RunWith(RobolectricTestRunner.class)
public class ViewHistoryActivityTest {

    @Rule
    public CmsRule cms = new CmsRule("{viewlog:{m1:["
            + "{contentid:'1',appid:1,title:'First read',url:'http://localhost/news/1',published:'10:00'},"
            + "{contentid:'2',appid:1,title:'Second read',url:'http://localhost/news/2',published:'11:00'}]}}");

    @Test
    public void historyRowsOpenTheirPage() {
        CmsRule.login("m1");
        Activity activity = Robolectric.buildActivity(ViewHistoryActivity.class).setup().get();
        // The rows sit in the RecyclerView inside the pull-to-refresh wrapper, so that inner view
        // is searched.
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.refreshRecycler)).getRefreshableView();
        CmsRule.await(() -> findText(list, "Second read") != null);
        assertNotNull(findText(list, "First read"));
        assertEquals("m1", cms.lastParam("member/viewlog", "memberid"));

        Screens.tapRow(list, "Second read");
        // Pops the intent that the row tap started, so it can be launched below.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://localhost/news/2", started.getStringExtra("url"));
        LinkActivity page = Robolectric.buildActivity(LinkActivity.class, started).setup().get();
        // The page fragment is only looked up after this wait finds it in the container.
        CmsRule.await(() -> page.getSupportFragmentManager().findFragmentById(R.id.link_container) != null);
        LinkFragment web = (LinkFragment) page.getSupportFragmentManager().findFragmentById(R.id.link_container);
        // The row's url reaches the LinkFragment's WebView unchanged, and the title bar shows the
        // row's title.
        assertEquals("http://localhost/news/2", shadowOf(web.webView).getLastLoadedUrl());
        assertNotNull(findText(page.findViewById(R.id.titleView), "Second read"));
    }

    @Test
    public void noHistoryShowsTheEmptyState() {
        // m2 has no viewlog entry in the seed.
        CmsRule.login("m2");
        Activity activity = Robolectric.buildActivity(ViewHistoryActivity.class).setup().get();
        String noHistory = activity.getString(R.string.no_history);
        // The empty state is text inside the loading view, not just an empty list.
        CmsRule.await(() -> findText(activity.findViewById(R.id.loadingView), noHistory) != null);
    }
}

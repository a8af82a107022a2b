/*
 * Opens SubscriptionDetailActivity for account 13, which the seed gives one news item. It checks
 * loading, the subscribe toggle for a member and for a logged-out user, the retry after a failed
 * load, and the public-welfare search screen. Request parameters are read back from the server's
 * record with lastParam.
 */
package com.drabetro.cloud.callera.activity;

import static cmsserver.Screens.findText;
import static cmsserver.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.LoginCloudActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cmsserver.CmsRule;

/** One public-welfare account's page: its news, and subscribing to it. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionDetailActivityTest {

    @Rule
    public CmsRule cms = new CmsRule("{gyaccounts:[{syscontentlistid:'13',title:'Shelter',description:'Beds for all',isv:'1'}],"
            + "gynews:{'13':[{contentid:'2',title:'Beds needed',url:'http://news/2'}]}}");

    private SubscriptionDetailActivity open() {
        // contentId 13 matches the seeded account's syscontentlistid and the key of its gynews
        // list.
        Intent intent = new Intent().putExtra("contentId", "13");
        return Robolectric.buildActivity(SubscriptionDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aMemberSubscribesThenUnsubscribesAndOpensTheNews() {
        CmsRule.login("m1");
        SubscriptionDetailActivity activity = open();
        View screen = activity.getWindow().getDecorView();
        CmsRule.await(() -> findText(screen, "Beds needed") != null);
        assertNotNull(findText(screen, "Beds for all"));
        // The seed's isv '1' is expected to show the iv_isv badge.
        assertTrue(screen.findViewById(R.id.iv_isv).isShown());
        // The logged-in member's id goes with the account request.
        assertEquals("m1", cms.lastParam("gy/subscription", "memberid"));

        // The button text flips only once the request has come back, hence the awaits. Type 1
        // subscribes and type 0 unsubscribes, both for contentlistid 13.
        findText(screen, "+ 关注").performClick();
        CmsRule.await(() -> findText(screen, "已关注") != null);
        assertEquals("1", cms.lastParam("gy/subscribe", "type"));
        findText(screen, "已关注").performClick();
        CmsRule.await(() -> findText(screen, "+ 关注") != null);
        assertEquals("0", cms.lastParam("gy/subscribe", "type"));
        assertEquals("13", cms.lastParam("gy/subscribe", "contentlistid"));

        tapRow((RecyclerView) screen.findViewById(R.id.recycler_detail), "Beds needed");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://news/2", next.getStringExtra("url"));
    }

    @Test
    public void loggedOutSubscribingOpensTheLogin() {
        SubscriptionDetailActivity activity = open();
        View screen = activity.getWindow().getDecorView();
        CmsRule.await(() -> findText(screen, "Beds needed") != null);
        findText(screen, "+ 关注").performClick();
        assertEquals(LoginCloudActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No subscribe request was sent at all, so the recorded parameter is still null.
        assertNull(cms.lastParam("gy/subscribe", "type"));
    }

    @Test
    public void aFailedLoadIsRetriedByATap() {
        // Pointing the base url at gone/ makes the first load fail. Restoring it before the tap
        // lets the retry succeed.
        System.setProperty("cms.base.url", cms.server.baseUrl() + "gone/");
        View screen = open().getWindow().getDecorView();
        CmsRule.await(() -> findText(screen, "加载失败，点击重试") != null);
        System.setProperty("cms.base.url", cms.server.baseUrl());
        // Tapping the loading view repeats the load, and once the news arrives the view is hidden.
        screen.findViewById(R.id.loadingView).performClick();
        CmsRule.await(() -> findText(screen, "Beds needed") != null);
        assertFalse(screen.findViewById(R.id.loadingView).isShown());
    }

    @Test
    public void thePublicWelfareSearchOpensEmpty() {
        CalleRaSearchActivity search = Robolectric.buildActivity(CalleRaSearchActivity.class).setup().get();
        // The search screen starts with nothing under android.R.id.content.
        assertEquals(0, ((android.view.ViewGroup) search.findViewById(android.R.id.content)).getChildCount());
    }
}

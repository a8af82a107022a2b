/*
 * Opens the GDY live screen the way a feed tap does. It builds a NewItem with direct style "gdy",
 * lets ActivityUtils start a screen, and builds GdyLiveLinkActivity from the recorded intent. With
 * a member logged in, the screen asks live/gdy_token with the member id. It then gives a
 * LinkFragment the page URL with the token appended, after "&" or as a new query. Without a login
 * it starts the login screen with type GDY_LOGIN, and it finishes when an EventBus event reports a
 * failed login.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.listener.LoginType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cmsserver.CmsRule;
import de.greenrobot.event.EventBus;

/** A GDY live page, opened from its feed item with the member's token. */
@RunWith(RobolectricTestRunner.class)
public class GdyLiveLinkActivityTest {

    /**
     * An empty seed is enough, since the token endpoint's answer does not depend on seeded data.
     */
    @Rule
    public CmsRule cms = new CmsRule("{}");

    /** The screen as a tap on the feed item opens it. */
    private static GdyLiveLinkActivity openFromFeed() {
        return openFromFeed("https://gdy.example/live?id=1");
    }

    private static GdyLiveLinkActivity openFromFeed(String url) {
        FragmentActivity feed = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewItem item = new NewItem();
        item.setContentid("g1");
        item.setAppid(11);
        item.setDirect_style("gdy");
        item.setTitle("Concert");
        item.setUrl(url);
        // Robolectric records the intent rather than launching it; the live screen is then built
        // with whatever extras that intent carries.
        ActivityUtils.startNewsDetailActivity(feed, item);
        Intent intent = shadowOf(feed).getNextStartedActivity();
        return Robolectric.buildActivity(GdyLiveLinkActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePageWithTheMembersToken() {
        CmsRule.login("m1");
        GdyLiveLinkActivity screen = openFromFeed();
        // The fragment is added only after the token answer arrives, so the test polls for it.
        CmsRule.await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        LinkFragment page = (LinkFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        String url = page.getArguments().getString("url");
        // With an existing query, the token is appended after "&"; it is "gdy" followed by hex
        // digits.
        assertTrue(url, url.matches("https://gdy\\.example/live\\?id=1&token=gdy[0-9a-f]+"));
        assertEquals("m1", cms.lastParam("live/gdy_token", "memberid"));
    }

    @Test
    public void aUrlWithoutAQueryGetsTheTokenAsItsQuery() {
        CmsRule.login("m1");
        GdyLiveLinkActivity screen = openFromFeed("https://gdy.example/live");
        CmsRule.await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        LinkFragment page = (LinkFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        String url = page.getArguments().getString("url");
        assertTrue(url, url.matches("https://gdy\\.example/live\\?token=gdy[0-9a-f]+"));
    }

    @Test
    public void withoutALoginItAsksForOneAndClosesWhenNoneIsMade() {
        GdyLiveLinkActivity screen = openFromFeed();
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginCloudActivity.class.getName(), login.getComponent().getClassName());
        // -1 as the default makes a missing loginType extra fail the check.
        assertEquals(LoginType.GDY_LOGIN, login.getIntExtra("loginType", -1));
        EventBus.getDefault().post(new LoginAccountEntity(LoginType.GDY_LOGIN, false));
        // isFinishing is checked right after post, so the screen handles the failed-login event
        // while post runs.
        assertTrue(screen.isFinishing());
    }
}

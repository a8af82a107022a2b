/*
 * Drives the account header shown above a news row, with the header entity read from the served
 * home feed. It checks the name, the verified badge and the subscribe icon. It then follows
 * subscribe taps through to gy/subscribe request parameters, SubscripeStatusEntity posts on
 * EventBus and the intent that opens the accounts list. The test instance itself is the EventBus
 * subscriber: posts land in events, and stopListening unregisters it after each test. A guest case
 * covers the login redirect and a failed request that leaves the icon unchanged.
 */
package com.drabetro.cloud.callera.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.activities.TwentyFourMoreActivity;
import com.drabetro.cloud.entities.SubscripeStatusEntity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cmsserver.CmsRule;
import de.greenrobot.event.EventBus;

/** The account header above a right-picture news row, created as that row's layout creates it. */
@RunWith(RobolectricTestRunner.class)
public class PublicListContentHeaderTest {

    /**
     * The header has isv '1' and issubscribe 0, so the badge is expected to show and the icon to
     * start in its not-subscribed state. gyaccounts lists the same syscontentlistid, 501.
     */
    @Rule
    public CmsRule cms = new CmsRule("{contents:{home:[{contentid:'1',title:'Planting day',"
            + "header:{syscontentlistid:'501',title:'Green Org',isv:'1',issubscribe:0}}]},"
            + "gyaccounts:[{syscontentlistid:'501',title:'Green Org'}]}");

    /**
     * Filled only while this instance is registered, which happens in the first test alone.
     */
    private final List<SubscripeStatusEntity> events = new ArrayList<>();

    /**
     * EventBus finds this method by its onEvent name once the instance is registered. Each post of
     * the entity appends one entry.
     */
    public void onEvent(SubscripeStatusEntity event) {
        events.add(event);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The header is made with a null AttributeSet and set as the activity's content before
     * setData, so it is attached to a window when it binds.
     */
    private PublicListContentHeader show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PublicListContentHeader header = new PublicListContentHeader(activity, null);
        activity.setContentView(header);
        header.setData(Feed.load("home").get(0).getHeader());
        return header;
    }

    /**
     * Reads the resource id that Robolectric recorded when the subscribe background was created.
     * That id tells public_list_focus apart from public_list_focused without comparing images.
     */
    private static int icon(View header) {
        return shadowOf(header.findViewById(R.id.iv_subscripe).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aMemberSubscribesAndUnsubscribesAndTheNameOpensTheAccountsList() {
        EventBus.getDefault().register(this);
        CmsRule.login("m1");
        PublicListContentHeader header = show();
        assertNotNull(findText(header, "Green Org"));
        assertEquals(View.VISIBLE, header.findViewById(R.id.iv_isv).getVisibility());
        assertEquals(R.drawable.public_list_focus, icon(header));

        // On a not-subscribed header the first tap sends type 1 for list 501 and member m1. The
        // icon changes only after the answer, so await polls rather than checking at once.
        header.findViewById(R.id.iv_subscripe).performClick();
        CmsRule.await(() -> icon(header) == R.drawable.public_list_focused);
        assertEquals("501", cms.lastParam("gy/subscribe", "contentlistid"));
        assertEquals("1", cms.lastParam("gy/subscribe", "type"));
        assertEquals("m1", cms.lastParam("gy/subscribe", "memberid"));
        // Exactly one SubscripeStatusEntity is posted for the subscribe.
        assertEquals(1, events.size());

        // A second tap on the now-subscribed header sends type 0 and restores the not-subscribed
        // icon.
        header.findViewById(R.id.iv_subscripe).performClick();
        CmsRule.await(() -> icon(header) == R.drawable.public_list_focus);
        assertEquals("0", cms.lastParam("gy/subscribe", "type"));

        // Tapping the account name opens TwentyFourMoreActivity, with the list id as contentId and
        // the name as title.
        findText(header, "Green Org").performClick();
        Intent started = Feed.started(header);
        assertEquals(TwentyFourMoreActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("501", started.getStringExtra("contentId"));
        assertEquals("Green Org", started.getStringExtra("title"));
    }

    @Test
    public void aGuestIsSentToLoginAndAFailedRequestKeepsTheState() {
        PublicListContentHeader header = show();
        // With no login, the tap opens LoginCloudActivity. The null check below shows that no
        // subscribe request with a type reached the server.
        header.findViewById(R.id.iv_subscripe).performClick();
        assertEquals(LoginCloudActivity.class.getName(), Feed.started(header).getComponent().getClassName());
        assertNull(cms.lastParam("gy/subscribe", "type"));

        CmsRule.login("m1");
        // With the server stopped, the request after login cannot succeed and there is no answer
        // to await. The test therefore waits a fixed second, then checks that the icon kept its
        // not-subscribed drawable.
        cms.server.stop();
        header.findViewById(R.id.iv_subscripe).performClick();
        long refusedBy = System.currentTimeMillis() + 1000;
        CmsRule.await(() -> System.currentTimeMillis() > refusedBy);
        assertEquals(R.drawable.public_list_focus, icon(header));
    }
}

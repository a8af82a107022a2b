/*
 * Hosts CalleraSubscriptionsFragment in a plain FragmentActivity with a "show" argument, then
 * checks which sections and news appear for the seeded accounts. It also covers subscribing,
 * unsubscribing, the login redirect, the "more" screen and retry after a failed load. The CmsRule
 * data gives four accounts: 11 is recommended, 12 is hot, member m1 already follows 11, and news
 * exists for 11 and 13. Every host controller is collected so it can be destroyed after each test.
 */
package app.callera.ui;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.callera.activity.MoreSubscriptionActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class CalleraSubscriptionsFragmentTest {

    @Rule
    public CmsRule cms = new CmsRule("{gyaccounts:["
            + "{syscontentlistid:'11',title:'Red Cross',isv:'1',isrecommand:'1'},"
            + "{syscontentlistid:'12',title:'Food Bank',isv:'0',ishot:'1'},"
            + "{syscontentlistid:'13',title:'Shelter',isv:'0'},{syscontentlistid:'14',title:'Park',isv:'0'}],"
            + "gysubscribed:{m1:['11']},"
            + "gynews:{'11':[{contentid:'1',title:'Blood drive'}],'13':[{contentid:'2',title:'Beds needed'}]}}");

    /**
     * Holds each built activity controller, including the MoreSubscriptionActivity opened in one
     * test, so closeScreens can destroy all of them after the test.
     */
    private final java.util.List<ActivityController<?>> hosts = new java.util.ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> host : hosts) {
            host.destroy();
        }
    }

    /** The fragment in its pager's host, as MenuPagerAdapter (show "block") or MoreSubscriptionActivity makes it. */
    private FragmentActivity host(String show) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        hosts.add(controller);
        CalleraSubscriptionsFragment fragment = new CalleraSubscriptionsFragment();
        Bundle args = new Bundle();
        args.putString("show", show);
        fragment.setArguments(args);
        // commitNow adds the fragment synchronously, so its views exist as soon as host returns.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return controller.get();
    }

    /**
     * Climbs from the text view to the ancestor whose parent is the RecyclerView, which is the
     * whole row, so buttons in that row can be found. The text must be on screen, or the first
     * getParent call throws.
     */
    private static View rowOf(View screen, String name) {
        View view = findText(screen, name);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void blockModeShowsTheSubscribedNewsAndSubscribingAddsTheAccountsNews() {
        CmsRule.login("m1");
        View screen = host("block").getWindow().getDecorView();
        // "Blood drive" is news of account 11, which m1 already follows, so it only appears for a
        // logged-in m1.
        CmsRule.await(() -> findText(screen, "Blood drive") != null);
        assertNotNull(findText(screen, "推荐"));
        assertNotNull(findText(screen, "热门"));

        // Subscribing to Shelter (13) is expected to send contentlistid 13 with type "1", after
        // which 13's news "Beds needed" joins the list.
        rowOf(screen, "Shelter").findViewById(R.id.iv_subscripe).performClick();
        CmsRule.await(() -> findText(screen, "Beds needed") != null);
        assertEquals("13", cms.lastParam("gy/subscribe", "contentlistid"));
        assertEquals("1", cms.lastParam("gy/subscribe", "type"));
    }

    @Test
    public void moreListsEveryAccountAndUnsubscribingFlipsTheButton() {
        CmsRule.login("m1");
        FragmentActivity activity = host("block");
        View screen = activity.getWindow().getDecorView();
        CmsRule.await(() -> findText(screen, "更多") != null);
        findText(screen, "更多").performClick();
        // The "more" tap starts MoreSubscriptionActivity, which the test then builds from that
        // intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<MoreSubscriptionActivity> more = Robolectric.buildActivity(MoreSubscriptionActivity.class, intent).setup();
        hosts.add(more);
        View page = more.get().getWindow().getDecorView();
        // the first account after the two sections
        CmsRule.await(() -> findText(page, "Shelter") != null);
        assertNotNull(findText(page, "更多关注"));
        assertNull(findText(page, "Blood drive"));
        // The more page asks for subscriptions with an empty show value and lists accounts without
        // news.
        assertEquals("", cms.lastParam("gy/subscriptions", "show"));

        View button = rowOf(page, "Red Cross").findViewById(R.id.iv_subscripe);
        // The background resource reflects follow state: public_list_focused for the followed Red
        // Cross. After the click it becomes public_list_focus, with type "0" sent as the
        // unsubscribe.
        assertEquals(R.drawable.public_list_focused, shadowOf(button.getBackground()).getCreatedFromResId());
        button.performClick();
        CmsRule.await(() -> shadowOf(button.getBackground()).getCreatedFromResId() == R.drawable.public_list_focus);
        assertEquals("0", cms.lastParam("gy/subscribe", "type"));
    }

    @Test
    public void loggedOutTheBlockModeShowsTheLoginTipAndSubscribingOpensLogin() {
        FragmentActivity activity = host("block");
        View screen = activity.getWindow().getDecorView();
        CmsRule.await(() -> findText(screen, "Shelter") != null);
        // With no member logged in, the login tip is visible in block mode.
        assertTrue(screen.findViewById(R.id.iv_login_tip).isShown());

        rowOf(screen, "Shelter").findViewById(R.id.iv_subscripe).performClick();
        assertEquals(LoginCloudActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A logged-out subscribe tap opens login and sends no gy/subscribe request.
        assertNull(cms.lastParam("gy/subscribe", "contentlistid"));
    }

    @Test
    public void hotAccountsWithoutRecommendedOnesListUnderTheHotHeader() {
        // Removing isrecommand from Red Cross leaves no recommended account. Only the hot header
        // should show, while Red Cross is still listed.
        cms.server.data().getJSONArray("gyaccounts").getJSONObject(0).remove("isrecommand");
        View screen = host("").getWindow().getDecorView();
        CmsRule.await(() -> findText(screen, "Food Bank") != null);
        assertNotNull(findText(screen, "热门"));
        assertNull(findText(screen, "推荐"));
        assertNotNull(findText(screen, "Red Cross"));
    }

    @Test
    public void aFailedLoadOffersARetryThatLoadsAgain() {
        // Pointing cms.base.url at a missing path makes the load fail. The property is restored
        // before the tap so that the retry succeeds.
        System.setProperty("cms.base.url", cms.server.baseUrl() + "gone/");
        View screen = host("").getWindow().getDecorView();
        CmsRule.await(() -> findText(screen, "加载失败，点击重试") != null);

        System.setProperty("cms.base.url", cms.server.baseUrl());
        screen.findViewById(R.id.loadingView).performClick();
        CmsRule.await(() -> findText(screen, "Shelter") != null);
        // After a successful retry the loading view no longer shows.
        assertTrue(!screen.findViewById(R.id.loadingView).isShown());
    }
}

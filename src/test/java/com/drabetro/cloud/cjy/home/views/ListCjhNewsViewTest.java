/*
 * Checks the subscription-account row against the stub server that CmsRule starts. row() binds a
 * NewItem into a fresh ListCjhNewsView and makes it the only content of the activity, and button()
 * finds its follow button. requests() counts what the server received, and cached() reads back the
 * list saved locally under "menu_5". The first test follows an account and checks the request, the
 * toast, the rewritten cache and the detail page. The second covers the login redirect, a good
 * unfollow and two failures that leave the button as it was.
 */
package com.drabetro.cloud.cjy.home.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cmsserver.CmsRule;

/** The subscription-account row, built and bound as the feed renderer does, against the server. */
@RunWith(RobolectricTestRunner.class)
public class ListCjhNewsViewTest {

    /**
     * Server state the tests rely on: accounts a7 and a8 exist, and member m1 follows only a8. So
     * unfollowing a8 succeeds, unfollowing a7 has no follow to remove, and a9 is unknown to the
     * server.
     */
    @Rule
    public CmsRule cms = new CmsRule("{accounts:["
            + "{contentid:'a7',title:'City Water',desc:'Outage notices'},"
            + "{contentid:'a8',title:'Metro',desc:'Line news'}],"
            + "oa_subscribed:{m1:['a8']}}");

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and screen.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout screen = new FrameLayout(activity);

    /**
     * Builds a feed item with an id, a title and a subscribed flag, where 1 means followed and 0
     * means not.
     */
    private static NewItem account(String id, String title, int subscribed) {
        NewItem item = new NewItem();
        item.setContentid(id);
        item.setTitle(title);
        item.setIs_subscribed(subscribed);
        return item;
    }

    /**
     * The view is bound before it is attached, and the screen is emptied first, so only the newest
     * row is on screen. The RecyclerView layout params give the row the list-item params it would
     * have in a list.
     */
    private ListCjhNewsView row(NewItem item) {
        ListCjhNewsView view = new ListCjhNewsView(activity);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.bind(item);
        screen.removeAllViews();
        screen.addView(view);
        activity.setContentView(screen);
        return view;
    }

    private static TextView button(ListCjhNewsView row) {
        return row.findViewById(R.id.platform_attention_state);
    }

    /**
     * Counts only requests whose endpoint matches exactly, so "oa/subscribe" does not count
     * "oa/unsubscribe".
     */
    private int requests(String endpoint) {
        return (int) cms.server.received().stream().filter(r -> r.endpoint.equals(endpoint)).count();
    }

    /**
     * Returns the second entry of the saved list, which this test arranged to be a7, or null while
     * nothing is saved under "menu_5".
     */
    private NewItem cached() {
        Object data = AppUtil.loadDataFromLocate(activity, "menu_5");
        return data == null ? null : ((MenuListEntity) data).getList().getLists().get(1);
    }

    @Test
    public void followingAnAccountReachesTheServerThePageAndTheCachedList() {
        // The login makes m1 the memberid sent with the follow. The saved file name "menu_5" ties
        // the row to the list saved below, whose a7 entry the app must flip to followed.
        CmsRule.login("m1");
        NewItem item = account("a7", "City Water", 0);
        item.setDesc("Outage notices");
        item.setSavedFileName("menu_5");
        NewsItemEntity page = new NewsItemEntity();
        page.setLists(Arrays.asList(account("a8", "Metro", 1), account("a7", "City Water", 0)));
        MenuListEntity list = new MenuListEntity();
        list.setList(page);
        AppUtil.saveDataToLocate(activity, "menu_5", list);

        ListCjhNewsView view = row(item);
        assertNotNull(findText(view, "Outage notices"));
        // Two quick taps, and the count check below needs them to produce a single oa/subscribe
        // request.
        button(view).performClick();
        button(view).performClick();
        CmsRule.await(() -> activity.getString(R.string.dui_subscribed).contentEquals(button(view).getText()));
        assertEquals(1, requests("oa/subscribe"));
        assertEquals("m1", cms.lastParam("oa/subscribe", "memberid"));
        assertEquals("a7", cms.lastParam("oa/subscribe", "accountid"));
        assertEquals(activity.getString(R.string.attention_success), ShadowToast.getTextOfLatestToast());

        // the app's own thread rewrites the cache, so each check reads it once
        NewItem[] saved = new NewItem[1];
        // Polls until the a7 entry in the saved list reads is_subscribed 1, then binds a new row
        // from that entry.
        CmsRule.await(() -> (saved[0] = cached()) != null && saved[0].getIs_subscribed() == 1);
        ListCjhNewsView next = row(saved[0]);
        assertEquals(activity.getString(R.string.dui_subscribed), button(next).getText().toString());

        // Tapping the account opens the detail page with accountid a7. That page, built from the
        // same intent, must get the followed state from the server and show the title.
        next.findViewById(R.id.account_layout).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("a7", started.getStringExtra("accountid"));
        Activity page2 = Robolectric.buildActivity(PublicPlatformDetailActivity.class, started).setup().get();
        CmsRule.await(() -> findText(page2.findViewById(R.id.platform_attention_state), page2.getString(R.string.dui_subscribed)) != null);
        assertNotNull(findText(page2.findViewById(R.id.titleView), "City Water"));
    }

    @Test
    public void unfollowCountsOnlyWhenTheServerHadTheFollowAndLoginComesFirst() {
        // With no login, tapping the button only opens LoginCloudActivity, and the server receives
        // nothing at all.
        ListCjhNewsView loggedOut = row(account("a7", "City Water", 0));
        button(loggedOut).performClick();
        assertEquals(LoginCloudActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, cms.server.received().size());

        CmsRule.login("m1");
        // m1 follows a8 on the server, so the unfollow succeeds and the button returns to its
        // follow label.
        ListCjhNewsView metro = row(account("a8", "Metro", 1));
        button(metro).performClick();
        CmsRule.await(() -> activity.getString(R.string.add_subscribe).contentEquals(button(metro).getText()));
        assertEquals(activity.getString(R.string.attention_cancel_success), ShadowToast.getTextOfLatestToast());

        // This row claims a7 is followed but the server has no such follow. The await counts 2
        // unsubscribe requests, Metro's plus this one, and the failure leaves the button showing
        // followed.
        ListCjhNewsView stale = row(account("a7", "City Water", 1));
        button(stale).performClick();
        CmsRule.await(() -> requests("oa/unsubscribe") == 2);
        CmsRule.await(() -> activity.getString(R.string.attention_cancel_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.dui_subscribed), button(stale).getText().toString());

        // a9 is not among the server's accounts, so following fails and the button keeps its
        // follow label.
        ListCjhNewsView gone = row(account("a9", "Closed account", 0));
        button(gone).performClick();
        CmsRule.await(() -> activity.getString(R.string.attention_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.add_subscribe), button(gone).getText().toString());
    }
}

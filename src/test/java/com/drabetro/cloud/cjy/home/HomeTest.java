/*
 * Runs the app from SplashActivity to its home screen against a CmsRule server. The server's data
 * sets a grey theme and five home menus, the first with two channels, plus two official accounts
 * of which member m1 follows one and one story per channel. start lands on whichever home class
 * the splash opened, and shown waits for a text to appear. The tests then tap tabs, channels,
 * search, the public-welfare entrance and the follow icon, and check what is shown or started. The
 * entrance test leaves a static flag set, so the After method resets it for the tests that follow.
 */
package com.drabetro.cloud.cjy.home;

import static cmsserver.Screens.findText;
import static cmsserver.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.activities.FiveSearchNewsActivity;
import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.entities.CjyAudioVisiEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.officialaccount.activity.MySubscriptionActivity;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.callera.activity.CjyCalleRaHomeActivity;
import com.drabetro.cloud.fragments.LinkFragment;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cmsserver.CmsRule;

/** The start and the home: tabs and channels from the server, each with its feed. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * menunews is keyed by menuid, so channels 11 and 12 and tab 2 each show one story; tab 3 is a
     * link menu and tab 5 an app menu.
     */
    @Rule
    public CmsRule cms = new CmsRule("{start:{config:{theme:'grey'}},menus:{home:[{menuid:1,name:'首页',type:'news',submenu:["
            + "{menuid:11,name:'要闻',type:'news',is_enter_menu:true},{menuid:12,name:'本地',type:'news',is_enter_menu:true}]},"
            + "{menuid:2,name:'视频',type:'news',is_enter_menu:true},{menuid:3,name:'服务',type:'link',url:'https://m.example/s'},"
            + "{menuid:4,name:'发现',type:'news'},{menuid:5,name:'号',type:'app',appid:308}]},"
            + "accounts:[{contentid:'a1',title:'City paper'},{contentid:'a2',title:'Radio'}],oa_subscribed:{m1:['a1']},"
            + "menunews:{11:[{contentid:'1',title:'Top story',thumb_ratio:1}],12:[{contentid:'2',title:'Local story',thumb_ratio:1}],"
            + "2:[{contentid:'3',title:'A video',thumb_ratio:1}]}}");

    /** The entrance leaves the app in public-welfare mode: not for other tests. */
    @After
    public void leaveTheMode() {
        CmsCloudApplication.ISGONGYI = false;
    }

    /** Starts the app as its launcher does and lands on the home it opens. */
    public static Activity start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts the home asynchronously, so the intent is peeked until it exists and
        // only then taken.
        CmsRule.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        // The home class is picked from the started component's name, so start also works when the
        // splash opens the public-welfare home.
        Class<? extends Activity> screen = home.getComponent().getClassName().endsWith("CjyHomeActivity")
                ? CjyHomeActivity.class : CjyCalleRaHomeActivity.class;
        return Robolectric.buildActivity(screen, home).setup().get();
    }

    public static View shown(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        // Searches the whole decor view, so the text may sit in any fragment, then returns the
        // view it found.
        CmsRule.await(() -> findText(root, text) != null);
        return findText(root, text);
    }

    @Test
    public void tabsAndChannelsShowTheirFeedsAndTheCentreTabItsPage() {
        Activity home = start();
        assertEquals(CjyHomeActivity.class, home.getClass());
        shown(home, "Top story");
        // audio of this tab's menu shows the channel container's player bar, until it is cleared
        NewItem playing = new NewItem();
        // Root menu 1 is the first tab, the one on screen, so the player bar of its channel
        // container reacts.
        playing.setRootMenuId(1);
        EventBus.getDefault().post(new CjyAudioVisiEntity(2, new NewsDetailEntity(), playing));
        View player = home.findViewById(R.id.audio_play_control);
        assertEquals(View.VISIBLE, player.getVisibility());
        EventBus.getDefault().post(new CjyAudioVisiEntity(1));
        assertEquals(View.GONE, player.getVisibility());
        shown(home, "本地").performClick();
        shown(home, "Local story");
        ((View) shown(home, "视频").getParent()).performClick();
        shown(home, "A video");
        // Switching to tab 2 removes the first tab's feed from the window.
        assertNull(findText(home.getWindow().getDecorView(), "Top story"));
        // the fourth menu makes the third a centre image in place of its tab
        View centre = home.findViewById(R.id.centerTabView);
        assertEquals(View.VISIBLE, centre.getVisibility());
        // the site's grey theme (a day of mourning) draws the tab bar through a grey layer
        assertEquals(View.LAYER_TYPE_HARDWARE, home.findViewById(R.id.tabBar).getLayerType());
        centre.performClick();
        CmsRule.await(() -> home.getWindow().getDecorView().isShown());
        // The link menu's page is a LinkFragment tagged with its menuid, 3, and it becomes visible
        // after the centre tap.
        LinkFragment page = (LinkFragment) ((CjyHomeActivity) home).getSupportFragmentManager().findFragmentByTag("3");
        assertNotNull(page);
        assertTrue(page.isVisible());
    }

    @Test
    public void searchAndThePublicWelfareEntranceOpenTheirScreens() {
        Activity home = start();
        shown(home, "Top story");
        home.findViewById(R.id.iv_search_callera).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(FiveSearchNewsActivity.class.getName(), search.getComponent().getClassName());
        // tabCount is 2, equal to the two channels under the first menu in the rule's data.
        assertEquals(2, search.getIntExtra("tabCount", 0));
        // The entrance swaps homes: it starts CjyCalleRaHomeActivity, finishes this one and stores
        // is_callera as true in the XmlUtils preferences.
        home.findViewById(R.id.iv_entrance_callera).performClick();
        assertEquals(CjyCalleRaHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertTrue(XmlUtils.getInstance(home).getKeyBooleanValue("is_callera", false));
    }

    @Test
    public void aLinkedMenuOpensItsTabAndTheFollowIconOpensTheMembersAccounts() {
        MenuChildEntity linked = new MenuChildEntity();
        linked.setMenuid(2);
        // outside_menuEntity with menuid 2 opens the home on the video tab, whose story shows
        // without any tap.
        Activity home = Robolectric.buildActivity(CjyHomeActivity.class, new Intent().putExtra("outside_menuEntity", linked)).setup().get();
        shown(home, "A video");
        ((View) shown(home, "号").getParent()).performClick();
        View follow = home.findViewById(R.id.iv_platform_attention);
        assertEquals(View.VISIBLE, follow.getVisibility());
        // While logged out, the follow icon of the app tab (menu 5) opens the login screen; after
        // CmsRule.login as m1 it opens the member's accounts.
        follow.performClick();
        assertEquals(LoginCloudActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        CmsRule.login("m1");
        follow.performClick();
        Intent mine = shadowOf(home).getNextStartedActivity();
        assertEquals(MySubscriptionActivity.class.getName(), mine.getComponent().getClassName());
        Activity accounts = Robolectric.buildActivity(MySubscriptionActivity.class, mine).setup().get();
        shown(accounts, "City paper");
        // Only a1 is listed, because the rule marks just that account as followed by m1.
        assertNull(findText(accounts.getWindow().getDecorView(), "Radio"));
        // Tapping the row opens that account's detail with its contentid as accountid.
        tapRow(((PullToRefreshRecyclerView) accounts.findViewById(R.id.pullRefresh)).getRefreshableView(), "City paper");
        Intent account = shadowOf(accounts).getNextStartedActivity();
        assertEquals(PublicPlatformDetailActivity.class.getName(), account.getComponent().getClassName());
        assertEquals("a1", account.getStringExtra("accountid"));
    }

    @Test
    public void withoutTheServerTheHomeSaysItsMenusFailedToLoad() {
        // With the server stopped, the menus request fails and the home shows the load-failure
        // toast.
        cms.server.stop();
        Robolectric.buildActivity(CjyHomeActivity.class).setup();
        CmsRule.await(() -> "加载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * Drives the short-video swipe screen under Robolectric against a seeded CMS rule with a module
 * list c1 of videos 2, 4 and 5 and a category list k9 of videos 1 and 6. open() builds the screen
 * from an intent carrying a three-video strip. playerOf waits until the page showing a title holds
 * a playing player, and titles reads the adapter's whole list. Tests swipe with a shared drag
 * helper, then check which player plays, which parameters the server last received, and whether
 * the list grows, is replaced or stays as it was.
 */
package com.drabetro.cloud.activities;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zt.player.StandardIjkVideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import cmsserver.CmsRule;

/** The swipe screen of short videos, opened from a video strip of the feed. */
@RunWith(RobolectricTestRunner.class)
public class HorizontalTikTokVideoActivityTest {

    /**
     * Video 2 is in the strip and also in the module list, so the tests can check that the
     * repeated video is left out when the module page is added.
     */
    @Rule
    public CmsRule cms = new CmsRule("{tiktok:{c1:[" + video(2) + "," + video(4) + "," + video(5) + "]},"
            + "categoryvideos:{k9:[" + video(1) + "," + video(6) + "]}}");

    /**
     * Builds one seed entry with unquoted keys and single quotes; for n = 4 it gives contentid v4,
     * appid 4, title Video 4 and a media address ending in v4.mp4.
     */
    private static String video(int n) {
        return "{contentid:'v" + n + "',appid:4,title:'Video " + n + "',video:'https://media.example/v" + n + ".mp4'}";
    }

    /**
     * Builds the same video as video(n), but as an entity, so strip items and server entries carry
     * matching content ids and titles.
     */
    private static NewItem item(int n) {
        NewItem item = new NewItem();
        item.setContentid("v" + n);
        item.setAppid(4);
        item.setTitle("Video " + n);
        item.setVideo("https://media.example/v" + n + ".mp4");
        return item;
    }

    /** Opens the screen as the video strip does, on its second video. */
    private static HorizontalTikTokVideoActivity open() {
        // The strip holds videos 1 to 3, and position 1 points at Video 2; the tests then see the
        // list begin at Video 2.
        ArrayList<NewItem> strip = new ArrayList<>();
        for (int n = 1; n <= 3; n++) {
            strip.add(item(n));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HorizontalTikTokVideoActivity.class);
        intent.putExtra("list", strip);
        intent.putExtra("position", 1);
        // Although page 2 is passed, the first load-more request the tests see asks for page 1,
        // carrying the content id, menu id and site id passed here.
        intent.putExtra("page", 2);
        intent.putExtra("contentId", "c1");
        intent.putExtra("menuId", 7);
        intent.putExtra("siteid", "10350");
        ActivityController<HorizontalTikTokVideoActivity> controller = Robolectric.buildActivity(HorizontalTikTokVideoActivity.class, intent);
        // setup() runs create, start and resume, so the returned activity is already resumed.
        return controller.setup().get();
    }

    /** The player of the page that shows this title (and the summary's icon after it), once it plays there. */
    private static StandardIjkVideoView playerOf(RecyclerView pager, String shown) {
        // The text a page shows has a space after the title, so a lookup without it would match no
        // view.
        String title = shown + " ";
        // The && chain stops at the first missing step, so player() is never handed a page for a
        // title that is not yet rendered.
        CmsRule.await(() -> findText(pager, title) != null && player(pager.findContainingItemView(findText(pager, title))) != null
                && player(pager.findContainingItemView(findText(pager, title))).isPlaying());
        return player(pager.findContainingItemView(findText(pager, title)));
    }

    private static StandardIjkVideoView player(View page) {
        ViewGroup container = page.findViewById(R.id.video_container);
        // An empty container returns null, which playerOf treats as not yet playing; otherwise the
        // first child is taken as the player.
        return container.getChildCount() == 0 ? null : (StandardIjkVideoView) container.getChildAt(0);
    }

    private static String titles(RecyclerView pager) {
        StringBuilder titles = new StringBuilder();
        // The pager's context is cast to the activity so the adapter is read directly, which
        // includes items that are not on screen.
        HorizontalTikTokVideoActivity activity = (HorizontalTikTokVideoActivity) pager.getContext();
        for (NewItem item : activity.videoAdapter.getItems()) {
            // Joins with a bare comma, for example Video 2,Video 3, the form the assertions
            // compare against.
            titles.append(titles.length() > 0 ? "," : "").append(item.getTitle());
        }
        return titles.toString();
    }

    /** A finger's swipe up over the screen, to the next video. */
    private static void swipeUp(View view) {
        // Drags from 80% to 20% of the view's height; for a 1000-pixel view, from y 800 to y 200.
        SysMsgActivityTest.drag(view, view.getHeight() * 0.8f, view.getHeight() * 0.2f);
    }

    @Test
    public void opensOnTheTappedVideoSwipesOnAndPagesOnAtTheEnd() {
        HorizontalTikTokVideoActivity activity = open();
        RecyclerView pager = activity.findViewById(R.id.recyclerView);
        StandardIjkVideoView player = playerOf(pager, "Video 2");
        // The resumed screen must have the keep-screen-on window flag set.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        swipeUp(refresh);
        // The page change reuses the same player instance rather than creating a new one.
        assertSame(player, playerOf(pager, "Video 3"));
        swipeUp(refresh);

        // the last page reached: the first page of the module's videos loads, without the videos
        // already shown
        CmsRule.await(() -> cms.lastParam("video/tiktok", "page") != null);
        // Page 1 is requested here, not the page 2 that the intent passed.
        assertEquals("1", cms.lastParam("video/tiktok", "page"));
        assertEquals("c1", cms.lastParam("video/tiktok", "contentid"));
        assertEquals("7", cms.lastParam("video/tiktok", "menuid"));
        assertEquals("10350", cms.lastParam("video/tiktok", "siteid"));
        // Four items: Videos 2 and 3 from the strip, then Videos 4 and 5 from the page, with the
        // seeded Video 2 dropped.
        CmsRule.await(() -> activity.videoAdapter.getItemCount() == 4);
        assertEquals("Video 2,Video 3,Video 4,Video 5", titles(pager));
        // The next swipe waits for the load-more state to end.
        CmsRule.await(() -> refresh.getState() == RefreshState.None);
        swipeUp(refresh);
        playerOf(pager, "Video 4");

        // Pausing must stop the player first seen on Video 2, and resuming must start it again.
        activity.onPause();
        assertFalse(player.isPlaying());
        activity.onResume();
        CmsRule.await(player::isPlaying);
    }

    @Test
    public void pullDownReplacesTheListAndRestartsThePlayer() {
        HorizontalTikTokVideoActivity activity = open();
        RecyclerView pager = activity.findViewById(R.id.recyclerView);
        StandardIjkVideoView first = playerOf(pager, "Video 2");
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // autoRefresh starts the pull-down refresh without a gesture; the list is then replaced by
        // the module's page 1, so the strip's Video 3 disappears.
        refresh.autoRefresh();
        CmsRule.await(() -> titles(pager).equals("Video 2,Video 4,Video 5"));
        StandardIjkVideoView restarted = playerOf(pager, "Video 2");
        assertFalse(first.isPlaying());
        // After the refresh a new player plays Video 2 and the old one has stopped.
        assertTrue(restarted != first);
        CmsRule.await(() -> refresh.getState() == RefreshState.None);
        assertEquals("1", cms.lastParam("video/tiktok", "page"));
    }

    @Test
    public void aFailedPageKeepsTheListAndTheLastPageEndsPaging() {
        // The base address property is pointed under down/ so that the first page request fails;
        // the reachable value is kept so it can be restored later.
        String reachable = System.getProperty("cms.base.url");
        System.setProperty("cms.base.url", reachable + "down/");
        HorizontalTikTokVideoActivity activity = open();
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        RecyclerView pager = activity.findViewById(R.id.recyclerView);
        playerOf(pager, "Video 2");
        swipeUp(refresh);
        playerOf(pager, "Video 3");
        swipeUp(refresh);
        // The failed page is the only request the server receives, and the list keeps the two
        // videos from the tapped position.
        CmsRule.await(() -> cms.server.received().size() == 1);
        CmsRule.await(() -> refresh.getState() == RefreshState.None);
        assertEquals("Video 2,Video 3", titles(pager));

        // back online: page 1 is asked again; it is the last, so no more pages are asked
        System.setProperty("cms.base.url", reachable);
        swipeUp(refresh);
        CmsRule.await(() -> titles(pager).equals("Video 2,Video 3,Video 4,Video 5"));
        assertEquals("1", cms.lastParam("video/tiktok", "page"));
        CmsRule.await(() -> refresh.getState() == RefreshState.None);
        swipeUp(refresh);
        playerOf(pager, "Video 4");
        swipeUp(refresh);
        playerOf(pager, "Video 5");
        swipeUp(refresh);
        CmsRule.await(() -> true);
        // The two requests are the failed page and its retry; a third would mean paging went on
        // after the last page.
        assertEquals(2, cms.server.received().size());
    }

    @Test
    public void categoryVideoPagesThroughTheCategoryOfTheOpeningVideo() {
        // Opens in category mode with a single entity instead of a strip; its content id v1 and
        // category k9 are what the screen sends to video/category.
        NewItem opening = item(1);
        opening.setContentid("v1");
        opening.setCategoryid("k9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HorizontalTikTokVideoActivity.class);
        intent.putExtra("category_video", true);
        intent.putExtra("newItem", opening);
        intent.putExtra("siteid", "10350");
        HorizontalTikTokVideoActivity activity = Robolectric.buildActivity(HorizontalTikTokVideoActivity.class, intent).setup().get();
        RecyclerView pager = activity.findViewById(R.id.recyclerView);
        playerOf(pager, "Video 1");
        // Category mode asks for page 1 of the opening video's category and also passes that
        // video's content id.
        CmsRule.await(() -> cms.lastParam("video/category", "categoryid") != null);
        assertEquals("k9", cms.lastParam("video/category", "categoryid"));
        assertEquals("v1", cms.lastParam("video/category", "contentid"));
        assertEquals("1", cms.lastParam("video/category", "page"));
        // The list becomes the category's two videos, with Video 1 listed only once.
        CmsRule.await(() -> titles(pager).equals("Video 1,Video 6"));
    }
}

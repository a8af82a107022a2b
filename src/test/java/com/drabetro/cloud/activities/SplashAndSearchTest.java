/*
 * Checks the launcher, the news search and the hot ranking, against a seed with a launch ad, its
 * image file and two hot-ranking entries. The first test waits for the skip control, skips the ad,
 * and checks the two screens started with the reminder's extras. The second stops the server and
 * checks that only the home starts. The third first checks that an empty keyword is refused, then
 * searches, opens the result, and finally opens the hot ranking.
 */
package com.drabetro.cloud.activities;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.cjy.home.CjyHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cmsserver.CmsRule;
import cmsserver.Screens;

/** The launcher with a launch ad and the extras a reminder gives it; the news search. */
@RunWith(RobolectricTestRunner.class)
public class SplashAndSearchTest {

    /**
     * The ad entry uses the served ad.png with time 5 and is_skip 1, and the skip control appears
     * for it. The second ranking entry has no address.
     */
    @Rule
    public CmsRule cms = new CmsRule("{start:{launch:{ad:[{image:'BASE/files/ad.png',time:5,is_skip:1,poster_id:0}]}},"
            + "files:{'ad.png':'iVBORw0KGgoAAAANSUhEUgAAAAkAAAAQCAIAAABLKsIUAAAAE0lEQVR4nGO4LyGJCzGMyg16OQBY+pkB6glJMAAAAABJRU5ErkJggg=='},"
            + "hotranks:[{contentid:'1',title:'Spring flowers',url:'https://m.example/1'},{contentid:'2',title:'Weekend weather'}]}");

    @Test
    public void theAdShowsAndSkippingItOpensTheHomeThenTheRemindedScreenWithTheExtras() {
        // The reminder names the screen to open by class name and passes an address, and both
        // started screens must carry that address.
        Intent reminder = new Intent().putExtra("class", DetailNewsBroadcastActivity.class.getName()).putExtra("url", "https://m.example/r");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, reminder).setup().get();
        View root = splash.getWindow().getDecorView();
        CmsRule.await(() -> findText(root, "跳过") != null);
        // The click on the progress ring skips the ad.
        splash.findViewById(R.id.roundProgressBar).performClick();
        // started together, the home under the reminded screen (Robolectric hands the top one first)
        Intent reminded = shadowOf(splash).getNextStartedActivity();
        assertEquals(DetailNewsBroadcastActivity.class.getName(), reminded.getComponent().getClassName());
        assertEquals("https://m.example/r", reminded.getStringExtra("url"));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(CjyHomeActivity.class.getName(), home.getComponent().getClassName());
        // The home receives the same address extra as the reminded screen.
        assertEquals("https://m.example/r", home.getStringExtra("url"));
    }

    @Test
    public void withoutTheServerTheStartStillOpensTheHomeAndNoOtherScreenThanAReminders() {
        // With the server stopped, the launcher still moves on to the home.
        cms.server.stop();
        Intent other = new Intent().putExtra("class", LinkActivity.class.getName()).putExtra("url", "https://m.example/r");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, other).setup().get();
        CmsRule.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(CjyHomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A class other than the reminder's screen is not started, so the home is the only screen
        // started.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void searchShowsTheNewsOfTheKeywordAndAnEmptyKeywordIsNotSearched() {
        Activity search = Robolectric.buildActivity(FiveSearchNewsActivity.class, new Intent().putExtra("tabCount", 2)).setup().get();
        // An empty box gives a prompt toast and sends no news/search request.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertFalse(cms.server.received().stream().anyMatch(r -> r.endpoint.equals("news/search")));

        ((EditText) search.findViewById(R.id.et_search)).setText("flowers");
        search.findViewById(R.id.tv_search).performClick();
        View root = search.getWindow().getDecorView();
        CmsRule.await(() -> findText(root, "Spring flowers") != null);
        // Only the entry whose title contains the keyword is listed.
        assertEquals(null, findText(root, "Weekend weather"));
        View list = findText(root, "Spring flowers");
        // Climbs from the matched text to the enclosing RecyclerView so the row can be tapped
        // through the list.
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        Screens.tapRow((RecyclerView) list, "Spring flowers");
        // The tapped row starts a screen with the row's address as the url extra.
        assertEquals("https://m.example/1", shadowOf(search).getNextStartedActivity().getStringExtra("url"));

        // the hot ranking that a hots module's "more" opens
        Activity ranks = Robolectric.buildActivity(com.drabetro.cloud.changjiangahao.activity.HotRankListActivity.class).setup().get();
        // The ranking screen lists the entry that has no address as well.
        CmsRule.await(() -> findText(ranks.getWindow().getDecorView(), "Weekend weather") != null);
    }
}

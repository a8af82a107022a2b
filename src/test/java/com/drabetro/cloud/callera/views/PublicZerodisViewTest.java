/*
 * Tests the "publiczerodis" module in three ways. First, its tabs, each showing the preloaded
 * contents of one item. Second, a "更多" link that opens PublicZeroDisMoreActivity for the selected
 * tab, where the full list is loaded by the tab's contentlistid. Third, two edge cases. Menu 1 is
 * what FiveNewsItemUtilsTest.showFeed shows. The home module has an empty items list, and list 33
 * holds enough homes to force rows to be reused.
 */
package com.drabetro.cloud.callera.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.base.FiveNewsItemUtilsTest;
import com.drabetro.cloud.callera.activity.PublicZeroDisMoreActivity;
import com.drabetro.cloud.entities.NewItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cmsserver.CmsRule;

/** The "zero distance" module of the feed: its tabs, and all of a tab's news on their own screen. */
@RunWith(RobolectricTestRunner.class)
public class PublicZerodisViewTest {

    /**
     * menunews 1 holds the module with two tabs and their first news. contents 32 is the Homes
     * tab's full list of two. List 33 is one home with an address followed by nCopies(14) plain
     * homes, fifteen rows in all.
     */
    @Rule
    public CmsRule cms = new CmsRule("{menunews:{1:[{appstyle:'publiczerodis',is_head_show:true,direct_style:'more',title:'Zero distance',items:["
            + "{title:'Wishes',item_type:'wishes',contentlistid:'31',contents:[{contentid:'w1',title:'A wish'}]},"
            + "{title:'Homes',item_type:'happyhome',contentlistid:'32',contents:[{contentid:'h1',title:'A home'}]}]}]},"
            + "contents:{32:[{contentid:'h1',title:'A home'},{contentid:'h2',title:'Another home'}],"
            + "home:[{appstyle:'publiczerodis',is_head_show:true,direct_style:'more',title:'No tabs',items:[]}],"
            + "33:[{title:'Elm home',handdata:{address:'1 Elm Street'}}," + String.join(",", Collections.nCopies(14, "{title:'Plain home'}")) + "]}}");

    @Test
    public void aTabShowsItsNewsAndMoreListsAllOfTheSelectedTab() {
        RecyclerView feed = FiveNewsItemUtilsTest.showFeed();
        CmsRule.await(() -> findText(feed, "A wish") != null);
        // The tab is tapped on its text and then on the text's parent, so whichever of the two
        // carries the listener gets a click.
        findText(feed, "Homes").performClick();
        ((View) findText(feed, "Homes").getParent()).performClick();
        CmsRule.await(() -> findText(feed, "A home") != null);
        // Choosing Homes replaces the shown news, so the Wishes tab's item must be gone.
        assertNull(findText(feed, "A wish"));
        ((View) findText(feed, "更多").getParent()).performClick();
        // The feed's context is cast to Activity to read the intent it started.
        Intent more = shadowOf((Activity) feed.getContext()).getNextStartedActivity();
        assertEquals(PublicZeroDisMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("32", more.getStringExtra("contentId"));
        // contentId is the selected tab's contentlistid, 32, and item_type is its item_type. The
        // first tab's values, 31 and wishes, would fail here.
        assertEquals("happyhome", more.getStringExtra("item_type"));

        // Starting the more screen with that intent loads list 32, which has two homes where the
        // tab showed one, and shows the tab's title.
        Activity all = Robolectric.buildActivity(PublicZeroDisMoreActivity.class, more).setup().get();
        CmsRule.await(() -> findText(all.getWindow().getDecorView(), "Another home") != null);
        assertEquals("Homes", findText(all.getWindow().getDecorView(), "Homes").getText().toString());
    }

    @Test
    public void moreOfAModuleWithoutTabsOpensNothing() {
        NewItem module = Feed.load("home").get(0);
        // The row is bound directly to a module whose items list is empty. With no tab selected,
        // "更多" must start nothing.
        PublicZerodisView view = Feed.show(PublicZerodisView::new, (row, list) -> row.setData(module));
        ((View) findText(view, "更多").getParent()).performClick();
        assertNull(Feed.started(view));
    }

    @Test
    public void aRecycledHomeRowShowsNoOtherHomesAddress() {
        // The intent is built directly with the three extras the more screen reads, pointing it at
        // list 33.
        Intent more = new Intent(RuntimeEnvironment.getApplication(), PublicZeroDisMoreActivity.class)
                .putExtra("contentId", "33").putExtra("title", "Homes").putExtra("item_type", "happyhome");
        View screen = Robolectric.buildActivity(PublicZeroDisMoreActivity.class, more).setup().get().getWindow().getDecorView();
        CmsRule.await(() -> findText(screen, "1 Elm Street") != null);
        ((RecyclerView) findText(screen, "Elm home").getParent().getParent()).scrollBy(0, 100000);
        CmsRule.await(() -> findText(screen, "Elm home") == null);
        // A plain home bound into a reused row must not show the address left over from Elm.
        assertNull(findText(screen, "1 Elm Street"));
    }
}

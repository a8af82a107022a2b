/*
 * Tests the four-icons module with Robolectric. A CmsRule serves one item with three tiles holding
 * two news, one news and none. show() fetches the feed, takes its first item and binds it to a
 * FourIconsView set as content. Tiles are tapped through the parent of their title. The tests
 * check which title takes the theme colour, which news rows show, and the url given to the page a
 * news tap opens.
 */
package com.drabetro.cloud.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class FourIconsViewTest {

    /**
     * The third tile has an empty contents list; this drives the case where the news layout is
     * hidden.
     */
    @Rule
    public CmsRule cms = new CmsRule("{contents:{home:[{appstyle:'fourIcons',fourIcons:["
            + "{title:'政务',contents:[{title:'政务公开',url:'http://localhost/n/1'},{title:'办事指南',url:'http://localhost/n/2'}]},"
            + "{title:'民生',contents:[{title:'医保新政',url:'http://localhost/n/3'}]},"
            + "{title:'文旅',contents:[]}]}]}}");

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Set by show(), which every test calls before touching the view.
     */
    private FourIconsView view;

    @Test
    public void aTileShowsItsNewsAndANewsOpensItsPage() {
        show();
        assertNotNull(findText(view, "办事指南"));
        TextView first = findText(view, "政务");
        // The first tile starts selected, so its title already has the theme colour before any
        // tap.
        assertEquals(ActivityUtils.getThemeColor(activity), first.getCurrentTextColor());

        tapTile("民生");
        assertNotNull(findText(view, "医保新政"));
        // The second tile has one news, so the second news row is GONE.
        assertEquals(View.GONE, view.findViewById(R.id.news2).getVisibility());
        assertEquals(ActivityUtils.getThemeColor(activity), findText(view, "民生").getCurrentTextColor());
        // Selecting another tile puts the first title back to color_6a6a6a while the new one takes
        // the theme colour.
        assertEquals(activity.getResources().getColor(R.color.color_6a6a6a), first.getCurrentTextColor());

        findText(view, "医保新政").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The news url goes to the started activity as its "url" extra.
        assertEquals("http://localhost/n/3", started.getStringExtra("url"));
    }

    @Test
    public void aTileWithoutNewsHidesThemAndAnEmptyTileLeavesThemAsTheyAre() {
        show();
        tapTile("文旅");
        // A tile whose contents list is empty hides the whole news layout.
        assertEquals(View.GONE, view.findViewById(R.id.news_layout).getVisibility());

        tapTile("政务");
        // After going back to the first tile, a tap on linearLayout4 must leave the news as they
        // are; the first tile's first news is still found.
        view.findViewById(R.id.linearLayout4).performClick();
        assertNotNull(findText(view, "政务公开"));
    }

    /**
     * Clicks the title's parent, the tile itself, not the text view.
     */
    private void tapTile(String title) {
        ((View) findText(view, title).getParent()).performClick();
    }

    /** Builds and binds the module as FiveNewsItemUtils' FourIconsHolder does, with the feed's item. */
    private void show() {
        // Only the first item of the served list is kept; it is the single fourIcons item.
        NewItem[] item = new NewItem[1];
        CTMediaCloudRequest.getInstance().requestContentListData("home", "", 1, 20, NewsItemEntity.class,
                new CmsSubscriber<NewsItemEntity>(activity) {
                    @Override
                    public void onSuccess(NewsItemEntity page) {
                        item[0] = page.getLists().get(0);
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
        // The answer arrives asynchronously, so binding waits until the item has been set.
        CmsRule.await(() -> item[0] != null);
        view = new FourIconsView(activity);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setData(item[0]);
        activity.setContentView(view);
        CmsRule.await(() -> true);
    }
}
